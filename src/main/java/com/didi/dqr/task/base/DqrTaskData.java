/*
 * Carries the state of one decode attempt from task to task. The binarizer step reads the
 * luminance source and stores a bitmap, detection reads that bitmap and stores a multi-result, and
 * decoding reads the multi-result and stores a decoder result. TaskExecutor stamps the type field
 * with the task that produced the data and stops the chain once hasDecodedText is true.
 */
package com.didi.dqr.task.base;

import com.google.zxing.BinaryBitmap;
import com.didi.dqr.DecodeOptions;
import com.google.zxing.LuminanceSource;
import com.google.zxing.common.DecoderResult;
import com.didi.dqr.common.MultiDetectorResult;
import com.didi.dqr.common.StringUtils;

public class DqrTaskData {
    public DqrTaskType type;
    private BinaryBitmap bitmap;
    private DecodeOptions options;
    private DecoderResult decoderResult;
    private MultiDetectorResult multiResult;
    private LuminanceSource source;
    private boolean flag;

    public BinaryBitmap getBitmap() {
        return bitmap;
    }

    public DecodeOptions getOptions() {
        return options;
    }

    public DecoderResult getDecoderResult() {
        return decoderResult;
    }

    public MultiDetectorResult getMultiResult() {
        return multiResult;
    }

    public void setBitmap(BinaryBitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOptions(DecodeOptions options) {
        this.options = options;
    }

    public void setDecoderResult(DecoderResult decoderResult) {
        this.decoderResult = decoderResult;
    }

    public LuminanceSource getSource() {
        return source;
    }

    public void setMultiResult(MultiDetectorResult multiResult) {
        this.multiResult = multiResult;
    }

    /**
     * True only when a decoder result exists and its text is not empty by StringUtils.isEmpty, so
     * a result with null or empty text counts as no decode.
     */
    public boolean hasDecodedText() {
        return (decoderResult != null) && (!StringUtils.isEmpty(decoderResult.getText()));
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSource(LuminanceSource source) {
        this.source = source;
    }
}
