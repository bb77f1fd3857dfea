package com.didi.vdr;

import android.util.Log;

/**
 * The dead-reckoning SDK's log: to the host's log interface when one is set, else to logcat.
 */
public class LogHelper {
    private static final String TAG = "VDR";
    private static final LogHelper INSTANCE = new LogHelper();
    private volatile VDRLogInterface logInterface;

    public static LogHelper getInstance() {
        return INSTANCE;
    }

    public void setLogInterface(VDRLogInterface logInterface) {
        this.logInterface = logInterface;
    }

    public void log(String msg) {
        VDRLogInterface i = logInterface;
        if (i != null) {
            i.log(msg);
        } else {
            Log.d(TAG, msg);
        }
    }

    public void forceLog(String msg) {
        VDRLogInterface i = logInterface;
        if (i != null) {
            i.writeLog(msg);
        }
        Log.i(TAG, msg);
    }

    public void info(String msg) {
        forceLog(msg);
    }

    public void debug(String msg) {
        log(msg);
    }
}
