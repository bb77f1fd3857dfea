package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;
import android.os.Build;

import com.didi.unifylogin.store.LoginStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields every passport request carries; subclasses add their own and Gson sends them all.
 */
public class BaseParam implements Serializable {
    private int scene;
    private String appversion;
    private String os = "android";
    private String model = Build.MODEL;
    private int role;
    private int source;
    private String lang;

    public BaseParam(Context context, int scene) {
        this.scene = scene;
        this.role = LoginStore.getInstance().getRole();
        if (context != null) {
            try {
                appversion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                appversion = "";
            }
            lang = context.getResources().getConfiguration().locale.toString();
        }
    }

    public int getScene() {
        return scene;
    }

    public BaseParam setRole(int role) {
        this.role = role;
        return this;
    }

    public BaseParam setSource(int source) {
        this.source = source;
        return this;
    }

    public Map<String, String> getParamMap() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : toMap().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
                value = ((Double) value).longValue();
            }
            map.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
        return map;
    }

    public Map<String, Object> toMap() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
