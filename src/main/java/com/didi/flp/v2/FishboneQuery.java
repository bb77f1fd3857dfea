/*
 * Runs a native link query for a rectangle on the main looper and blocks the caller until it
 * finishes or a timeout passes. The latch count of 1 is released once by the posted task, so each
 * instance serves one query only; a new FishboneQuery is needed per call.
 */
package com.didi.flp.v2;

import android.os.Handler;
import android.os.Looper;

import com.didi.flp.data_structure.LinkBrief;
import com.didi.flp.utils.StringUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FishboneQuery extends CountDownLatch {

    private int recX;
    private int recY;
    private int recZ;
    private int recW;
    private LinkBrief[] fishboneLinks = null;

    public FishboneQuery() {
        super(1);
    }

    private Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            try {
                fishboneLinks = JniUtils.queryLinkByRec(recX, recY, recZ, recW);
            } catch (Throwable ex) {
                StringUtils.log("[FLP] --> load fishbone exception : " + ex.getMessage());
            }
            // Runs even after an exception, so the waiter wakes and receives null links instead of
            // waiting out the full timeout.
            countDown();
        }
    };

    private void startQuery(int x, int y, int z, int w) {
        recX = x;
        recY = y;
        recZ = z;
        recW = w;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(queryTask);
    }

    public LinkBrief[] queryLinks(int x, int y, int z, int w, long timeout) {
        try {
            startQuery(x, y, z, w);
            // False means the timeout passed first, and null is returned.
            if (await(timeout, TimeUnit.MILLISECONDS)) {
                return fishboneLinks;
            }
        } catch (InterruptedException e) {
            return null;
        }
        return null;
    }

}
