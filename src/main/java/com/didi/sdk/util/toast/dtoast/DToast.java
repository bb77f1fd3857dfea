/*
 * Toast subclass that shows the view carried by a DataEntity, keeping the default toast view when
 * that view is null.
 */
package com.didi.sdk.util.toast.dtoast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.didi.sdk.util.DataEntity;

@Deprecated
public class DToast extends Toast {
    public DToast(Context context, DataEntity entity) {
        super(context);
        View v = entity.getView();
        if (v != null) {
            setView(v);
        }
    }
}
