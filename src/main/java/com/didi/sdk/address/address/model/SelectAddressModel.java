/*
 * Implements the address-selection model over two stores. The shared PoiStore key-value store
 * holds Gson JSON for per-user common addresses, the recent-selection list and the recommendation
 * lists. Remote services are reached through getService, with parameter maps finished by
 * ParamUtil.buildCommonParams. Cache reads turn empty or malformed data into null. Fetching,
 * saving or deleting common addresses updates the per-user cache inside the success handler before
 * the caller's callback runs, so loadCommonAddress reflects the last successful change. Search,
 * recommendation and route-submission requests hand the caller's callback straight to the service
 * without caching.
 */
package com.didi.sdk.address.address.model;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.entity.DeleteHomeAndCompanyAddress;
import com.didi.sdk.address.address.net.RpcAddressService;
import com.didi.sdk.address.address.net.RpcCommonAddressService;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didi.sdk.address.util.LogUtils;
import com.didi.sdk.address.util.NetCenter;
import com.didi.sdk.address.util.ParamUtil;
import com.didi.sdk.fastframe.model.BaseModel;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sdk.poibase.store.PoiStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SelectAddressModel extends BaseModel implements ISelectAddressModel {

    /**
     * Prefix for the per-user common-address key: a uid of 42 gives the key ADDRESS42, and by
     * string concatenation a null uid gives ADDRESSnull.
     */
    private final String addressKeyPrefix = "ADDRESS";

    /**
     * Single store key for the recent-selection list, shared by saveSelectedAddresses and
     * getSelectedAddresses.
     */
    private final String selectedAddressesKey = "SELECTED_ADDRESSES";

    public SelectAddressModel(Context context) {
        super(context);
    }

    /**
     * Overwrites the whole stored list with its JSON form; addSelectedAddress passes in the list
     * already trimmed to its cap.
     */
    private void saveSelectedAddresses(List<Address> addresses) {
        PoiStore
                .getInstance(getContext())
                .putString(selectedAddressesKey, new Gson().toJson(addresses));
    }

    @Override
    public RpcCommonAddress loadCommonAddress(String uid) {
        // A missing key reads as an empty string, which makes the method return null below.
        String json = PoiStore
                .getInstance(getContext())
                .getString(addressKeyPrefix + uid, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            RpcCommonAddress myAddress = null;
            // A malformed payload is printed and leaves myAddress null, so callers see the same
            // null as for an absent cache.
            try {
                myAddress = gson.fromJson(json, RpcCommonAddress.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return myAddress;
        }
    }

    @Override
    public void fetchCommonAddress(final AddressParam param, final ResultCallback<RpcCommonAddress> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", "2.0.1");
        params.put("token", param.token);
        params.put("maptype", param.mapType);

        // Only address types 1 and 2 take their query type from the parameter; any other type
        // falls back to qtype 8.
        if (param.addressType == 1 || param.addressType == 2) {
            params.put("qtype", param.getQueryType());
        } else {
            params.put("qtype", 8);
            Logger.log("添加了QType 未知");
        }
        params = ParamUtil.buildCommonParams(getContext(), params);

        getService(RpcCommonAddressService.class, NetCenter.getCommonUrl())
                .getCommonAddress(params, params, new ResultCallback<RpcCommonAddress>() {

                    @Override
                    public void handleSuccess(RpcCommonAddress rpcCommonAddress) {
                        LogUtils.log("TAG_ADDRESS", "Get rpcCommonAddress:%s", rpcCommonAddress);
                        // Caching happens before the callback, so a listener that calls
                        // loadCommonAddress(param.uid) already gets this response.
                        cacheCommonAddress(param.uid, rpcCommonAddress);
                        if (callback != null) {
                            callback.onSuccess(rpcCommonAddress);
                        }
                    }

                    @Override
                    public void handleFailure(IOException exception) {
                        // A failure leaves the local cache untouched.
                        if (callback != null) {
                            callback.onFailure(exception);
                        }
                    }
                });
    }

    @Override
    public void saveHomeOrCompanyAddress(final AddressParam param, Address address, final ResultCallback<RpcCommonAddress> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", "2.0.1");
        Logger.log("update 接口添加了 if_version");
        Logger.log("添加了UID");
        params.put("token", param.token);
        params.put("maptype", param.mapType);

        if (address != null) {
            params.put("cityid", address.cityId);
            params.put("cotype", address.cotype);
            params.put("displayname", address.getDisplayName());
            params.put("addr", address.getAddress());
            params.put("lat", address.latitude);
            params.put("lng", address.longitude);
            params.put("uid", address.uid);
            params.put("srctag", address.srcTag);
        }

        // Type 3 maps to the localized home name and type 4 to the company name. Any other type
        // adds no name, so the removal loop below matches nothing and a new entry gets a null
        // name.
        if (param.addressType == 3) {
            params.put("name", getContext().getString(R.string.one_address_home_param));
        } else if (param.addressType == 4) {
            params.put("name", getContext().getString(R.string.one_address_company_param));
        }

        getService(RpcCommonAddressService.class, NetCenter.getCommonUrl())
                .setCommonAddress(ParamUtil.buildCommonParams(getContext(), params), new ResultCallback<String>() {
                    @Override
                    public void handleSuccess(String ss) {
                        //Note:移除本地已保存的同名家或公司地址，根据name判断
                        RpcCommonAddress myAddress = loadCommonAddress(param.uid);
                        // The server reply body is not used; the new set is rebuilt from the local
                        // copy, starting from an empty result with errno 0 when nothing was
                        // cached.
                        if (myAddress == null) {
                            myAddress = new RpcCommonAddress();
                            myAddress.errno = 0;
                        }
                        if (myAddress.commonAddresses == null) {
                            myAddress.commonAddresses = new ArrayList<>();
                        }
                        // Removing before adding keeps one entry per name: with cached home A and
                        // company B, saving home C leaves company B and then appends home C.
                        Iterator<CommonAddress> iterator = myAddress.commonAddresses.iterator();
                        while (iterator.hasNext()) {
                            CommonAddress next = iterator.next();
                            if (next != null &&
                                    !TextUtils.isEmpty(next.name) &&
                                    next.name.equals(params.get("name"))) {
                                iterator.remove();
                            }
                        }
                        //Note:保存家或者公司地址
                        if (address != null) {
                            CommonAddress ca = new CommonAddress();
                            ca.cityId = address.cityId;
                            ca.cityName = address.cityName;
                            ca.name = (String) params.get("name");
                            ca.displayName = address.getDisplayName();
                            ca.address = address.getAddress();
                            // The pipe joins the two fields, so address X and display name Y give
                            // X|Y.
                            ca.addressDetail = ca.address + "|" + ca.displayName;
                            ca.latitude = address.latitude;
                            ca.longitude = address.longitude;
                            myAddress.commonAddresses.add(ca);
                        }

                        // The updated set replaces the cache even when address is null, in which
                        // case the named entry is only removed.
                        cacheCommonAddress(param.uid, myAddress);

                        if (callback != null) {
                            callback.onSuccess(myAddress);
                        }
                    }

                    @Override
                    public void handleFailure(IOException exception) {
                        if (callback != null) {
                            callback.onFailure(exception);
                        }
                    }
                });
    }

    @Override
    public ArrayList<Address> getSelectedAddresses() {
        String json = PoiStore
                .getInstance(getContext())
                .getString(selectedAddressesKey, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            ArrayList<Address> myAddress = null;
            try {
                // The TypeToken carries the generic element type that ArrayList.class loses to
                // erasure, so the entries parse as Address objects.
                myAddress = gson.fromJson(json, new TypeToken<ArrayList<Address>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return myAddress;
        }
    }

    @Override
    public void addSelectedAddress(Address address) {
        // An address missing its display name or address text is ignored, and the stored list
        // stays unchanged.
        if (address == null ||
                TextUtils.isEmpty(address.getDisplayName()) ||
                TextUtils.isEmpty(address.getAddress())) {
            // 地址为空、地址名称为空直接返回
        } else {
            ArrayList<Address> addresses = getSelectedAddresses();
            if (addresses == null) {
                addresses = new ArrayList<>();
            }
            // Entries are de-duplicated by display name only, so re-adding a known place moves it
            // to the front instead of storing a copy.
            Iterator<Address> iterator = addresses.iterator();
            while (iterator.hasNext()) {
                Address addr = iterator.next();
                String name = null;
                if (addr != null) {
                    name = addr.getDisplayName();
                }

                if (name != null && name.equals(address.getDisplayName())) {
                    iterator.remove();
                }
            }
            addresses.add(0, address);
            // At most 15 of the most recent entries are kept. With 15 stored, a new one at index 0
            // makes 16, and subList(0, 15) drops the oldest at index 15.
            if (addresses.size() > 15) {
                saveSelectedAddresses(addresses.subList(0, 15));
            } else {
                saveSelectedAddresses(addresses);
            }
        }
    }


    @Override
    public void searchAddress(AddressParam param, String key, boolean liteSearch, final ResultCallback<RpcAddress> callback) {
        // A null param returns without calling the callback, so the caller gets neither success
        // nor failure.
        if (param == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", 1);
        params.put("passengerid", param.uid);
        params.put("token", param.token);
        params.put("phone", param.phoneNumber);
        params.put("productid", param.productid);
        params.put("acckey", param.accKey);
        params.put("qtype", param.getQueryType());
        params.put("query", key);
        params.put("maptype", param.mapType);
        params.put("sdkmaptype", param.sdkMapType);
        // The boolean is sent as 1 or 0.
        params.put("mansearch", liteSearch ? 1 : 0);

        // The current location goes out as plat and plng, while targetAddress supplies the from_
        // coordinates and the city id.
        if (param.currentAddress != null) {
            // locationLat locationLng
            params.put("plat", param.currentAddress.latitude);
            params.put("plng", param.currentAddress.longitude);
        }
        if (param.targetAddress != null) {
            params.put("from_lat", param.targetAddress.latitude);
            params.put("from_lng", param.targetAddress.longitude);
            params.put("cityid", param.targetAddress.cityId);
        }
        // The caller's callback is passed straight through, so search results are not cached here.
        getService(RpcAddressService.class, NetCenter.getPoiUrl())
                .searchAddress(ParamUtil.buildCommonParams(getContext(), params), callback);
    }

    @Override
    public void cacheCommonAddress(String uid, RpcCommonAddress rpcCommonAddress) {
        // The key must match the prefix and uid that loadCommonAddress uses, or the cache will not
        // be found.
        PoiStore
                .getInstance(getContext())
                .putString(addressKeyPrefix + uid, new Gson().toJson(rpcCommonAddress));
    }

    @Override
    public ArrayList<Address> getRecommendAddresses(int tab, int type) {
        // 推荐地址按 tab + type 缓存
        String json = PoiStore.getInstance(getContext()).getString("RECOMMEND_POI" + tab + type, "");
        // An absent entry, including one cleared by cacheRecommendAddresses with a null list,
        // reads as empty and returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson gson = new Gson();
        ArrayList<Address> myAddress = null;
        try {
            myAddress = gson.fromJson(json, new TypeToken<ArrayList<Address>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return myAddress;
    }

    @Override
    public void fetchRecommendAddress(final AddressParam param, final ResultCallback<RpcAddress> callback) {
        // Returns silently when param is null, the same as searchAddress.
        if (param == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", 1);
        params.put("passengerid", param.uid);
        params.put("token", param.token);
        params.put("phone", param.phoneNumber);
        params.put("productid", param.productid);
        params.put("acckey", param.accKey);
        params.put("maptype", param.mapType);
        params.put("sdkmaptype", param.sdkMapType);
        if (param.currentAddress != null) {
            // locationLat locationLng
            params.put("plat", param.currentAddress.latitude);
            params.put("plng", param.currentAddress.longitude);
            // Only this request reports location provider and accuracy; it sends no qtype or city
            // id, which fetchRecommendAddresses does send.
            params.put("loc_provider", param.currentAddress.provider);
            params.put("loc_accuracy", param.currentAddress.accuracy);
        }

        if (param.targetAddress != null) {
            params.put("from_lat", param.targetAddress.latitude);
            params.put("from_lng", param.targetAddress.longitude);
        }

        getService(RpcAddressService.class, NetCenter.getPoiUrl())
                .getRecommendAddress(ParamUtil.buildCommonParams(getContext(), params), callback);
    }

    @Override
    public void cacheRecommendAddresses(int tab, int type, ArrayList<Address> addresses) {
        // The key is tab and type joined with no separator, the same formula getRecommendAddresses
        // reads; for example, tab 1 and type 2 give RECOMMEND_POI12.
        String key = "RECOMMEND_POI" + tab + type;
        PoiStore store = PoiStore.getInstance(getContext());
        // Null clears the entry instead of storing JSON, so a later read takes the empty-string
        // path and returns null.
        if (addresses == null) {
            store.remove(key);
        } else {
            store.putString(key, new Gson().toJson(addresses));
        }
    }

    @Override
    public void submitRouteAddresses(AddressParam param, Address address, final ResultCallback<String> callback) {

        // Returns silently when param is null, and the callback is never called.
        if (param == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", 1);

        if (param.currentAddress != null) {
            params.put("plat", param.currentAddress.latitude);
            params.put("plng", param.currentAddress.longitude);
        }

        if (param.targetAddress != null) {
            // Blank text fields are sent as empty strings rather than left null, while coordinates
            // are sent as they are.
            params.put("from_displayname", TextUtils.isEmpty(param.targetAddress.getDisplayName()) ? "" : param.targetAddress.getDisplayName());
            params.put("from_address", TextUtils.isEmpty(param.targetAddress.getAddress()) ? "" : param.targetAddress.getAddress());
            params.put("from_lat", param.targetAddress.latitude);
            params.put("from_lng", param.targetAddress.longitude);
            params.put("from_uid", TextUtils.isEmpty(param.targetAddress.uid) ? "" : param.targetAddress.uid);
            params.put("from_srctag", TextUtils.isEmpty(param.targetAddress.srcTag) ? "" : param.targetAddress.srcTag);
        }

        // The destination fills the to_ fields; when address is null the request carries no
        // destination and no city id.
        if (address != null) {
            params.put("cityid", address.cityId); //以目的地的城市为准
            params.put("to_displayname", TextUtils.isEmpty(address.getDisplayName()) ? "" : address.getDisplayName());
            params.put("to_address", TextUtils.isEmpty(address.getAddress()) ? "" : address.getAddress());
            params.put("to_lat", address.latitude);
            params.put("to_lng", address.longitude);
            params.put("to_uid", TextUtils.isEmpty(address.uid) ? "" : address.uid);
            params.put("srctag", TextUtils.isEmpty(address.srcTag) ? "" : address.srcTag);
        }

        // The input time is in whole seconds: 12,345 ms since the epoch becomes 12 by integer
        // division.
        params.put("inputtime", System.currentTimeMillis() / 1000);
        params.put("passengerid", param.uid);
        params.put("productid", param.productid);
        params.put("acckey", param.accKey);
        params.put("maptype", param.mapType);
        // 默认传一个无效的orderType
        params.put("orderType", "-1");
        params.put("token", param.token);
        params.put("phone", param.phoneNumber);

        getService(RpcAddressService.class, NetCenter.getPoiUrl())
                .submitRouteAddresses(ParamUtil.buildCommonParams(getContext(), params), callback);
    }

    @Override
    public void fetchRecommendAddresses(AddressParam param, final ResultCallback<RpcRecommendAddress> callback) {
        if (param == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", 1);
        params.put("passengerid", param.uid);
        params.put("token", param.token);
        params.put("phone", param.phoneNumber);
        params.put("productid", param.productid);
        params.put("acckey", param.accKey);
        params.put("maptype", param.mapType);
        params.put("sdkmaptype", param.sdkMapType);
        if (param.currentAddress != null) {
            // locationLat locationLng
            params.put("plat", param.currentAddress.latitude);
            params.put("plng", param.currentAddress.longitude);
        }

        if (param.targetAddress != null) {
            params.put("from_lat", param.targetAddress.latitude);
            params.put("from_lng", param.targetAddress.longitude);
            params.put("cityid", param.targetAddress.cityId);
        }

        // The query type is always sent here, and the city id comes from targetAddress when it is
        // present.
        params.put("qtype", param.getQueryType());
        getService(RpcAddressService.class, NetCenter.getPoiUrl())
                .getRecommendAddresses(ParamUtil.buildCommonParams(getContext(), params), callback);
    }

    @Override
    public void deleteCommonAddress(AddressParam param, final String name, final ResultCallback<RpcCommonAddress> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_version", "2.0.1");
        // param must be non-null because its token is read here with no guard; its uid is read
        // again in the success handler to choose the cache to update.
        params.put("token", param.token);
        params.put("name", name);

        getService(RpcCommonAddressService.class, NetCenter.getCommonUrl())
                .deleteCommonAddress(ParamUtil.buildCommonParams(getContext(), params), new ResultCallback<DeleteHomeAndCompanyAddress>() {
                    @Override
                    public void handleSuccess(DeleteHomeAndCompanyAddress deleteHomeAndCompanyAddress) {
                        //Note:移除本地已保存的同名家或公司地址，根据name判断
                        RpcCommonAddress myAddress = loadCommonAddress(param.uid);
                        // The response body is ignored, and the local cache is edited by name to
                        // match the deletion.
                        if (myAddress == null) {
                            myAddress = new RpcCommonAddress();
                            myAddress.errno = 0;
                        }
                        if (myAddress.commonAddresses == null) {
                            myAddress.commonAddresses = new ArrayList<>();
                        }
                        // Every cached entry whose name equals the name argument is dropped; a
                        // null or empty name removes nothing.
                        Iterator<CommonAddress> iterator = myAddress.commonAddresses.iterator();
                        while (iterator.hasNext()) {
                            CommonAddress next = iterator.next();
                            if (next != null &&
                                    !TextUtils.isEmpty(next.name) &&
                                    next.name.equals(params.get("name"))) {
                                iterator.remove();
                            }
                        }
                        // The trimmed set is saved even when no entry matched, so a missing cache
                        // becomes an empty list with errno 0.
                        cacheCommonAddress(param.uid, myAddress);

                        if (callback != null) {
                            callback.onSuccess(myAddress);
                        }
                    }

                    @Override
                    public void handleFailure(IOException exception) {
                        if (callback != null) {
                            callback.onFailure(exception);
                        }
                    }
                });
    }
}
