/*
 * Wraps one decoded ZXing Result with the camera SourceData it came from and a capture timestamp.
 * Most getters delegate to the Result; getBitmap asks the source for an image using scaleFactor,
 * and drawResultPoints copies that image and marks the result points on it, dividing their
 * coordinates by the same scaleFactor.
 */
package com.didi.zxing.barcodescanner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.Map;

public class BarcodeResult {
    /**
     * stroke width of result point, default is 10
     */
    private static final float DOT_STROKE_WIDTH = 10;

    /**
     * line width of result point, default is 4
     */
    private static final float LINE_STROKE_WIDTH = 4;

    /**
     * Decoded result
     */
    public Result result;

    /**
     * Source
     */
    public SourceData source;
    /**
     * 时间戳
     */
    public long timestamp;

    /**
     * Used both for the source image and to divide result-point coordinates, keeping the two in
     * the same scale.
     */
    private final int scaleFactor = 2;

    public BarcodeResult(Result result, SourceData source, long timestamp) {
        this.result = result;
        this.source = source;
        this.timestamp = timestamp;
    }

    /**
     * Skips the line if either endpoint is null; coordinates are divided by scaleFactor, so with 2
     * a point at (400, 300) is drawn at (200, 150).
     */
    private static void drawLine(Canvas bitmap, Paint paint, ResultPoint from, ResultPoint to, int scaleFactor) {
        if (from != null && to != null) {
            bitmap.drawLine(from.getX() / scaleFactor,
                    from.getY() / scaleFactor,
                    to.getX() / scaleFactor,
                    to.getY() / scaleFactor,
                    paint);
        }
    }

    public BarcodeFormat getFormat() {
        return result.getBarcodeFormat();
    }

    /**
     * @return 返回码源图片
     */
    public Bitmap getBitmap() {
        return source.getBitmap(scaleFactor);
    }

    /**
     * Returns a new bitmap with the marks drawn over a copy of the source image, or the unmarked
     * source image, possibly null, when there are no points or no image.
     */
    public Bitmap drawResultPoints(int color) {
        Bitmap bmp = getBitmap();
        ResultPoint[] points = result.getResultPoints();
        if (points != null && points.length > 0 && bmp != null) {
            Bitmap overlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(overlay);
            canvas.drawBitmap(bmp, 0, 0, null);
            Paint paint = new Paint();
            paint.setColor(color);

            // Two points are joined by a 4 px line; four points on UPC-A or EAN-13 become two
            // lines with the Paint's default stroke width, since none is set there; any other
            // count is drawn as 10 px dots, skipping null points.
            if (points.length == 2) {
                paint.setStrokeWidth(LINE_STROKE_WIDTH);
                drawLine(canvas, paint, points[0], points[1], scaleFactor);
            } else if (points.length == 4
                    && (result.getBarcodeFormat() == BarcodeFormat.UPC_A || result.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
                drawLine(canvas, paint, points[0], points[1], scaleFactor);
                drawLine(canvas, paint, points[2], points[3], scaleFactor);
            } else {
                paint.setStrokeWidth(DOT_STROKE_WIDTH);
                for (ResultPoint point : points) {
                    if (point == null) {
                        continue;
                    }
                    canvas.drawPoint(point.getX() / scaleFactor, point.getY() / scaleFactor, paint);
                }

            }
            return overlay;
        }
        return bmp;
    }

    public byte[] getRawBytes() {
        return result.getRawBytes();
    }

    public Result getResult() {
        return result;
    }

    public Map<ResultMetadataType, Object> getResultMetadata() {
        return result.getResultMetadata();
    }

    public ResultPoint[] getResultPoints() {
        return result.getResultPoints();
    }

    /**
     * The timestamp given to the constructor, distinct from getResultTimestamp, which reads the
     * Result's own.
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * text that Barcode identifies
     */
    public String getText() {
        return result.getText();
    }

    public long getResultTimestamp() {
        return result.getTimestamp();
    }

    /**
     *
     * @return Barcode identification content
     */
    @Override
    public String toString() {
        return result.getText();
    }

    public int getScaleFactor() {
        return scaleFactor;
    }
}
