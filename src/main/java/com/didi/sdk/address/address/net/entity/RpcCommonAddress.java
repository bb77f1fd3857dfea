package com.didi.sdk.address.address.net.entity;

import com.didi.sdk.address.address.entity.CommonAddress;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the common-address service: the user's kept addresses (home, company).
 */
public class RpcCommonAddress implements Serializable {
    public int errno;
    public String errmsg;
    public ArrayList<CommonAddress> commonAddresses;
}
