package com.didi.sdk.address.address.entity;

import java.io.Serializable;

/**
 * Reply of the common-address service to a delete.
 */
public class DeleteHomeAndCompanyAddress implements Serializable {
    public int errno;
    public String errmsg;
}
