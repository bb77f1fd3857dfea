package com.didi.dqr.qrcode.detector;

import com.didi.dqr.common.DetectorResult;
import com.didi.dqr.common.MultiDetectorResult;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPattern;

import java.util.Map;

/**
 * Finds QR codes in a black-and-white frame (zxing's detector), keeping the finder patterns so the
 * decoder can retry with another pattern order.
 */
public class Detector extends com.google.zxing.qrcode.detector.Detector {

    public Detector(BitMatrix image) {
        super(image);
    }

    /** The codes found; the result is empty when none is. */
    public MultiDetectorResult detectMulti(Map<DecodeHintType, ?> hints) {
        MultiDetectorResult multi = new MultiDetectorResult();
        try {
            com.google.zxing.common.DetectorResult r = detect(hints);
            ResultPoint[] points = r.getPoints();
            FinderPatternInfo info = null;
            if (points.length >= 3 && points[0] instanceof FinderPattern && points[1] instanceof FinderPattern && points[2] instanceof FinderPattern) {
                info = new FinderPatternInfo(new FinderPattern[]{(FinderPattern) points[0], (FinderPattern) points[1], (FinderPattern) points[2]}, true);
            }
            multi.addResult(new DetectorResult(r.getBits(), points, info, null));
        } catch (NotFoundException | FormatException e) {
            // nothing found in this frame
        }
        return multi;
    }

    public DetectorResult processFinderPatternInfo(FinderPatternInfo info, Object detectContext) throws NotFoundException, FormatException {
        com.google.zxing.common.DetectorResult r = processFinderPatternInfo(info.toZxing());
        return new DetectorResult(r.getBits(), r.getPoints(), info, detectContext);
    }
}
