package com.didi.dqr.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The codes found in one frame.
 */
public class MultiDetectorResult {
    public final List<DetectorResult> results = new ArrayList<>();
    /** A finder pattern was inferred, not seen. */
    public boolean patternsInferred;
    /** The finder patterns' order is uncertain. */
    public boolean patternsUncertain;

    public void addResult(DetectorResult result) {
        if (result != null) {
            results.add(result);
        }
    }

    /** Whether a code was found with all three finder patterns seen. */
    public boolean isComplete() {
        return !results.isEmpty() && !patternsInferred;
    }
}
