/*
 * Serializable result of the address picker: which endpoint was chosen, the selected POI and
 * whether it was a quick pick, with a toString listing all three.
 */
package com.sdk.address.address;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;

public class AddressResult implements Serializable{

    // 宿主打开输入框，用于区分起点还是终点
    public static final int TYPE_ORIGIN = 1;
    public static final int TYPE_DEST = 2;
    /**
     * Codes 1 to 3 match the origin, dest and home labels that AddressTrack.getAddressTypeName
     * reports.
     */
    public static final int TYPE_HOME = 3;
    // 上次选择的地址信息
    public static final String EXTRA_KEY = "ExtraAddressResult";
    // 根据type，区分是起点还是终点的poi
    public int type = TYPE_ORIGIN;
    // 选择的POI点
    public RpcPoi address;
    // 是否快速点选
    public boolean isRec;

    @Override
    public String toString() {
        return "AddressResult{"
                + "type=" + type
                + ", address=" + address
                + ", isRec=" + isRec
                + '}';
    }

}
