/*
 * Holds string names for bridge calls, callbacks and result keys. The string values, not the Java
 * constant names, are what other code receives, so renaming a constant changes nothing at runtime
 * but editing a value does.
 */
package com.didi.didipay.pay.util;

public class DidipayBridgeConstants {

    public static final String BRIDGE_NAME = "bridgeName";
    public static final String BIND_CARD_CALLBACK = "bindCardCallback";
    public static final String FORGET_PWD_CALLBACK = "forgetPwdCallback";
    /**
     * The value keeps a lowercase i in "Userinterface", which differs in case from the constant
     * name; any case-sensitive comparison needs this exact spelling.
     */
    public static final String SET_USER_INTERFACE_DISABLED = "setUserinterfaceDisabled";

    /**
     * h5请求native获取app数据接口
     */
    public static final String GET_NATIVE_DATA = "getNativeData";
    // 获取手机相关信息
    public static final String GET_SYSTEM_INFO = "getSystemInfo";
    // 获取地址信息
    public static final String GET_LOCATION_INFO = "getLocationInfo";
    // 获取用户信息
    public static final String GET_USER_INFO = "getUserInfo";
    // 设置前端页面标题
    public static final String SET_WEB_TITLE = "setWebTitle";
    /**
     * 人脸识别接口
     */
    public static final String FACE_RECOGNIZE = "faceRecognize";

    public static final String OPEN_CONTAINER_WEB_VIEW = "openContainerWebView";
    public static final String REGISTER_BACK_LISTENER = "registerBackListener";
    /**
     * Values do not always mirror the constant names: this one reads openThirdpartH5Page, and
     * IS_SUPPORT_OCR_RECOGNIZE_BANK_CARD keeps "OCR" in capitals. Search by value when tracing a
     * call.
     */
    public static final String OPEN_THIRD_PARTY_H5_PAGE = "openThirdpartH5Page";
    public static final String VERIFY_PAY_PWD_CALLBACK = "verifyPayPwdCallback";
    public static final String CLOSE_WEB_VIEW = "closeWebView";
    public static final String VERIFY_PAY_PASSWORD = "verifyPayPassword";
    public static final String OPEN_NATIVE_WEB_PAGE = "openNativeWebPage";
    public static final String SET_RIGHT_BUTTONS = "setRightButtons";
    public static final String OCR_RECOGNIZE_BANK_CARD = "ocrRecognizeBankCard";
    public static final String IS_SUPPORT_OCR_RECOGNIZE_BANK_CARD = "isSupportOCRRecognizeBankCard";
    public static final String HAS_PERMISSIONS = "hasPermissions";
    public static final String IS_SUPPORT = "isSupport";
    public static final String GET_ALL_SUPPORT = "getAllSupport";
    public static final String GET_PASTE_INFO = "getPasteInfo";
    public static final String HAS_INSTALLED_CMB_APP = "hasInstalledCMBApp";
    public static final String GET_CUR_PAGE_SCREENSHOT = "getCurPageScreenshot";
    public static final String RESULT = "result";
}
