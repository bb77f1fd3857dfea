package com.didi.aoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.aoe.ocr.BankcardInfo;
import com.didi.aoe.ocr.BankcardScanner;
import com.didi.aoe.ocr.ScanPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Bank-card OCR as the card-binding screens run it: the scanner prepares its models, takes camera
 * frames while scanning, and with no card read (no OCR model is bundled) answers "timed out" once
 * its policy's time is up; frames after that, or after a stop, are dropped and no timeout follows
 * a stop.
 */
@RunWith(RobolectricTestRunner.class)
public class BankcardScannerTest {

    @Test
    public void scanWithNoCardReadTimesOutOnceAndAStoppedScanStaysSilent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BankcardScanner scanner = new BankcardScanner(context);
        CountDownLatch prepared = new CountDownLatch(1);
        scanner.prepare(false, ready -> prepared.countDown());
        prepared.await(5, TimeUnit.SECONDS);
        List<Integer> states = new ArrayList<>();
        scanner.setCallback(info -> states.add(info.getState()));
        scanner.setPolicy(new ScanPolicy.Builder().setTimeout(5000).build());

        scanner.startScan();
        byte[] frame = new byte[64 * 48 * 3 / 2];
        scanner.onFrame(frame, 64, 48, 90);
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertTrue(states.isEmpty());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(1, states.size());
        assertEquals(BankcardScanner.STATE_TIMEOUT, (int) states.get(0));
        scanner.onFrame(frame, 64, 48, 90);
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(1, states.size());

        scanner.startScan();
        scanner.stop();
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertEquals(1, states.size());
        scanner.destroy();
    }
}
