package com.didichuxing.bigdata.dp.locsdk.biz;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Hands the host's business state changes (given to it as a BizStateListener, e.g. by a
 * BizAdapter) on to the SDK parts that follow them.
 */
public class BizManager implements BizStateListener {
    private static final BizManager INSTANCE = new BizManager();
    private final CopyOnWriteArraySet<BizStateListener> listeners = new CopyOnWriteArraySet<>();

    private BizManager() {
    }

    public static BizManager getInstance() {
        return INSTANCE;
    }

    public void addBizStateListener(BizStateListener listener) {
        if (listener != null && listener != this) {
            listeners.add(listener);
        }
    }

    public void removeBizStateListener(BizStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStateChanged(BizState state, String extraMsg, String caller) {
        for (BizStateListener l : listeners) {
            l.onStateChanged(state, extraMsg, caller);
        }
    }
}
