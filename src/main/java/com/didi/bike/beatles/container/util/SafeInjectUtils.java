package com.didi.bike.beatles.container.util;

import com.didi.bike.beatles.container.mina.BeatlesMina;
import com.didi.bike.beatles.container.page.BeatlesPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the watchers when a page's script reports that its injection is complete.
 */
public class SafeInjectUtils {
    private static final List<SafeInjectWatcher> WATCHERS = new ArrayList<>();

    public interface SafeInjectWatcher {
        void onInjectComplete(BeatlesMina beatlesMina, BeatlesPage beatlesPage);
    }

    public static synchronized void addWatcher(SafeInjectWatcher watcher) {
        WATCHERS.add(watcher);
    }

    public static synchronized void removeWatcher(SafeInjectWatcher watcher) {
        WATCHERS.remove(watcher);
    }

    /** Watchers may remove themselves while being told. */
    public static void notifyInjectComplete(BeatlesMina mina, BeatlesPage page) {
        List<SafeInjectWatcher> watchers;
        synchronized (SafeInjectUtils.class) {
            watchers = new ArrayList<>(WATCHERS);
        }
        for (SafeInjectWatcher watcher : watchers) {
            watcher.onInjectComplete(mina, page);
        }
    }
}
