/*
 * Gathers device, screen, web view and mina facts into one JSON reply for page script. Screen size
 * and pixel ratio come from the held activity and fall back to -1 when it is null. Brand, model
 * and OS version fall back to "" when empty. Window size is the web view's current layout size.
 * Any exception while building the reply is printed, and then no reply is sent.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.didi.bike.beatles.container.Beatles;
import com.didi.bike.beatles.container.mina.BeatlesMina;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.utils.SystemUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class SystemInfoSubJSBridge {

    private BeatlesWebView webView;
    private Activity activity;
    /**
     * Taken from the web view at construction; it supplies the bundle name and namespace.
     */
    private BeatlesMina mina;

    public SystemInfoSubJSBridge(BeatlesWebView webView, Activity activity) {
        this.activity = activity;
        this.webView = webView;
        this.mina = webView.getBeatlesMina();
        LogUtil.info("SystemInfoSubJSBridge init");
    }

    /**
     * density is dpi / 160, so a 320 dpi screen gives 2.0. The result is -1 when there is no
     * activity.
     */
    private float getPixelRatio() {
        if (activity == null) {
            return -1;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        return density;
    }

    public String getBrand() {
        String brand = android.os.Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = "";
        }
        return brand;
    }

    public String getModel() {
        String model = android.os.Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "";
        }
        return model;
    }

    @SuppressLint("ObsoleteSdkInt")
    public int getScreenHeight() {
        // -1 is returned when there is no activity or no window service is available.
        if (activity == null) {
            return -1;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        // getRealSize includes system decorations such as the navigation bar. The getSize used on
        // older versions excludes them, so the two paths can report different heights on the same
        // device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        int screenHeight = point.y;
        return screenHeight;
    }

    @SuppressLint("ObsoleteSdkInt")
    public int getScreenWidth() {
        // Uses the same -1 fallbacks and size call as getScreenHeight, but returns the x value.
        if (activity == null) {
            return -1;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }

        int screenWidth = point.x;
        return screenWidth;
    }

    public String getSystemVersion() {
        String version = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(version)) {
            version = "";
        }
        return version;
    }

    public void getSystemInfo(JSONObject args, CallbackFunction callback) {
        LogUtil.info("SystemInfoSubJSBridge getSystemInfo");
        try {
            String brand = getBrand();
            String model = getModel();
            float pixelRatio = getPixelRatio();
            int screenWidth = getScreenWidth();
            int screenHeight = getScreenHeight();
            // The web view's pixel size at the moment of the call; it is 0 if the view has not
            // been laid out yet.
            int windowWidth = webView.getWidth();
            int windowHeight = webView.getHeight();
            String sdkVersion = Beatles.getSdkVersion();
            String systemVersion = getSystemVersion();
            String bundleName = mina.getConfig().getBundleName();
            String namespace = mina.getConfig().getNamespace();
            JSONObject reply = new JSONObject();

            JSONUtil.putString(reply, "brand", brand);
            JSONUtil.putString(reply, "model", model);
            JSONUtil.putFloat(reply, "pixelRatio", pixelRatio);
            JSONUtil.putInt(reply, "screenWidth", screenWidth);
            JSONUtil.putInt(reply, "screenHeight", screenHeight);
            JSONUtil.putInt(reply, "windowWidth", windowWidth);
            JSONUtil.putInt(reply, "windowHeight", windowHeight);
            JSONUtil.putString(reply, "SDKVersion", sdkVersion);
            JSONUtil.putString(reply, "system", systemVersion);
            // "platform" is always "android"; the other key names are fixed and are what page
            // script reads.
            JSONUtil.putString(reply, "platform", "android");
            JSONUtil.putString(reply, "bundleName", bundleName);
            JSONUtil.putString(reply, "namespace", namespace);
            JSONUtil.putString(reply, "AppVersion", SystemUtil.getVersionName(activity));

            // The reply is sent only after every value is gathered, so a throw anywhere above
            // leaves the callback uncalled.
            callback.onCallBack(reply);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
