package com.sdk.address;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.util.PoiSelectorCommonUtil;
import com.sdk.address.util.Preferences;

/**
 * 应用程序可通过本类创建 IDidiAddressApi 实例。
 */
public class DidiAddressApiFactory {

    // 本类不容许实例化
    private DidiAddressApiFactory() {
        // Also stops reflective instantiation.
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    /**
     * 创建 IDidiAddressApi 实例。
     *
     * @param context Android 上下文
     * @return 返回新创建的 IDidiAddressApi 实例
     */
    public static IDidiAddressApi createApi(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        // Runs on every call, before the instance is built, so repeated creation re-initializes.
        initSdk(context);
        DidiAddressApiImpl api = new DidiAddressApiImpl();
        return api;
    }


    /**
     * 使用指定的 DidiAddressTheme 创建 IDidiAddressApi 实例。
     *
     * @param context Android 上下文
     * @param theme 自定义主题
     * @return 返回新创建的 IDidiAddressApi 实例
     */
    public static IDidiAddressApi createApiWithTheme(Context context, DidiAddressTheme theme) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        initSdk(context);
        DidiAddressApiImpl api = new DidiAddressApiImpl(theme);
        return api;
    }

    private static void initSdk(Context context) {
        SystemUtil.init(context);
        // Preferences is initialized only while this flag is on; otherwise this factory leaves it
        // uninitialized.
        if (PoiSelectorCommonUtil.isPreferencesEnabled()) {
            Preferences.getInstance().init(context);
        }
    }


    /**
     * 发送退出登录广播
     * @param context Android 上下文
     */
    public static void sendLogoutBroadcast(Context context) {
        // Only receivers registered through LocalBroadcastManager for this exact action string,
        // within the same process, receive it; a plain registerReceiver never sees it.
        Intent intent = new Intent("sdk_address_logout_broadcast_action");
         LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
