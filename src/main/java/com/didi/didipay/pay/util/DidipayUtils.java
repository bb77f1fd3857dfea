package com.didi.didipay.pay.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayAPI;
import com.didi.payment.base.utils.PayBaseParamUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public class DidipayUtils {

    /**
     * The host's environment flag ("env" param), empty when it gave none.
     */
    public static String getEnvFlag() {
        Context context = DidipayAPI.getContext();
        return context == null ? "" : PayBaseParamUtil.getStringParam(context, "env");
    }

    public static String getPhone() {
        Context context = DidipayAPI.getContext();
        return context == null ? "" : PayBaseParamUtil.getStringParam(context, "phone");
    }

    /**
     * The device fingerprint: the host's "ddfp" param, else the Android id.
     */
    public static String getDdfp(Context context) {
        if (context == null) {
            return "";
        }
        String ddfp = PayBaseParamUtil.getStringParam(context, "ddfp");
        if (TextUtils.isEmpty(ddfp)) {
            ddfp = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return ddfp == null ? "" : ddfp;
    }

    public static String getContextName(Context context) {
        return context == null ? "" : context.getClass().getName();
    }

    /**
     * Where the payment was started from (the caller's class), for the channel check.
     */
    public static String getChannelId(Context context) {
        return getContextName(context);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String readAssetFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }
}
