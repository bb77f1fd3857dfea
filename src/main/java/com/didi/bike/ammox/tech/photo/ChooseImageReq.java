package com.didi.bike.ammox.tech.photo;

import android.app.Activity;

import org.json.JSONObject;

/**
 * What a page asks of the image picker: how many images (count, at least 1), from the activity.
 */
public class ChooseImageReq {
    public Activity activity;
    public int count = 1;

    public static ChooseImageReq create(JSONObject params, Activity activity) {
        ChooseImageReq req = new ChooseImageReq();
        req.activity = activity;
        if (params != null) {
            req.count = Math.max(1, params.optInt("count", 1));
        }
        return req;
    }
}
