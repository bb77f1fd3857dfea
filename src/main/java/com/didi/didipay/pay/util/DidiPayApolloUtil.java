/*
 * Reads two Apollo toggles. applyQueryParams tunes the polling interval and timeout held by
 * DidipayQueryManager, and isHummerPwdToggleOn decides whether the hummerPwd switch counts as on.
 * initApollo caches the hummerPwd IToggle in a static field, and isHummerPwdToggleOn reuses it,
 * fetching it itself while the field is null. JSON parameters from both toggles are parsed with
 * one shared Gson instance.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.collection.CollectionUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.google.gson.Gson;

import java.util.List;

public class DidiPayApolloUtil {

    private static final String TAG = "DidiPayApolloUtil";

    private static final String queryResultToggleKey = "didipay_query_result";

    private static Gson gson = new Gson();

    public static void initApollo(){
        LoggerFactory.getLogger(TAG).info("DidiPayApolloUtil initApollo");
        mHummerPwdToggle = Apollo.n(hummerPwdSwitchKey);

        applyQueryParams();
    }

    /**
     * 执行动态配置
     */
    private static void applyQueryParams(){
        IToggle toggle = Apollo.n(queryResultToggleKey);
        // Nothing changes unless the toggle is non-null, a() returns true and b() is non-null. The
        // "{}" default parses to zeros, which pass neither check below.
        if (toggle != null && toggle.a() && toggle.b() != null) {
            String params = toggle.b().getParam("query_params", "{}");
            QueryParams queryParams = gson.fromJson(params, QueryParams.class);
            // Only an a above 200 replaces the interval; 200 itself is ignored. The interval is
            // set first, so the timeout multiplies b by whatever getQueryInterval returns after
            // that update. For example, with an interval of 500 and b of 10, the timeout is 10 *
            // 500 + 1000 = 6000.
            if(queryParams.a > 200 ) {
                DidipayQueryManager.setQueryInterval(queryParams.a);
            }
            if(queryParams.b > 0 ) {
                DidipayQueryManager.setQueryTimeout(queryParams.b * DidipayQueryManager.getQueryInterval() + 1000);
            }
        }
    }


    private static final String hummerPwdSwitchKey = "hummer_pwd_widget_switch_new";
    private static IToggle mHummerPwdToggle;
    /**
     * 判断Hummer密码组件开关是否开启
     *
     * @return true or false
     */
    public static boolean isHummerPwdToggleOn(Context context) {
        if (context == null) {
            LoggerFactory.getLogger("didipay").error("DidiPayApolloUtil isHummerPwdToggleOn context is null, return false");
            return false;
        }
        // A toggle cached by initApollo or by an earlier call is reused as is; Apollo.n is
        // consulted again only while the field is null.
        if (mHummerPwdToggle == null) {
            mHummerPwdToggle = Apollo.n(hummerPwdSwitchKey);
        }

        boolean isMHummerPwdToggleNull = mHummerPwdToggle == null;
        LoggerFactory.getLogger(TAG).info("DidiPayApolloUtil isHummerPwdToggleOn is mHummerPwdToggle null:" + isMHummerPwdToggleNull);

        if (isMHummerPwdToggleNull || !mHummerPwdToggle.a()) {
            return false;
        }

        if (mHummerPwdToggle.b() == null) {
            LoggerFactory.getLogger(TAG).info("DidiPayApolloUtil isHummerPwdToggleOn getExperiment is null, return false");
            return false;
        }

        String hotVersion = WsgSecInfo.k0(context);
        String blackListStr = mHummerPwdToggle.b().getParam("black_list", "[]");
        LoggerFactory.getLogger(TAG).info("DidiPayApolloUtil isHummerPwdToggleOn black list = " + blackListStr);

        // The "[]" default and any empty list leave the switch on. Otherwise a false result needs
        // the WsgSecInfo.k0 value (hotVersion) to equal an entry exactly: black_list ["6.1.0"]
        // with hotVersion "6.1.0" returns false.
        List<String> blackList = gson.fromJson(blackListStr, List.class);
        if (!CollectionUtil.isEmpty(blackList)) {
            for (String item : blackList) {
                if (TextUtils.equals(hotVersion, item)) {
                    LoggerFactory.getLogger(TAG).info("DidiPayApolloUtil isHummerPwdToggleOn in blackList, return false");
                    return false;
                }
            }
        }
        LoggerFactory.getLogger(TAG).info("DidiPayApolloUtil isHummerPwdToggleOn return true");
        return true;
    }

    /**
     * 字段名即 Gson 读取的 JSON 键
     */
    public static class QueryParams{
        public int a;
        public int b;
    }
}
