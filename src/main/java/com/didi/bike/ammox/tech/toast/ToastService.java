package com.didi.bike.ammox.tech.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.bike.ammox.AmmoxService;

public class ToastService implements AmmoxService {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ToastService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void show(ToastType type, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int duration = type == ToastType.Notice ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
