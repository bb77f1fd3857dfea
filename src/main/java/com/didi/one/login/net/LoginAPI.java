package com.didi.one.login.net;

import android.content.Context;

public class LoginAPI {

    /**
     * 0 until a mode is chosen, and 0 again after reset. setDevModeListener sets MODE_LISTENER and
     * enableDebugMode sets MODE_FORCED, so whichever of the two ran last decides how isDebugMode
     * answers.
     */
    private static int envMode;
    /**
     * Fallback answer of isDebugMode in mode 0, in forced mode, with a null listener and with a
     * listener reporting Undefine. useQaEnvironment sets it to true and reset clears it.
     */
    private static boolean forceDebug;
    private static DevModeListener devModeListener;

    private static Context context;

    private static final int MODE_LISTENER = 1;
    private static final int MODE_FORCED = 2;

    public final static String releasePassportUrl = "https://epassport.service.example/passport";
    public final static String releaseCommonUrl = "https://common.service.example";
    public final static String releaseSmsGatewayUrl = "https://smsgw.gateway.example";
    private static String defaultDaijiaUrl = "https://daijia.partner.example";

    public final static String qaPassportUrl = "http://passport.qatest.example/passport";
    public final static String qaCommonUrl = "http://common.rdtest.example/qa";
    public final static String qaPassportRootUrl = "http://passport.qatest.example/";
    private static String testDaijiaUrl = "https://test.partner.example:9002";

    /*线上使用的 图片验证码 地址*/
    public static final String releaseCaptchaUrl = "https://pic.risk.gateway.example/risk-pic/verification-code/img/create-get.htm";
    /*用于获取本地debug ip的 网络中转服务器图片地址*/
    public static final String testCaptchaUrl = "http://10.94.97.101:7022/risk-pic/verification-code/img/create-get.htm";

    public static final String smsMtPath = "login/smsMt";
    public static final String smsPath = "login/sms";
    public static final String logoutPath = "login/logout";
    public static final String passengerLoginPath = "passenger/login";
    public static final String loginSmsPath = "getloginsms";
    public static final String passengerProfilePath = "passenger/getprofile";
    public static final String ticketPath = "login/getTTicket";
    public static final String gatewayPath = "gateway";
    public static final String userSmsMtPath = "user/smsMt";

    /**
     * The active addresses start at the release values. reset puts them back, except daijiaUrl,
     * which takes whatever defaultDaijiaUrl holds at that moment.
     */
    private static String passportUrl = releasePassportUrl;
    private static String commonUrl = releaseCommonUrl;
    private static String smsGatewayUrl = releaseSmsGatewayUrl;
    private static String daijiaUrl = "https://daijia.partner.example";
    private static String captchaUrl = releaseCaptchaUrl;

    public static String getDefaultDaijiaUrl() {
        return defaultDaijiaUrl;
    }

    public static String getCaptchaUrl() {
        return captchaUrl;
    }

    public static String getCommonUrl() {
        return commonUrl;
    }

    public static String getDaijiaUrl() {
        return daijiaUrl;
    }

    public static String getPassportUrl() {
        return passportUrl;
    }

    public static String getTestDaijiaUrl() {
        return testDaijiaUrl;
    }

    public static String getSmsGatewayUrl() {
        return smsGatewayUrl;
    }

    public static void setContext(Context c) {
        LoginAPI.context = c;
    }

    /**
     * Example: after setDevModeListener with a listener reporting Debug this returns true, and
     * with Release it returns false. With Undefine, or with no listener, it returns forceDebug.
     */
    public static boolean isDebugMode() {
        switch (envMode) {
            case MODE_FORCED:
                return forceDebug;
            case MODE_LISTENER:
                if (null != devModeListener) {
                    if (devModeListener.getLoginEnvironment() == DevModeListener.LoginEnvironment.Release) {
                        return false;
                    }

                    if (devModeListener.getLoginEnvironment() == DevModeListener.LoginEnvironment.Debug) {
                        return true;
                    }

                    if (devModeListener.getLoginEnvironment() == DevModeListener.LoginEnvironment.Undefine) {
                        return forceDebug;
                    }

                    // This is the only branch with a side effect: it points passportUrl at the
                    // pre-release passport host and still reports non-debug, so initApi then
                    // leaves every other address on release.
                    if (devModeListener.getLoginEnvironment() == DevModeListener.LoginEnvironment.PreRelease) {
                        passportUrl = "https://prepassport.service.example/passport";
                        String message = "====== " + passportUrl + " =====";
                        return false;
                    }
                }
                return forceDebug;
            default:
                return forceDebug;
        }
    }

