// Stand-in for the Omega SDK's common.record.RecordFactory.
package com.didichuxing.omega.sdk.common.record;

public final class RecordFactory {
    private RecordFactory() {
    }

    public static Record createEventsRecord() {
        Record record = new Record();
        record.put("type", "e");
        record.put("ts", System.currentTimeMillis());
        return record;
    }
}
