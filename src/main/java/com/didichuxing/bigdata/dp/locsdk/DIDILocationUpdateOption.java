package com.didichuxing.bigdata.dp.locsdk;

/**
 * How often a listener wants locations, and for which module.
 */
public class DIDILocationUpdateOption {

    public enum IntervalMode {
        SUPER_HIGH_FREQUENCY(1000L), HIGH_FREQUENCY(3000L), NORMAL(9000L), LOW_FREQUENCY(36000L), BATTERY_SAVE(60000L);

        private final long interval;

        IntervalMode(long interval) {
            this.interval = interval;
        }

        public long getInterval() {
            return interval;
        }

        public long getValue() {
            return interval;
        }
    }

    private IntervalMode interval = IntervalMode.NORMAL;
    private String moduleKey;

    public IntervalMode getInterval() {
        return interval;
    }

    public void setInterval(IntervalMode interval) {
        if (interval != null) {
            this.interval = interval;
        }
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    @Override
    public String toString() {
        return "DIDILocationUpdateOption{interval=" + interval + ", moduleKey=" + moduleKey + "}";
    }
}
