/*
 * Measures map start-up stages and hands each one to a listener once, keyed by stage number.
 * setStartTime gives the reference time for STAGE_INIT. Reporting STAGE_INIT also records the
 * moment the later stages are timed from, so STAGE_INIT must be reported before the others. A
 * BitSet remembers which stages have fired until reset() clears it.
 */
package com.sdk.poibase;

import android.text.TextUtils;

import java.util.BitSet;

public class MapInitStageReporter {
    public static final int STAGE_INIT = 1;
    public static final String KEY_MAP_INIT = "key_map_init";
    public static final int STAGE_FIRST_TILE_RENDERING = 2;
    public static final String KEY_MAP_FIRST_TILE_RENDERING = "key_map_first_tile_rending";
    public static final int STAGE_MYLOCATION_SHOW = 3;
    public static final String KEY_MAP_MYLOCATION_SHOW = "key_map_mylocation_show";
    public static final int STAGE_START_FILL = 4;
    public static final String KEY_MAP_START_FILL = "key_map_start_fill";
    public static final int STAGE_PIN_SHOW = 5;
    public static final String KEY_MAP_PIN_SHOW = "key_map_pin_show";

    private static MapInitStageReporter instance;
    private long startTime;
    private long stageStartTime;
    private MapInitStageChangeListener listener;
    private BitSet reportedStages;

    public interface MapInitStageChangeListener {
        void onStageReported(int stage, String stageKey, long stageElapsed);
    }

    private MapInitStageReporter() {
        startTime = -1;
        stageStartTime = -1;
        reportedStages = new BitSet(8);
    }

    /**
     * Lazily creates one shared instance on the first call, with no locking.
     */
    public static MapInitStageReporter getInstance() {
        if (instance == null) {
            instance = new MapInitStageReporter();
        }
        return instance;
    }

    /**
     * Clears only the reported flags. startTime, stageStartTime and the listener keep their
     * values, so until STAGE_INIT is reported again, later stages are timed from the previous
     * STAGE_INIT report.
     */
    public void reset() {
        reportedStages.clear();
    }

    public void reportStage(int stage) {
        // Without a listener the stage is not marked, so it can still be reported once a listener
        // is set. With a listener, the bit is set before the checks below, so an early return or
        // an unknown stage number still counts as reported until reset().
        if (!reportedStages.get(stage) && listener != null) {
            reportedStages.set(stage);

            String stageKey = "";
            long stageElapsed = 0;

            switch (stage) {
                case STAGE_INIT:
                    stageStartTime = System.currentTimeMillis();
                    stageKey = KEY_MAP_INIT;
                    stageElapsed = startTime;
                    break;
                case STAGE_FIRST_TILE_RENDERING:
                    stageKey = KEY_MAP_FIRST_TILE_RENDERING;
                    // If STAGE_INIT has not been reported yet, there is no reference time and
                    // nothing is sent. Because the bit is already set, this stage stays silent
                    // until reset().
                    if (stageStartTime == -1) {
                        return;
                    }
                    stageElapsed = stageStartTime;
                    break;
                case STAGE_MYLOCATION_SHOW:
                    stageKey = KEY_MAP_MYLOCATION_SHOW;
                    if (stageStartTime == -1) {
                        return;
                    }
                    stageElapsed = stageStartTime;
                    break;
                case STAGE_START_FILL:
                    stageKey = KEY_MAP_START_FILL;
                    if (stageStartTime == -1) {
                        return;
                    }
                    stageElapsed = stageStartTime;
                    break;
                case STAGE_PIN_SHOW:
                    stageKey = KEY_MAP_PIN_SHOW;
                    if (stageStartTime == -1) {
                        return;
                    }
                    stageElapsed = stageStartTime;
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(stageKey)) {
                // Elapsed time is now minus the reference time. For example, STAGE_INIT reported
                // at 10000 ms and STAGE_PIN_SHOW at 10350 ms gives 350.
                listener.onStageReported(stage, stageKey, System.currentTimeMillis() - stageElapsed);
            }
        }
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStageChangeListener(MapInitStageChangeListener listener) {
        this.listener = listener;
    }
}
