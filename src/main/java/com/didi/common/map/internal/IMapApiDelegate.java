package com.didi.common.map.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public interface IMapApiDelegate {
    int isGooglePlayServicesAvailable(Context context);

    Dialog getErrorDialog(Activity activity, int errorCode, int requestCode);

    Dialog getErrorDialog(Activity activity, int errorCode, int requestCode,
                          DialogInterface.OnCancelListener cancelListener);
}
