// Stand-in for com.youth.bannerpuhui (renamed fork of the youth banner library): page change listener.
package com.youth.bannerpuhui.listener;

public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
