/*
 * Installs one shared handler for uncaught exceptions that flushes pending logs through
 * LogInnerTask and then passes the crash to the handler installed before it. init must run first
 * to install it and capture that earlier handler.
 */
package com.didichuxing.dfbasesdk.logupload2;

import android.content.Context;

import androidx.annotation.NonNull;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler sInstance = new CrashHandler();
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // A repeated init keeps the earlier handler rather than saving this object.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }


    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        try {
            // Errors from flush are swallowed so the earlier handler still runs.
            LogInnerTask.getInstance().flush();
        } catch (Throwable t2) {
        }

        // If the saved handler were this object, calling it would recurse.
        if (defaultHandler != null && defaultHandler != this) {
            // 如果有系统自带的处理异常的方法，则调用
            defaultHandler.uncaughtException(t, e);
        }
    }

}
