package com.sdk.address.report;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The sheet that asks why a place is reported.
 */
public class ReasonDialog extends Dialog {
    public ReasonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }
}
