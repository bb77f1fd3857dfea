/*
 * Decodes QR data from the detection candidates in the task data, sampling each one against the
 * black matrix of the current bitmap. When the finder patterns were inferred or uncertain and
 * retry is enabled, tryDecode also samples with pairs of finder patterns swapped. The first
 * candidate that yields text replaces the multi-result with a one-entry result holding just that
 * candidate.
 */
package com.didi.dqr.task.decoder;

import com.google.zxing.common.DecoderResult;
import com.didi.dqr.common.DetectorResult;
import com.didi.dqr.common.MultiDetectorResult;
import com.google.zxing.qrcode.decoder.Decoder;
import com.didi.dqr.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.didi.dqr.qrcode.detector.FinderPatternInfo;
import com.didi.dqr.task.base.DqrTask;
import com.didi.dqr.task.base.DqrTaskData;
import com.didi.dqr.task.base.DqrTaskType;
import com.didi.dqrutil.DqrConfigHelper;

public class DecoderTask extends DqrTask {

    /**
     * Stores the last decode attempt on taskData and returns it, or returns null when the
     * single-pass path throws. Callers must still check hasDecodedText, because the stored result
     * may be null or have no text.
     */
    private DqrTaskData tryDecode(DetectorResult detectorResult, Detector dqrDetector, Decoder decoder, DqrTaskData taskData, boolean rotationFlag) {
        try {
            DecoderResult cacheResult = null;
            FinderPatternInfo patternInfo = detectorResult.finderPatternInfo;
            if (!DqrConfigHelper.isRetryEnabled() || !rotationFlag) {
                DetectorResult ar = dqrDetector.processFinderPatternInfo(patternInfo, detectorResult.detectContext);
                cacheResult = decoder.decode(ar.getBits(), taskData.getOptions().hints);
            } else {
                // First try the detected pattern order, then every order with two finder patterns swapped
                boolean rightFlag = true;
                retry:
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        // After the detected order has been tried or has failed, diagonal pairs
                        // are skipped. The six remaining pairs reach each of the three swaps once
                        // from each index order.
                        if (i == j && !rightFlag) {
                            continue;
                        }
                        try {
                            if (rightFlag) {
                                detectorResult = dqrDetector.processFinderPatternInfo(detectorResult.finderPatternInfo, detectorResult.detectContext);
                                rightFlag = false;
                            } else {
                                // Swaps always start from the patternInfo captured before the
                                // loop, while detectContext comes from the most recently processed
                                // result.
                                detectorResult = dqrDetector.processFinderPatternInfo(new FinderPatternInfo(reorderPatterns(patternInfo, i, j), true), detectorResult.detectContext);
                            }
                            cacheResult = decoder.decode(detectorResult.getBits(), taskData.getOptions().hints);
                        } catch (Exception e) {
                            rightFlag = false;
                        }
                        // cacheResult is not cleared between tries, so an earlier textless result
                        // stays until a later decode replaces it.
                        if (cacheResult != null && cacheResult.getText() != null && cacheResult.getText().length() > 0) {
                            break retry;
                        }
                    }
                }
            }
            taskData.setDecoderResult(cacheResult);
            return taskData;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Copies the first three patterns and swaps slots i and j, leaving the input array untouched.
     * For example, [A,B,C] with i=0 and j=2 gives [C,B,A].
     */
    private FinderPattern[] reorderPatterns(FinderPatternInfo patternInfo, int i, int j) {
        FinderPattern[] filePatterns = new FinderPattern[3];
        System.arraycopy(patternInfo.getPatterns(), 0, filePatterns, 0, 3);
        FinderPattern p = filePatterns[i];
        filePatterns[i] = filePatterns[j];
        filePatterns[j] = p;
        return filePatterns;
    }

    @Override
    public DqrTaskType getType() {
        return DqrTaskType.TASK_DECODE;
    }

    @Override
    public DqrTaskData execute(DqrTaskData taskData) throws Exception {
        Detector dqrDetector = new Detector(taskData.getBitmap().getBlackMatrix());
        Decoder decoder = new Decoder();
        if (taskData.getMultiResult() == null) {
            return taskData;
        }
        for (DetectorResult oriDetectorResult : taskData.getMultiResult().results) {
            // Retry is requested when detection inferred the patterns or was unsure of them.
            DqrTaskData decoded = tryDecode(oriDetectorResult, dqrDetector, decoder, taskData, taskData.getMultiResult().patternsInferred || taskData.getMultiResult().patternsUncertain);
            if (decoded == null || !decoded.hasDecodedText()) {
                continue;
            }
            MultiDetectorResult result = new MultiDetectorResult();
            result.addResult(oriDetectorResult);
            taskData.setMultiResult(result);
            return taskData;
        }
        return taskData;
    }
}
