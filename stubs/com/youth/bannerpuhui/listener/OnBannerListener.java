// Stand-in for com.youth.bannerpuhui (renamed fork of the youth banner library): page click listener.
package com.youth.bannerpuhui.listener;

public interface OnBannerListener<T> {
    void OnBannerClick(T data, int position);
}
