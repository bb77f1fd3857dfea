/*
 * Fields for the home banner: icon URL, two texts, jump link.
 */
package com.didi.bike.cms.ui.didihome;

import androidx.annotation.Keep;

@Keep
public class DidiHomeBannerData {

    public String img;
    public String text;
    public String textRight;
    public String jumpLink;
}
