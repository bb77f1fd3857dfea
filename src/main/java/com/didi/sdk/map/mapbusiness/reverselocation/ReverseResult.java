package com.didi.sdk.map.mapbusiness.reverselocation;

import com.didi.sdk.address.address.entity.Address;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.ArrayList;

/**
 * Reply of the reverse geocode service: errno 0 on success, the places at the point, nearest
 * first.
 */
public class ReverseResult {
    public int errno = -1;
    public String errmsg;
    public int cityId;
    public String city;
    public ArrayList<RpcPoi> result;

    public ArrayList<Address> getAddressList() {
        ArrayList<Address> list = new ArrayList<>();
        if (result == null) {
            return list;
        }
        for (RpcPoi poi : result) {
            RpcPoiBaseInfo info = poi == null ? null : poi.base_info;
            if (info == null) {
                continue;
            }
            Address address = new Address();
            address.uid = info.poi_id;
            address.name = info.displayname;
            address.displayName = info.displayname;
            address.address = info.address;
            address.fullName = info.addressAll;
            address.latitude = info.lat;
            address.longitude = info.lng;
            address.cityId = info.city_id >= 0 ? info.city_id : cityId;
            address.cityName = info.city_name != null ? info.city_name : city;
            address.srcTag = info.srctag;
            list.add(address);
        }
        return list;
    }
}
