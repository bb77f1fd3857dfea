package com.didi.hawaii.log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HWThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
