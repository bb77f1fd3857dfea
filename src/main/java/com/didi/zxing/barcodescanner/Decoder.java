package com.didi.zxing.barcodescanner;

import com.didi.dqr.DecodeOptions;
import com.didi.dqr.task.base.DqrTaskData;
import com.didi.dqr.task.base.TaskExecutor;
import com.didi.dqr.task.binarizer.BinarizerTask;
import com.didi.dqr.task.decoder.DecoderTask;
import com.didi.dqr.task.detector.DetectorTask;
import com.didi.dqrutil.DqrConfigHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes one frame: through the dqr task chain (binarize, detect, decode) when dqr is enabled,
 * else with zxing's reader for the formats asked for.
 */
public class Decoder implements ResultPointCallback {
    private final MultiFormatReader reader;
    private final Map<DecodeHintType, Object> hints;
    private final List<ResultPoint> possibleResultPoints = new ArrayList<>();

    public Decoder(MultiFormatReader reader, Map<DecodeHintType, Object> hints) {
        this.reader = reader;
        this.hints = hints;
    }

    public Result decode(LuminanceSource source) {
        possibleResultPoints.clear();
        if (DqrConfigHelper.isEnabled() && isQrOnly()) {
            return decodeWithDqr(source);
        }
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    private boolean isQrOnly() {
        Object formats = hints.get(DecodeHintType.POSSIBLE_FORMATS);
        return formats instanceof List && ((List<?>) formats).size() == 1 && ((List<?>) formats).contains(BarcodeFormat.QR_CODE);
    }

    private Result decodeWithDqr(LuminanceSource source) {
        DqrTaskData data = new DqrTaskData();
        DecodeOptions options = new DecodeOptions();
        options.hints.putAll(hints);
        options.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, this);
        data.setOptions(options);
        data.setSource(source);
        DqrTaskData out = new TaskExecutor()
                .addTask(new BinarizerTask(options.binarizer))
                .addTask(new DetectorTask())
                .addTask(new DecoderTask())
                .run(data);
        if (out == null || !out.hasDecodedText()) {
            return null;
        }
        DecoderResult r = out.getDecoderResult();
        ResultPoint[] points = out.getMultiResult() != null && !out.getMultiResult().results.isEmpty()
                ? out.getMultiResult().results.get(0).getPoints() : new ResultPoint[0];
        return new Result(r.getText(), r.getRawBytes(), points, BarcodeFormat.QR_CODE);
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    public List<ResultPoint> getPossibleResultPoints() {
        return new ArrayList<>(possibleResultPoints);
    }

    public static Map<DecodeHintType, Object> hintsFor(List<BarcodeFormat> formats, Map<DecodeHintType, ?> base) {
        Map<DecodeHintType, Object> h = new EnumMap<>(DecodeHintType.class);
        if (base != null) {
            h.putAll(base);
        }
        h.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        return h;
    }
}
