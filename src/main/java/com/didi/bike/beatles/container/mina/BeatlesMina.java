package com.didi.bike.beatles.container.mina;

import android.view.ViewGroup;

import com.didi.bike.beatles.container.BeatlesMinaConfig;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One opened mini app: the bundle it was opened from, and the view its pages are stacked in
 * (through the navigator, by its mina id).
 */
public class BeatlesMina {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final BeatlesMinaConfig config;
    private final int minaId = NEXT_ID.getAndIncrement();
    private ViewGroup host;

    public BeatlesMina(BeatlesMinaConfig config) {
        this.config = config;
    }

    public BeatlesMina(BeatlesMinaConfig config, ViewGroup host) {
        this(config);
        this.host = host;
        BeatlesMinaNavigator.getInstance().attach(this);
    }

    public BeatlesMinaConfig getConfig() {
        return config;
    }

    /** What the bridges of the mina's pages work with: its config. */
    public BeatlesMinaConfig getContext() {
        return config;
    }

    public int getMinaId() {
        return minaId;
    }

    public ViewGroup getHost() {
        return host;
    }

    public BeatlesMinaNavigator getNavigator() {
        return BeatlesMinaNavigator.getInstance();
    }
}
