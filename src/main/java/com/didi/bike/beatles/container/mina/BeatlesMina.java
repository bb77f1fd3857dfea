package com.didi.bike.beatles.container.mina;

import com.didi.bike.beatles.container.BeatlesMinaConfig;

/**
 * One opened mini app: the bundle it was opened from.
 */
public class BeatlesMina {
    private final BeatlesMinaConfig config;

    public BeatlesMina(BeatlesMinaConfig config) {
        this.config = config;
    }

    public BeatlesMinaConfig getConfig() {
        return config;
    }
}
