package com.didi.sdk.reiff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.sdk.reiff.standin.CrashServerStandIn;

import com.didi.sdk.util.ApplicationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Crash capture as the application starts it: a disabled start installs nothing; once started, an
 * uncaught exception is packed into the crash file (type and message in 0.json, a second crash
 * replacing the first) and handed on to the handler that was there before. The next launch uploads
 * it to the crash server (setting crashreport.host) and drops it; offline it is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {

    @Test
    public void uncaughtExceptionsArePackedAndHandedOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = (t, e) -> handedOn.add(e);
        Thread.setDefaultUncaughtExceptionHandler(before);
        try {
            String process = ApplicationCompat.getProcessName();
            ReiffHelper.init(context, process, Collections.emptyList(), false, false);
            assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
            assertFalse(CrashGather.hasCrash(context));

            ReiffHelper.init(context, process, Collections.singletonList(process + ":loaddex"), true, false);
            crash(new IllegalStateException("wheel locked"));
            assertTrue(CrashGather.hasCrash(context));
            String manifest = manifestOf(context);
            assertTrue(manifest, manifest.contains("java.lang.IllegalStateException") && manifest.contains("wheel locked"));

            crash(new ArithmeticException("battery empty"));
            manifest = manifestOf(context);
            assertTrue(manifest, manifest.contains("battery empty") && !manifest.contains("wheel locked"));
            assertEquals(2, handedOn.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void theLastLaunchsCrashIsUploadedOnTheNextUnlessOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CrashServerStandIn server = new CrashServerStandIn().start();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            String process = ApplicationCompat.getProcessName();
            ReiffHelper.init(context, process, Collections.emptyList(), true, false);
            crash(new IllegalStateException("wheel locked"));
            shadowOf(cm).setActiveNetworkInfo(null);
            CrashReporter.uploadCrash(context);
            assertTrue(CrashGather.hasCrash(context));
            assertEquals(0, server.reports.size());

            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            ReiffHelper.init(context, process, Collections.emptyList(), true, false);
            for (long end = System.currentTimeMillis() + 10_000; CrashGather.hasCrash(context); Thread.sleep(20)) {
                assertTrue("not uploaded", System.currentTimeMillis() < end);
            }
            assertEquals(1, server.reports.size());
            assertTrue(manifestOf(new ByteArrayInputStream(server.reports.get(0))).contains("wheel locked"));
            assertFalse(CrashGather.hasCrash(context));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            server.stop();
        }
    }

    private static void crash(RuntimeException e) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw e;
        });
        thread.start();
        thread.join();
    }

    private static String manifestOf(Context context) throws Exception {
        return manifestOf(new FileInputStream(CrashGather.getCrashFile(context)));
    }

    private static String manifestOf(InputStream in) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals("0.json")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    zip.transferTo(out);
                    return out.toString("UTF-8");
                }
            }
        }
        return "";
    }
}
