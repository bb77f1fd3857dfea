/*
 * Runs multi-detection on the bitmap's black matrix and stores the result on the task data. When
 * detection is incomplete and auto-complete is enabled, it first tries to complete the first
 * candidate.
 */
package com.didi.dqr.task.detector;

import com.google.zxing.common.BitMatrix;
import com.didi.dqr.common.MultiDetectorResult;
import com.didi.dqr.qrcode.decoder.AutoCompleDetector;
import com.didi.dqr.qrcode.detector.Detector;
import com.didi.dqr.task.base.DqrTask;
import com.didi.dqr.task.base.DqrTaskData;
import com.didi.dqr.task.base.DqrTaskType;
import com.didi.dqrutil.DqrConfigHelper;
import com.didi.dqrutil.analysis.AnalysisManager;

import java.util.Map;

public class DetectorTask extends DqrTask {

    @Override
    public DqrTaskType getType() {
        return DqrTaskType.TASK_DETECTOR;
    }

    @Override
    public DqrTaskData execute(DqrTaskData taskData) throws Exception {
        Map hints = taskData.getOptions().hints;
        BitMatrix matrix = taskData.getBitmap().getBlackMatrix();
        Detector detector = new Detector(matrix);
        MultiDetectorResult multiDetectorResult = detector.detectMulti(hints);
        // If auto-completion throws, the incomplete detection result is kept and the event is
        // tracked, as in the plain branch. Only a successful auto-complete skips tracking.
        if (!multiDetectorResult.isComplete() && DqrConfigHelper.isAutoCompleteEnabled()) {
            try {
                AutoCompleDetector autoComplete = new AutoCompleDetector(matrix);
                long time = System.currentTimeMillis();
                multiDetectorResult = autoComplete.autoComplete(multiDetectorResult.results.get(0), hints);
                // Elapsed milliseconds of the auto-complete call, printed to standard output.
                long cost = System.currentTimeMillis() - time;
                System.out.println("autoCompleDecode cost = " + cost);
            } catch (Exception e) {
                AnalysisManager.track("dqr_scan_get_qr");
            }
        } else {
            AnalysisManager.track("dqr_scan_get_qr");
        }
        taskData.setMultiResult(multiDetectorResult);
        return taskData;
    }
}
