package com.didi.common.map.adapter.googlemapadapter.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.didi.common.map.internal.IMapApiDelegate;

/** Google Play services availability as the common map asks for it, through the Play services SDK. */
public class GoogleApiAvailability implements IMapApiDelegate {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context) {
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    @Override
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode);
    }

    @Override
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(activity, errorCode, requestCode, cancelListener);
    }
}
