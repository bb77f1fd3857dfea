package com.didi.hawiinav.route.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The destinations of a route as guidance reaches them: one record per state, the latest last.
 */
public class RouteDestinations {
    private final List<DestinationRecord> records = new ArrayList<>();

    public void add(DestinationRecord record) {
        records.add(record);
    }

    public DestinationRecord get(int index) {
        return records.get(index);
    }

    public DestinationRecord last() {
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    public static class DestinationRecord {
        private final int total;
        private final int arrived;

        public DestinationRecord(int total, int arrived) {
            this.total = total;
            this.arrived = arrived;
        }

        public int totalCount() {
            return total;
        }

        public int arrivedCount() {
            return arrived;
        }

        public int remainingCount() {
            return total - arrived;
        }

        public boolean isArrived() {
            return arrived >= total;
        }
    }
}
