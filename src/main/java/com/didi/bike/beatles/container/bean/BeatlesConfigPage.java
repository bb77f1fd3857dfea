/*
 * Describes one page entry of a bundle manifest. isValid accepts it only when url and name are
 * non-empty and type is exactly one of the two constants below, compared case-sensitively, so a
 * null type fails.
 */
package com.didi.bike.beatles.container.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeatlesConfigPage implements Serializable {

    @SerializedName("url")
    public String  url;
    @SerializedName("name")
    public String  name;
    @SerializedName("type")
    public String  type;

    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_MAP    = "map";

    public boolean isValid() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (TextUtils.equals(type, TYPE_NORMAL)
                || TextUtils.equals(type, TYPE_MAP)) {
            return true;
        }
        return false;
    }
}
