package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the preview outside the scan square, draws its corners and, while animated, a moving
 * scan line.
 */
public class ViewfinderView extends View {
    private static final long FRAME_DELAY = 16L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPreview cameraPreview;
    private boolean animeFlag;
    private int linePos;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraPreview(CameraPreview preview) {
        this.cameraPreview = preview;
        invalidate();
    }

    /** Starts or stops the scan-line animation. */
    public void setAnimeFlag(boolean animate) {
        this.animeFlag = animate;
        invalidate();
    }

    public boolean isAnimating() {
        return animeFlag;
    }

    private Rect frame() {
        Rect r = cameraPreview == null ? null : cameraPreview.getFramingRect();
        if (r != null) {
            return r;
        }
        int w = getWidth();
        int h = getHeight();
        int side = Math.min(w, h) * 3 / 5;
        return new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = frame();
        int w = getWidth();
        int h = getHeight();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, f.top, paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, w, f.bottom, paint);
        canvas.drawRect(0, f.bottom, w, h, paint);
        paint.setColor(Color.WHITE);
        int len = Math.max(1, f.width() / 10);
        int t = 6;
        canvas.drawRect(f.left, f.top, f.left + len, f.top + t, paint);
        canvas.drawRect(f.left, f.top, f.left + t, f.top + len, paint);
        canvas.drawRect(f.right - len, f.top, f.right, f.top + t, paint);
        canvas.drawRect(f.right - t, f.top, f.right, f.top + len, paint);
        canvas.drawRect(f.left, f.bottom - t, f.left + len, f.bottom, paint);
        canvas.drawRect(f.left, f.bottom - len, f.left + t, f.bottom, paint);
        canvas.drawRect(f.right - len, f.bottom - t, f.right, f.bottom, paint);
        canvas.drawRect(f.right - t, f.bottom - len, f.right, f.bottom, paint);
        if (animeFlag && f.height() > 0) {
            linePos = (linePos + 6) % f.height();
            canvas.drawRect(f.left + t, f.top + linePos, f.right - t, f.top + linePos + 3, paint);
            postInvalidateDelayed(FRAME_DELAY, f.left, f.top, f.right, f.bottom);
        }
    }
}
