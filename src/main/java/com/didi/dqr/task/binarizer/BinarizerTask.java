/*
 * Builds a BinaryBitmap from the task data's luminance source, using the binarizer chosen by the
 * options, and stores it back on the same task data. The mixed modes alternate binarizers between
 * calls by remembering the last choice in binarizerType. Repeated runs on one instance therefore
 * threshold the same source in different ways.
 */
package com.didi.dqr.task.binarizer;

import com.didi.dqr.BinarizerEnum;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.didi.dqr.OpenCVBinarizer;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.didi.dqr.task.base.DqrTask;
import com.didi.dqr.task.base.DqrTaskData;
import com.didi.dqr.task.base.DqrTaskType;
import com.didi.dqrutil.DqrConfigHelper;

public class BinarizerTask extends DqrTask {

    /**
     * Last binarizer chosen. It is seeded by the constructor and read by the alternating modes to
     * pick the other binarizer on the next call.
     */
    private volatile BinarizerEnum binarizerType;

    public BinarizerTask(BinarizerEnum binarizerType) {
        this.binarizerType = binarizerType;
    }

    @Override
    public DqrTaskType getType() {
        return DqrTaskType.TASK_BINARIZER;
    }

    @Override
    public DqrTaskData execute(DqrTaskData taskData) {
        LuminanceSource source = taskData.getSource();
        // Without a source the data passes through, and its bitmap is left unchanged.
        if (source != null) {
            BinaryBitmap bitmap;
            switch (taskData.getOptions().binarizer) {
                case HybridBinarizer:
                    binarizerType = BinarizerEnum.HybridBinarizer;
                    bitmap = new BinaryBitmap(new HybridBinarizer(source));
                    break;
                case GlobalHistogramBinarizer:
                    binarizerType = BinarizerEnum.GlobalHistogramBinarizer;
                    bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    break;
                // Alternates OpenCV and hybrid while OpenCV is available, so a seed of OpenCV
                // gives hybrid and then OpenCV. When OpenCV is unavailable, control falls through
                // to the plain Commixture case.
                case CommixtureWithOpenCV:
                    if (!OpenCVBinarizer.isUnavailable()) {
                        if (binarizerType == BinarizerEnum.OpenCV) {
                            binarizerType = BinarizerEnum.HybridBinarizer;
                            bitmap = new BinaryBitmap(new HybridBinarizer(source));
                            break;
                        } else {
                            binarizerType = BinarizerEnum.OpenCV;
                            OpenCVBinarizer cvBinarizer = new OpenCVBinarizer(source);
                            // The scale factor comes from DqrConfigHelper, which keeps it positive
                            // with a fallback of 1.
                            cvBinarizer.setScale(DqrConfigHelper.getScaleFactor());
                            bitmap = new BinaryBitmap(cvBinarizer);
                            break;
                        }
                    }
                // Alternates global-histogram and hybrid. Any last choice other than global
                // histogram, OpenCV included, leads to global histogram next.
                case Commixture:
                    if (binarizerType == BinarizerEnum.GlobalHistogramBinarizer) {
                        binarizerType = BinarizerEnum.HybridBinarizer;
                        bitmap = new BinaryBitmap(new HybridBinarizer(source));
                    } else {
                        binarizerType = BinarizerEnum.GlobalHistogramBinarizer;
                        bitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    }
                    break;
                // Leaves binarizerType untouched. If OpenCV is unavailable, control falls through
                // to the hybrid default.
                case OpenCV:
                    if (!OpenCVBinarizer.isUnavailable()) {
                        OpenCVBinarizer cvBinarizer = new OpenCVBinarizer(source);
                        cvBinarizer.setScale(DqrConfigHelper.getScaleFactor());
                        bitmap = new BinaryBitmap(cvBinarizer);
                        break;
                    }
                default:
                    bitmap = new BinaryBitmap(new HybridBinarizer(source));
                    break;
            }
            taskData.setBitmap(bitmap);
        }
        return taskData;
    }
}
