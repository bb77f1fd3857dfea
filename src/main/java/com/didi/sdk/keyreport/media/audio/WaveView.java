/*
 * Draws a row of evenly spaced vertical bars whose heights follow a shaped wave, animated by a
 * posted task that bumps a phase counter and redraws every 85 ms. onSizeChanged derives all
 * geometry from the view height. onDraw measures time from the first frame and paints bars left of
 * the elapsed fraction of animationTime in the active color. Frames keep being scheduled until
 * stopAnimation runs or the elapsed time reaches animationTime.
 */
package com.didi.sdk.keyreport.media.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class WaveView extends View {

    /**
     * With the default 0, elapsed time snaps to 0 on every draw, so all bars stay idle and no
     * frame is scheduled.
     */
    private long animationTime = 0;

    private static final long FRAME_DELAY_MS = 85;
    private int offset = 0;
    private int barWidth;
    private int barSpacing;
    private int barCount;
    private int period;
    private float baseline;
    private float amplitude;
    private Paint paint;
    private int viewHeight;
    private int viewWidth;
    private long startTime = 0;
    private long elapsedTime = 0;
    private boolean stopped = false;
    private static final int COLOR_IDLE = 0xFFCCCCCC;
    private static final int COLOR_ACTIVE = 0xFFFC9153;
    private static final double PI_VALUE = Math.PI;

    // pixels per degree of the wave
    private double angleScale;

    private Runnable forwardTask = new Runnable() {
        @Override
        public void run() {
            offset++;
            invalidate();
        }
    };


    public WaveView(Context context) {
        super(context);
        initPaint();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();
        paint.setColor(COLOR_IDLE);
    }

    /**
     * stopped is never cleared, so a stopped view does not animate again.
     */
    public void stopAnimation() {
        stopped = true;
        removeCallbacks(forwardTask);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clock starts at the first draw and is never reset.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
        elapsedTime = SystemClock.elapsedRealtime() - startTime;
        super.onDraw(canvas);
        // Within one frame of the end, or past it, elapsed time snaps to animationTime, so the
        // last frame is fully active and no tick is posted. Example: 3000 minus 2950 is 50, which
        // is at most 85, so elapsed becomes 3000.
        if (animationTime - elapsedTime <= FRAME_DELAY_MS) {
            elapsedTime = animationTime;
        }

        final int OFFSET_FACTOR = 10;

        // Folds offset % 10 from 0..9 into 0,1,2,3,4,5,4,3,2,1, so the bars swell and shrink once
        // every ten ticks.
        int raviOffset = offset % OFFSET_FACTOR<OFFSET_FACTOR/2?offset % OFFSET_FACTOR:OFFSET_FACTOR-offset % OFFSET_FACTOR;
        for (int i = 0; i < barCount; i++) {
            double y1;
            int left = barSpacing + (barSpacing + barWidth) * i;
            // bars left of the elapsed progress are drawn in the active color
            boolean isActiveCol = left <= (float) viewWidth * elapsedTime / animationTime;
            paint.setColor(isActiveCol ? COLOR_ACTIVE : COLOR_IDLE);

            // Example: with 0.833 px per degree, a bar at left 10 sits at 12 degrees.
            int degree = ((int)(left / angleScale)) % 360;
            if (degree >= 0 && degree <= 180) {
                double radians = degree * PI_VALUE / 180.0;
                if (degree >= 80 && degree < 120) {
                    double minHeight = viewHeight * 0.35f;
                    y1 = minHeight + (viewHeight - minHeight) * Math.sin(radians) * Math.abs(Math.sin(radians + raviOffset * PI_VALUE / OFFSET_FACTOR));
                } else if (degree >= 120 && degree <= 180) {
                    y1 = baseline + amplitude * 0.8 * Math.abs(Math.sin(radians + raviOffset * PI_VALUE / OFFSET_FACTOR));
                } else {
                    double sinRaviOffset = amplitude * (1 - Math.cos(radians));
                    // At raviOffset 5, the factor 1 - 5 * (0.2 ± 0.01 * sin) is near 0, so these
                    // bars drop to about the baseline; even and odd bars differ slightly.
                    y1 = baseline + sinRaviOffset - raviOffset * sinRaviOffset * (0.2 + Math.sin(radians) * (i % 2 == 0 ? -0.01 : 0.01));
                }
            } else {
                double half = amplitude * 0.5;
                // The step grows with i % 10, from half/20 at 0 to half/2 at 9.
                double step = half / 2.0 * (i % OFFSET_FACTOR + 1) / 10.0;
                // The raw phase runs from -2 to 5, and values 2..5 fold to 2,1,0,-1, so y1 stays
                // within half ± 2 steps.
                int phase = (offset + i * i) % 8 - 2;
                if (phase >= 2 && phase < 6) {
                    phase = 4 - phase;
                }
                y1 = half + step * phase;
            }
            // Example: height 100, amplitude 85 and y1 50 give a bar from 25 down to 82.5.
            canvas.drawRect(left,
                            (viewHeight - (float) y1) / 2, left + barWidth,
                            (float)viewHeight - (amplitude - (float)y1) / 2, paint);
        }
        if (!stopped && elapsedTime < animationTime) {
            // Removing before posting keeps one pending tick even when the view redraws for other
            // reasons.
            removeCallbacks(forwardTask);
            postDelayed(forwardTask, FRAME_DELAY_MS);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Example: height 100 and width 1000 give 10 px bars and gaps, a 150 px period for 180
        // degrees, baseline 15, amplitude 85, and 50 bars.
        barWidth = viewHeight / 10;
        barSpacing = viewHeight / 10;
        period = (int) ((barWidth + barSpacing) * 7.5);
        angleScale = period / 180.0f;
        baseline = viewHeight * .15f;
        amplitude = viewHeight - baseline;
        barCount = viewWidth / (barWidth + barSpacing);
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }
}
