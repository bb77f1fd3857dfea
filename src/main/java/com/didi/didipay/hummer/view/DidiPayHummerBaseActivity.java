package com.didi.didipay.hummer.view;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.valrelin.hummer.container.activity.MFEHummerActivity;

/**
 * Base of the wallet's Hummer pages (the password check): an MFE Hummer container over a
 * transparent status bar.
 */
public class DidiPayHummerBaseActivity extends MFEHummerActivity {

    public void setStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
