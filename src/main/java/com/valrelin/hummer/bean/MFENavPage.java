/*
 * A navigation page description that adds a bundle key, a bundle name and a test flag to Hummer's
 * NavPage, with constructors for a bundle alone or a bundle plus a URL.
 */
package com.valrelin.hummer.bean;

import com.didi.hummer.adapter.navigator.NavPage;

public class MFENavPage  extends NavPage {

    /**
     * The activities set this when they read the page from an intent, OR-ing it with their own
     * isTestPage().
     */
    public boolean isTestPage;
    public String bundleKey;
    public String bundleName;

    public MFENavPage(String bundleKey,String bundleName){
        this.bundleKey = bundleKey;
        this.bundleName = bundleName;
    }

    public MFENavPage(String url,String bundleKey,String bundleName){
        this.url = url;
        this.bundleKey = bundleKey;
        this.bundleName = bundleName;
    }

    public MFENavPage(){}

    /**
     * isTestPage is left out of this text.
     */
    @Override
    public String toString() {
        return "MFENavPage{" +
                "bundleKey='" + bundleKey + '\'' +
                ", bundleName='" + bundleName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
