package com.didi.sdk.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileReader;

public class ApplicationCompat {
    private static Application sApplication;
    private static String sProcessName;

    public static void init(Application application) {
        sApplication = application;
    }

    public static String getProcessName() {
        if (sProcessName == null) {
            sProcessName = readProcessName();
        }
        return sProcessName;
    }

    private static String readProcessName() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        if (sApplication != null) {
            ActivityManager am = (ActivityManager) sApplication.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            String line = reader.readLine();
            if (line != null) {
                return line.trim().replace("\u0000", "");
            }
        } catch (Exception ignored) {
        }
        return sApplication == null ? "" : sApplication.getPackageName();
    }

    public static boolean isMainProcess(Context context) {
        String name = getProcessName();
        return name == null || name.isEmpty() || name.equals(context.getPackageName());
    }
}
