/*
 * Describes a bundle's beatles.json manifest, filled by Gson through the SerializedName keys.
 * isValid accepts it only when every text field is filled, versionCode is above zero, the page
 * list is non-empty, every page passes its own check and one page url equals entry exactly.
 * findPage looks pages up by url suffix instead.
 */
package com.didi.bike.beatles.container.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BeatlesConfig implements Serializable {

    @SerializedName("versionName")
    public String  versionName;
    @SerializedName("versionCode")
    public int     versionCode;
    @SerializedName("bundleName")
    public String  bundleName;
    @SerializedName("miniSdkVersion")
    public String  miniSdkVersion;
    @SerializedName("entry")
    public String  entry;
    @SerializedName("pages")
    public List<BeatlesConfigPage> pages;

    public boolean isValid() {
        if (TextUtils.isEmpty(versionName)) {
            return false;
        }
        if (versionCode <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }

        if (TextUtils.isEmpty(miniSdkVersion) || miniSdkVersion.split("\\.").length != 3) {
            return false;
        }
        if (TextUtils.isEmpty(entry)) {
            return false;
        }
        if (pages == null || pages.size() == 0) {
            return false;
        }

        boolean hasEntry = false;
        for (BeatlesConfigPage page : pages) {
            if (!page.isValid()) {
                return false;
            }
            if (TextUtils.equals(page.url, entry)) {
                hasEntry = true;
            }
        }

        if (!hasEntry) {
            return false;
        }

        return true;
    }

    public BeatlesConfigPage findPage(String url) {
        for (BeatlesConfigPage page : pages) {
            // The first page whose url ends with the argument wins, so "pages/home" matches
            // "/app/pages/home"; list order decides between several matches.
            if (page != null && !TextUtils.isEmpty(page.url) && page.url.endsWith(url)) {
                return page;
            }
        }
        return null;
    }

}
