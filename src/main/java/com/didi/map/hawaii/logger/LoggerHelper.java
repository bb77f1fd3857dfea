/*
 * Appends timestamped diagnostic lines to daily text files on external storage from one background
 * HandlerThread, choosing where they go by the host app's package name. init records the package
 * and starts the worker; before that hostPackage is empty and no write method does anything. Hosts
 * with the driver package get files under .WL, and hosts with the passenger package get files
 * under .DDMPL. For passenger hosts, writeDriverLog is also forwarded to the logging library.
 * Writes also need a non-empty prefix from setFileNamePrefix and mounted storage, and release
 * stops the worker so that init can start a new one.
 */
package com.didi.map.hawaii.logger;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

public class LoggerHelper {
    private static Context appContext;
    private static final String logTag = "Hawaii";
    private static final String hwiFileTag = "_sctx_hwi_";
    private static final String passengerFileTag = "_sctx_hwi_passenger_";
    private static final String driverPackage = "com.sdu.didi.gsui";
    private static final String passengerPackage = "com.sdu.didi.psnger";
    /**
     * Set by init from the application's package name and compared with the two package constants
     * to route every write; it is empty until then, so no package matches.
     */
    private static String hostPackage = "";
    /**
     * Starts every log file name; while it is empty, queued writes return without touching
     * storage.
     */
    private static String fileNamePrefix = "";
    /**
     * Holds the worker's Handler, which is null before init and after release; in that state
     * writes are dropped rather than queued.
     */
    private static AtomicReference<Handler> workHandler = new AtomicReference<>();
    private static AtomicReference<HandlerThread> workThread = new AtomicReference<>();
    private static final Logger logger = LoggerFactory.getLogger(logTag);

    public static String getFileNamePrefix() {
        return fileNamePrefix;
    }

    public static String getDateString(long time) {
        return formatDate(time);
    }

    public static String getTimeString(long time) {
        return formatTime(time);
    }

