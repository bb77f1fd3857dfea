// Stand-in for the Omega SDK's common.collector.PersistentInfoCollector: event and record sequence numbers, kept in the app's preferences.
package com.didichuxing.omega.sdk.common.collector;

import android.content.Context;
import android.content.SharedPreferences;

import com.didichuxing.omega.sdk.Omega;

import java.util.concurrent.atomic.AtomicLong;

public final class PersistentInfoCollector {
    private static final AtomicLong MEMORY_SEQ = new AtomicLong();

    private PersistentInfoCollector() {
    }

    /** The next event sequence number; never throws. */
    public static long getSeqSafe() {
        try {
            return getRecordSeq("e_seq");
        } catch (RuntimeException e) {
            return MEMORY_SEQ.incrementAndGet();
        }
    }

    /** The next number of the named sequence. */
    public static synchronized long getRecordSeq(String name) {
        Context context = Omega.getContext();
        if (context == null) {
            return MEMORY_SEQ.incrementAndGet();
        }
        SharedPreferences sp = context.getSharedPreferences("omega_seq", Context.MODE_PRIVATE);
        long next = sp.getLong(name, 0) + 1;
        sp.edit().putLong(name, next).apply();
        return next;
    }
}
