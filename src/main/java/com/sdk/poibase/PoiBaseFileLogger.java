package com.sdk.poibase;

import android.util.Log;

import com.didi.sdk.logging.Level;
import com.didi.sdk.logging.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's logger once a log directory is set: each entry is appended, with its time and level,
 * to poibase.log in that directory.
 */
public class PoiBaseFileLogger extends Logger {
    private static final String TAG = "PoiBase";
    private final File file;

    public PoiBaseFileLogger(File dir) {
        super(TAG);
        this.file = new File(dir, "poibase.log");
    }

    @Override
    protected void log(Level level, String msg, Object[] args, Throwable tr) {
        String text = msg;
        if (args != null && args.length > 0 && msg != null) {
            try {
                text = String.format(msg, args);
            } catch (RuntimeException e) {
                text = msg;
            }
        }
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (this) {
            try (Writer writer = new FileWriter(file, true)) {
                writer.write(time + ' ' + level + ' ' + text + '\n');
            } catch (IOException ignored) {
            }
        }
    }
}
