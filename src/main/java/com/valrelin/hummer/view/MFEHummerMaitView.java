package com.valrelin.hummer.view;

import android.content.Context;

/**
 * The view of one MFE Hummer page whose bundle is a Mait module (an MFEMaitNavPage): rendered as
 * MFEHummerView renders any nav page.
 */
public class MFEHummerMaitView extends MFEHummerView {

    public MFEHummerMaitView(Context context) {
        super(context);
    }
}
