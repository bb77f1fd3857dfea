/*
 * Text-to-speech callbacks registered through NavigationWrapper.setTtsListener.
 */
package com.didi.navi.outer.navigation;

public interface OnNavigationTtsListener {
    public void onTtsStart();
    public void onTtsText(NavigationTtsTextInfo ttsText);
}
