package com.didi.sdk.address.address.net.entity;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the address service: suggested, recommended and kept addresses.
 */
public class RpcAddress implements Serializable {
    public int errno;
    public String errmsg;
    public ArrayList<Address> result;
    public ArrayList<Address> additional;
    public ArrayList<Address> preferred;
    public ArrayList<Address> recommend;
    public ArrayList<CommonAddress> commonAddresses;

    public ArrayList<Address> getAddressList() {
        return result;
    }

    public ArrayList<Address> getAdditionalAddressList() {
        return additional;
    }

    public ArrayList<Address> getPreferredAddressList() {
        return preferred;
    }

    public ArrayList<Address> getRecommendAddressList() {
        return recommend;
    }
}
