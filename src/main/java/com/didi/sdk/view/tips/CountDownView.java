/*
 * A text view that draws a circular countdown: a full background ring, plus a progress arc that
 * shrinks as seconds run out, with the remaining seconds shown as text. setCountTimeSecond starts
 * a one-second timer that decrements remainingSeconds and redraws. onSizeChanged computes the
 * bounds that onDraw uses for the arc. The listener is told when the timer finishes. Colors come
 * from styled attributes and can be overridden by the setters.
 */
package com.didi.sdk.view.tips;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.didi.sdk.base.privatelib.R;

/**
 * 进度条的View 类
 */
public class CountDownView extends AppCompatTextView {

    //整个圆圈下面 背景的颜色值
    private Paint bottomPaint = new Paint();
    //进度条 的 paint
    private Paint processPaint = new Paint();

    //外框线的 宽度
    private int strokeWidth;

    private int centerY;

    private RectF arcBound = new RectF();
    /**
     * drawArc angles run clockwise from 3 o'clock, so 270 is the top of the circle.
     */
    public final int startAngle = 270;

    private CountDownListener listener;

    /**
     * Defaults until setCountTimeSecond sets both.
     */
    private int totalSeconds = 40;
    private int remainingSeconds = 20;
    private CountDownTimer countDownTimer;

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDown_Circle);

        int bgColor = typedArray.getColor(R.styleable.CountDown_Circle_circle_bottom_color, 0x66ffffff);
        int processColor = typedArray.getColor(R.styleable.CountDown_Circle_circle_process_color, 0xffffffff);

        typedArray.recycle();

        this.strokeWidth = getResources().getDimensionPixelSize(R.dimen.dp_1);

        bottomPaint.setColor(bgColor);
        bottomPaint.setStrokeWidth(strokeWidth);
        bottomPaint.setStyle(Paint.Style.STROKE);
        bottomPaint.setAntiAlias(true);

        processPaint.setColor(processColor);
        processPaint.setAntiAlias(true);
        processPaint.setStrokeWidth(strokeWidth);
        processPaint.setStyle(Paint.Style.STROKE);
    }

    private float getStartAngle() {
        // The arc ends at the top and reaches back by the sweep, e.g. total 40 and remaining 10
        // give sweep 90 and start 180, covering 9 o'clock to 12.
        return startAngle - getSweepAngle();
    }

    private float getSweepAngle() {
        // Zero or negative values draw no progress and avoid dividing by zero.
        if (totalSeconds <= 0 || remainingSeconds <= 0) {
            return 0;
        }
        return (float) remainingSeconds / (float) totalSeconds * 360f;
    }

    public void cancelTimer() {

        // Nulling the field makes repeated calls, including the one from onFinish, do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring's radius is half the height minus the stroke, the same radius the arc bounds
        // give.
        canvas.drawCircle(
                getMeasuredWidth() / 2,
                getMeasuredHeight() / 2,
                getMeasuredHeight() / 2 - strokeWidth,
                bottomPaint);

        canvas.drawArc(arcBound, getStartAngle(), getSweepAngle(), false, processPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.centerY = getMeasuredHeight() / 2;

        // Builds a square of side height minus twice the stroke, centred horizontally, so the arc
        // lines up with the background circle.
        arcBound.left = getMeasuredWidth() / 2 - centerY + strokeWidth;
        arcBound.top = 0 + strokeWidth;
        arcBound.right = arcBound.left + centerY * 2 - strokeWidth * 2;
        arcBound.bottom = getMeasuredHeight() - strokeWidth;
    }

    public void setCirCleProcessColor(int color) {
        processPaint.setColor(color);
    }

    public void setCircleBottomColor(int color) {
        bottomPaint.setColor(color);
    }


    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setCountTimeSecond(int totalSecond) {
        totalSeconds = totalSecond;
        // Any running timer is stopped first; a non-positive total only stops it.
        cancelTimer();

        if (totalSeconds <= 0) {
            return;
        }

        remainingSeconds = totalSeconds;
        // Ticks every second over the total; the count drops by one per tick rather than being
        // derived from millisUntilFinished.
        countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds--;
                setText(remainingSeconds + "″");
                invalidate();
            }

            @Override
            public void onFinish() {
                // Zero remaining makes the sweep 0, so the arc vanishes on the last redraw before
                // the listener is called.
                remainingSeconds = 0;
                invalidate();
                cancelTimer();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };


        countDownTimer.start();
    }

    public interface CountDownListener {
        void onFinish();
    }

}
