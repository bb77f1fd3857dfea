package com.didi.sdk.util;


import com.didi.sdk.security.SecurityUtil;

/**
 * The suuid is the install-wide id kept by {@link SecurityUtil}.
 */
public class SUUIDHelper {

    public static String getSUUID() {
        return SecurityUtil.getUuid();
    }

    public static String getSuuid() {
        return getSUUID();
    }
}
