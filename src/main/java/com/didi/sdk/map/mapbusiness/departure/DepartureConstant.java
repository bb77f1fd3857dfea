/*
 * Holds the locale code that the current locale must equal before recommended points are matched.
 */
package com.didi.sdk.map.mapbusiness.departure;

public class DepartureConstant {
     public static final String LOCALE_ZH_CN = "zh-CN";
}
