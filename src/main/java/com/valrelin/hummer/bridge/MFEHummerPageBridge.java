package com.valrelin.hummer.bridge;

import android.app.Activity;
import android.content.Intent;

import com.valrelin.hummer.bean.MFENavPage;
import com.valrelin.hummer.container.activity.MFEHummerActivity;
import com.valrelin.hummer.util.AppManager;

import java.util.Map;

/**
 * A page's script opens another MFE page (its bundle name) or closes its own.
 */
public class MFEHummerPageBridge {

    public void openPage(String page, Map<String, Object> params) {
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity == null || page == null) {
            return;
        }
        MFENavPage navPage = new MFENavPage(page, page);
        navPage.params = params;
        Intent intent = new Intent(activity, MFEHummerActivity.class);
        intent.putExtra("mfe_navpage", navPage);
        activity.startActivity(intent);
    }

    public void closePage() {
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
