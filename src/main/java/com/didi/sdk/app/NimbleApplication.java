/*
 * Application base that prepares every process in attachBaseContext and sets up logging in
 * onCreate. attachBaseContext stores the static instance, decides whether this is the main
 * process, installs a crash handler, runs ReiffHelper and BoostMultiDex setup timed by
 * DiDiLaunching start and end markers, and, in the main process only, calls the launchHotPatch
 * hook. onCreate configures logging with a phone supplier that queries UserDataGenerator lazily,
 * adds main-process logging setup, and registers this object as activity lifecycle callbacks in
 * the main process only. checkMainProcess, launchHotPatch and the callbacks are overridable hooks.
 */
package com.didi.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.bytedance.boost_multidex.BoostMultiDex;
import com.didi.sdk.data.DataLoadUtil;
import com.didi.sdk.data.UserDataGenerator;
import com.didi.sdk.logging.LoggerConfig;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.logging.util.Supplier;
import com.didi.sdk.reiff.ReiffHelper;
import com.didi.sdk.util.ApplicationCompat;
import com.didi.sdk.util.DiDiLaunching;

import java.util.Arrays;

public class NimbleApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "NimbleApplication";
    public static final String BASE_APPLICATION_TAG = "BaseApplication";
    /**
     * Assigned in attachBaseContext, so getApplication returns null before that runs.
     */
    private static Application application;
    private static String processName;//进程名
    /**
     * Recorded after ReiffHelper and multidex setup, not at the start of attachBaseContext.
     */
    public static long launchTime;

    public boolean isMainProcess;//当前进程是否是主进程

    public static Application getApplication() {
        try {
            return application;
        } catch (Exception e) {
            return null;
        }
    }

    private void installUncaughtExceptionHandler() {
        // The previous handler is captured before replacement so main-process crashes can still be
        // forwarded to it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // In a secondary process the process is killed outright and the previous handler
                // is not called; in the main process the previous handler, if any, decides.
                if (!NimbleApplication.this.isMainProcess) {
                    final String processName = getCurrentProcessName();
                    String message = "*** FATAL EXCEPTION IN PROCESS: " + processName;
                    String fatalMessage = "FATAL EXCEPTION: " + processName;
                    Process.killProcess(Process.myPid());
                } else {
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(thread, ex);
                    }
                }

            }
        });
    }

    public String getCurrentProcessName() {
        return ApplicationCompat.getProcessName();
    }


    @Override
    public void attachBaseContext(Context base) {
        // super must run first so the base context exists before package and process queries.
        super.attachBaseContext(base);
        // ApplicationCompat is initialized before its process-name and main-process calls below.
        ApplicationCompat.init(this);
        String appPackage = getPackageName();
        application = this;
        // Must be decided before the crash handler is installed, since that handler reads
        // isMainProcess.
        this.isMainProcess = checkMainProcess(this, Process.myPid());
        installUncaughtExceptionHandler();

        String processName = ApplicationCompat.getProcessName();//进程名
        DiDiLaunching.getInstance().recordStart(processName, "NimbleApplication", "ReiffHelper");

        try {
            // Any Throwable, including Errors, is swallowed, so the matching end marker is still
            // recorded and startup goes on.
            ReiffHelper.init(base, appPackage, Arrays.asList(appPackage + ":loaddex"), true, false);

        } catch (Throwable throwable) {
            // failures are ignored so startup can continue
        }

        DiDiLaunching.getInstance().recordEnd(processName, "NimbleApplication", "ReiffHelper");


        DiDiLaunching.getInstance().recordStart(processName, "NimbleApplication", "BoostMultiDex");
        // Not wrapped in a try, so a failure here propagates out of attachBaseContext.
        BoostMultiDex.install(base);

        DiDiLaunching.getInstance().recordEnd(processName, "NimbleApplication", "BoostMultiDex");

        launchTime = System.currentTimeMillis();

        if (isMainProcess) {
            DiDiLaunching.getInstance().recordStart(processName, "NimbleApplication", "launchHotPatch");
            launchHotPatch(base);
            DiDiLaunching.getInstance().recordEnd(processName, "NimbleApplication", "launchHotPatch");
        }
    }

    /**
     * The pid argument does not affect the result; only ApplicationCompat.isMainProcess(context)
     * decides.
     */
    public boolean checkMainProcess(Context context, int pid) {
        return ApplicationCompat.isMainProcess(context);
    }

    /**
     * Empty hook for subclasses, called only in the main process after multidex setup.
     */
    public void launchHotPatch(Context context) {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LoggerConfig loggerConfig = LoggerConfig.newBuilder().setPhoneSupplier(new Supplier<String>() {
            @Override
            public String get() {
                // The generator is loaded on each get call, and the supplier returns null when
                // none can be loaded.
                UserDataGenerator userDataGenerator = DataLoadUtil.load(UserDataGenerator.class);
                if (userDataGenerator == null) {
                    return null;
                }
                return userDataGenerator.getPhone();
            }
        }).build();
        // Every process gets basic logger setup; the main process additionally gets
        // initMainProcess with the same config.
        LoggerFactory.init(this, loggerConfig);
        if (isMainProcess) {
            LoggerFactory.initMainProcess(this, loggerConfig);
        }

        if (isMainProcess) {
            // The callbacks below are empty, so only subclasses that override them react to
            // activity events, and only in the main process.
            registerActivityLifecycleCallbacks(this);
        }


    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
