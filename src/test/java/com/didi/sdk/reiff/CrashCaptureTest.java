package com.didi.sdk.reiff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.sdk.util.ApplicationCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Crash capture as the application starts it: a disabled start installs nothing; once started, an
 * uncaught exception is packed into the crash file (type and message in 0.json, a second crash
 * replacing the first) and handed on to the handler that was there before.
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

    private static void crash(RuntimeException e) throws InterruptedException {
        Thread thread = new Thread(() -> {
            throw e;
        });
        thread.start();
        thread.join();
    }

    private static String manifestOf(Context context) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(CrashGather.getCrashFile(context)))) {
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
