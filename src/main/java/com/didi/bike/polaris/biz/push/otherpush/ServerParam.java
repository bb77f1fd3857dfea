/*
 * Lists the query-parameter names for the device-info upload. UploadPushId.uploadDeviceInfo uses
 * these constants as map keys, so each value is the literal name the server receives. reportState
 * writes token, phone, platform and uid as string literals instead, so renaming a value here would
 * not change that request.
 */
package com.didi.bike.polaris.biz.push.otherpush;

public class ServerParam {
    public static final String UID = "uid";//用户id
    public static final String TOKEN = "token";//登录token
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String PHONE = "phone";
    public static final String VCODE = "vcode";//SystemUtil.getVersionCode()
    public static final String DEVICE_ID = "dviceid";
    public static final String APP_VERSION = "appversion";
    public static final String MODEL = "model";
    public static final String OS = "os";//Build.VERSION.RELEASE

    public static final String IMEI = "imei";
    public static final String SUUID = "suuid";
    public static final String CHANNEL = "channel";
    /**
     * Matches what uploadDeviceInfo sends for this key: the string "1".
     */
    public static final String DATA_TYPE = "datatype";//1
    public static final String SIG = "sig";
    public static final String CANCEL = "cancel";
    public static final String PLATFORM = "platform";
    /**
     * Filled from the preference stored under PushConfig.GETUI_KEY.
     */
    public static final String CID = "cid";//getui的push id
    /**
     * Filled from the preference stored under PushConfig.XIAOMI_KEY.
     */
    public static final String BRAND_ID = "brand_id";//小米推送的id
    public static final String BRAND = "brand";
    /**
     * uploadDeviceInfo sends these with the same coordinates as lat and lng.
     */
    public static final String USER_LAT = "userlat";
    public static final String USER_LNG = "userlng";
    public static final String PIXELS = "pixels";
    public static final String MAC = "mac";//mac地址
    public static final String CPU = "cpu";
    public static final String ANDROID_ID = "android_id";
    public static final String UUID = "uuid";
    public static final String NETWORK_TYPE = "networkType";
    public static final String APP_TYPE = "app_type";
}