    public static void useDefaultDaijiaUrl() {
        daijiaUrl = defaultDaijiaUrl;
    }


    public static void useTestDaijiaUrl() {
        daijiaUrl = testDaijiaUrl;
    }

    /**
     * This does nothing unless debug mode is on or a listener is set and reports Undefine. Setting forceDebug then
     * makes isDebugMode return true through the Undefine branch without touching envMode.
     * smsGatewayUrl gets the QA passport root, not a separate SMS host.
     */
    public static void useQaEnvironment() {
        if ((null == devModeListener || devModeListener.getLoginEnvironment() != DevModeListener.LoginEnvironment.Undefine) && !isDebugMode()) {
            return;
        }
        passportUrl = qaPassportUrl;
        commonUrl = qaCommonUrl;
        smsGatewayUrl = qaPassportRootUrl;
        daijiaUrl = testDaijiaUrl;

        // With forceDebug now true, later isDebugMode calls in mode 0 or forced mode report debug,
        // so a repeated call passes the guard again.
        forceDebug = true;
    }

    public static void setDefaultDaijiaUrl(String url) {
        defaultDaijiaUrl = url;
    }

    public static void setCaptchaUrl(String url) {
        captchaUrl = url;
    }


    public static void setSmsUrl(String smsUrl) {
    }

    public static void setCommonUrl(String url) {
        commonUrl = url;
    }

    /**
     * Forced mode makes isDebugMode ignore the listener, but the guard in useQaEnvironment still
     * reads the listener's environment.
     */
    public static void enableDebugMode() {
        envMode = MODE_FORCED;
        forceDebug = true;
    }

    /**
     * Switches to listener mode without clearing forceDebug, which still answers when the listener
     * reports Undefine or none of the four known environments.
     */
    public static void setDevModeListener(DevModeListener listener) {
        devModeListener = listener;
        envMode = MODE_LISTENER;
    }

    public static void setTestDaijiaUrl(String url) {
        testDaijiaUrl = url;
    }

    /**
     * Only stored and returned here, and it stays null until setApiSecret is called.
     */
    private static String apiSecret;

    /**
     * The passport server the login store talks to.
     */
    public static void setApiUrl(String url) {
        passportUrl = url;
        // The shared LoginStore's services are cleared after the new address is stored, the same
        // step clearCache performs.
        com.didi.one.login.store.LoginStore.getShared().clearServices();
    }

    public static void setApiSecret(String secret) {
        apiSecret = secret;
    }

    public static String getApiSecret() {
        return apiSecret;
    }

    /**
     * Applies the environment the dev-mode listener names.
     */
    public static void initApi() {
        // Example: a listener reporting PreRelease makes isDebugMode rewrite passportUrl and
        // return false, so useQaEnvironment is skipped and only the passport address differs from
        // release.
        if (isDebugMode()) {
            useQaEnvironment();
        }
    }

    public static void prepare() {
        initApi();
    }

    /**
     * Back to the release servers.
     */
    public static void reset() {
        passportUrl = releasePassportUrl;
        commonUrl = releaseCommonUrl;
        smsGatewayUrl = releaseSmsGatewayUrl;
        daijiaUrl = defaultDaijiaUrl;
        captchaUrl = releaseCaptchaUrl;
        // Mode 0 sends isDebugMode to its default branch, which now returns false. devModeListener
        // itself is not cleared, so useQaEnvironment's guard still reads it, and isDebugMode
        // consults it again after setDevModeListener.
        envMode = 0;
        forceDebug = false;
        clearCache();
    }

    /**
     * Drops the services built for the old addresses.
     */
    public static void clearCache() {
        com.didi.one.login.store.LoginStore.getShared().clearServices();
    }
}