    /**
     * For the passenger host this only forwards to logToLogger. For the driver host it queues an
     * append to <storage>/.WL/<prefix>_sctx_hwi_<yyyyMMdd>.txt on the worker thread. Any other
     * host, an empty message or a missing worker drops the message.
     */
    public static void writeDriverLog(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (hostPackage.equals(passengerPackage)) {
            logToLogger(message);
        }

        if (!hostPackage.equals(driverPackage)) {
            return;
        }

        Handler curWorkHandler = workHandler.get();
        if (curWorkHandler == null) {
            return;
        }

        // Captured on the calling thread, because inside run the current thread is the worker;
        // each line reads "HH:mm:ss-<id> message".
        final long curThreadID = Thread.currentThread().getId();

        curWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked when the task runs rather than when it is posted, so a prefix set
                    // just after posting still applies.
                    if (TextUtils.isEmpty(LoggerHelper.getFileNamePrefix())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(message)) {
                        // Compared with the platform's mounted state string; storage in any other
                        // state skips the line.
                        if (!Environment.getExternalStorageState().equals("mounted")) {
                            return;
                        }

                        String basePath = Environment.getExternalStorageDirectory().toString() + "/.WL/";
                        File baseDir = new File(basePath);

                        if (!baseDir.exists()) {
                            // The result is ignored; if the directory cannot be made, the
                            // FileOutputStream below throws and this line is not written.
                            baseDir.mkdirs();
                        }
                        String fileName = basePath
                                + LoggerHelper.getFileNamePrefix()
                                + hwiFileTag
                                + LoggerHelper.getDateString(System.currentTimeMillis())
                                + ".txt";

                        String content = LoggerHelper.getTimeString(System.currentTimeMillis()) + "-" + curThreadID + " ";
                        FileOutputStream fout = null;
                        try {
                            File fileSDCard = new File(fileName);
                            // true opens the file in append mode, so all lines from one day
                            // collect in one file.
                            fout = new FileOutputStream(fileSDCard, true);
                            OutputStreamWriter osw = new OutputStreamWriter(fout, "utf-8");
                            osw.write(content + message);
                            osw.write("\n");
                            osw.flush();
                            osw.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (fout != null) {
                                fout.close();
                            }
                        }
                    }
                } catch (Throwable e) {
                }

            }
        });

    }

    /**
     * Emits through the logging library with an "HWI_P" tag, and only when the host is the
     * passenger package; empty messages are ignored.
     */
    public static void logToLogger(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (!hostPackage.equals(passengerPackage)) {
            return;
        }

        logger.info("[%s]: %s", "HWI_P", message);
    }

    /**
     * Passenger counterpart of the driver write, with the same checks and line format, writing to
     * <storage>/.DDMPL/<prefix>_sctx_hwi_passenger_<yyyyMMdd>.txt. The empty-message check happens
     * only inside run, after the task is posted.
     */
    public static void writePassengerLog(final String message) {
        if (!hostPackage.equals(passengerPackage)) {
            return;
        }

        Handler curWorkHandler = workHandler.get();
        if (curWorkHandler == null) {
            return;
        }

        final long curThreadID = Thread.currentThread().getId();

        curWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(LoggerHelper.getFileNamePrefix())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(message)) {
                        if (!Environment.getExternalStorageState().equals("mounted")) {
                            return;
                        }

                        String basePath = Environment.getExternalStorageDirectory()
                                .toString() + "/.DDMPL/";
                        File baseDir = new File(basePath);

                        if (!baseDir.exists()) {
                            baseDir.mkdirs();
                        }
                        String fileName = basePath
                                + LoggerHelper.getFileNamePrefix()
                                + passengerFileTag
                                + LoggerHelper.getDateString(System.currentTimeMillis())
                                + ".txt";

                        String content = LoggerHelper.getTimeString(System
                                .currentTimeMillis()) + "-" + curThreadID + " ";
                        FileOutputStream fout = null;
                        try {
                            File fileSDCard = new File(fileName);
                            fout = new FileOutputStream(fileSDCard, true);
                            OutputStreamWriter osw = new OutputStreamWriter(fout, "utf-8");
                            osw.write(content + message);
                            osw.write("\n");
                            osw.flush();
                            osw.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            if (fout != null) {
                                fout.close();
                            }
                        }
                    }
                } catch (Throwable e) {
                }

            }
        });

    }

    /**
     * Records the package before the closing log call so that call is routed; a null context
     * leaves all state unchanged.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        hostPackage = context.getApplicationContext().getPackageName();

        if (workHandler == null) {
            workHandler = new AtomicReference<>();
        }
        if (workThread == null) {
            workThread = new AtomicReference<>();
        }

        // A new worker is built when either reference is empty, so a second init while running
        // keeps the existing thread and only logs that it exists.
        if (workHandler.get() == null || workThread.get() == null) {
            workThread.set(new HandlerThread("DataWorkThread"));
            HandlerThread curWorkThread = workThread.get();
            if(curWorkThread != null && !curWorkThread.isAlive()){
                curWorkThread.start();
            }

            // getLooper waits until the thread just started has its looper, so the Handler is
            // bound to the worker's queue.
            workHandler.set(new Handler(workThread.get().getLooper()));
            writeDriverLog("init  DataWorkThread");
        } else {
            writeDriverLog("DataWorkThread has started already");
        }
    }

    public static void setFileNamePrefix(String prefix) {
        LoggerHelper.fileNamePrefix = prefix;
    }

    /**
     * Clears both references first so new writes are dropped at once, then posts a task that
     * empties the queue and quits the looper from inside the worker. Writes queued ahead of that
     * task still run, because the queue is processed in order.
     */
    public static void release() {

        final Handler handler = workHandler.get();
        if (handler == null) {
            return;
        }
        workHandler.set(null);
        workThread.set(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                Looper.myLooper().quit();
            }
        });
    }

    /**
     * A new formatter per call keeps a SimpleDateFormat, which is not thread-safe, from being
     * shared between callers; it gives 24-hour HH:mm:ss in the default time zone.
     */
    private static String formatTime(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        return dateFormat.format(new Date(millis));
    }

    /**
     * Gives an eight-digit year-month-day string for file names, so each calendar day in the
     * default time zone gets its own file.
     */
    private static String formatDate(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        return dateFormat.format(new Date(millis));
    }


}
