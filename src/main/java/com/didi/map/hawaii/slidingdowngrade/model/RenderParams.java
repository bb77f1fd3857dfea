package com.didi.map.hawaii.slidingdowngrade.model;

/**
 * One render request: the drivers and their new points, the strategy and the animation time.
 */
public class RenderParams {
    private final boolean enabled;
    private final DriverCollection drivers;
    private final int strategy;
    private final long duration;
    private final long timestamp;

    private RenderParams(Builder b) {
        enabled = b.enabled;
        drivers = b.drivers;
        strategy = b.strategy;
        duration = b.duration;
        timestamp = b.timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DriverCollection getDrivers() {
        return drivers;
    }

    public int getStrategy() {
        return strategy;
    }

    public long getDuration() {
        return duration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public static class Builder {
        private boolean enabled = true;
        private DriverCollection drivers;
        private int strategy = RenderStrategy.SLIDE;
        private long duration;
        private long timestamp;

        public Builder enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder drivers(DriverCollection drivers) {
            this.drivers = drivers;
            return this;
        }

        public Builder strategy(int strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public RenderParams build() {
            return new RenderParams(this);
        }
    }
}
