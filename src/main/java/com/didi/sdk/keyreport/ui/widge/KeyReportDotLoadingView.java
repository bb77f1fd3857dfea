/*
 * Draws three filled dots in a row and animates them by shrinking one dot at a time, left to
 * right, on a 200 ms timer. The constructor reads sizes and color from the DotLoading styleable
 * attributes and then fixes the dot centers from the view size. start posts stepTask on a fresh
 * Handler, and each run stores the current step, invalidates, advances the step and reposts
 * itself. onDraw reads that step to pick which dot is small. stop, visibility changes and window
 * detach/attach share the handler, step and resumeOnAttach fields, so the timer runs only while
 * the view is shown and attached.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.DimenUtil;

public class KeyReportDotLoadingView extends View {

    // view的尺寸
    private int viewWidth = 120;
    private int viewHeight = 40;
    /**
     * Radius for resting dots; pushRadius is the smaller radius for the dot currently highlighted,
     * 5 dp and 4 dp unless set in XML.
     */
    private float normalRadius;
    private float pushRadius;
    private Paint normalPaint;
    private Paint pushPaint;
    /**
     * Dot centers are computed once in initPaints from viewWidth and viewHeight, so later size
     * changes do not move the dots.
     */
    private int leftX;
    private int middleX;
    private int rightX;
    private int centerY;
    public int circleColor;

    public KeyReportDotLoadingView(Context context) {
        this(context, null);
    }

    public KeyReportDotLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public KeyReportDotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            // obtainStyledAttributes also accepts null attrs, in which case every getter returns
            // the dp default given beside it.
            a  =  context.obtainStyledAttributes(attrs,  R.styleable.DotLoading);
            normalRadius = a.getDimension(R.styleable.DotLoading_normalRadius, DimenUtil.dp2px(getContext(),5f));
            pushRadius = a.getDimension(R.styleable.DotLoading_pushRadius, DimenUtil.dp2px(getContext(),4f));
            viewWidth = (int)a.getDimension(R.styleable.DotLoading_viewWidth, DimenUtil.dp2px(getContext(),50f));
            viewHeight = (int)a.getDimension(R.styleable.DotLoading_viewHeight, DimenUtil.dp2px(getContext(),12f));
            circleColor = a.getColor(R.styleable.DotLoading_circleColor, getResources().getColor(R.color.key_report_dot_loading_color));
        } catch (Exception e) {
            // anything not read keeps its default value
        } finally {
            if (a != null)
                a.recycle();
        }
        // Runs after the attributes are read because the paints and dot positions depend on
        // circleColor, viewWidth and viewHeight.
        initPaints();
    }

    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setColor(circleColor);
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);

        pushPaint = new Paint();
        pushPaint.setColor(circleColor);
        pushPaint.setAntiAlias(true);
        pushPaint.setStyle(Paint.Style.FILL);
        leftX = viewWidth / 10;
        middleX = viewWidth / 2;
        // Integer division happens before the multiply: a width of 155 px gives leftX 15, middleX
        // 77 and rightX 135.
        rightX = viewWidth / 10 * 9;
        centerY = viewHeight / 2;
    }

    private Handler handler;
    private int step = 0;
    private boolean resumeOnAttach;

    public void start() {
        if (handler != null) {
            handler.removeCallbacks(stepTask);
        }
        // The Handler binds to the calling thread's Looper, so start must run on a thread that has
        // one, normally the main thread.
        handler = new Handler();
        // Restarting at 0 makes the first run draw all three dots at full size before the cycle
        // begins.
        step = 0;
        handler.removeCallbacks(stepTask);
        handler.post(stepTask);

    }

    public void stop() {
        step = 0;
        // Clearing resumeOnAttach means an explicit stop also cancels a restart on the next
        // attach, and step 0 makes the next draw show three full-size dots.
        resumeOnAttach = false;
        if (null != handler) {
            handler.removeCallbacks(stepTask);
            handler = null;
        }
    }

    public void setStep(int step) {
        this.step = step;
        invalidate();
    }

    public Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting once stop has cleared the handler, which ends the loop.
            if(handler == null) {
                return;
            }

            // The value drawn is the one before the increment, so the sequence is 0, 1, 2, 3, then
            // 1, 2, 3 again, and step 0 appears only on the first run.
            setStep(step);
            step ++;
            if (step >= 4) {
                step = 1;
            }
            handler.postDelayed(stepTask, 200);

        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Step 0 draws every dot at normalRadius, and steps 1 to 3 draw the left, middle or right
        // dot at pushRadius. Any other value passed to setStep draws nothing.
        switch (step) {
            case 0:
                canvas.drawCircle(leftX, centerY, normalRadius, normalPaint);
                canvas.drawCircle(middleX, centerY, normalRadius, normalPaint);
                canvas.drawCircle(rightX, centerY, normalRadius, normalPaint);
                break;
            case 1:
                canvas.drawCircle(leftX, centerY, pushRadius, pushPaint);
                canvas.drawCircle(middleX, centerY, normalRadius, normalPaint);
                canvas.drawCircle(rightX, centerY, normalRadius, normalPaint);
                break;
            case 2:
                canvas.drawCircle(leftX, centerY, normalRadius, normalPaint);
                canvas.drawCircle(middleX, centerY, pushRadius, pushPaint);
                canvas.drawCircle(rightX, centerY, normalRadius, normalPaint);
                break;
            case 3:
                canvas.drawCircle(leftX, centerY, normalRadius, normalPaint);
                canvas.drawCircle(middleX, centerY, normalRadius, normalPaint);
                canvas.drawCircle(rightX, centerY, pushRadius, pushPaint);
                break;

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever super measured, so the view always reports viewWidth by viewHeight
        // regardless of the parent's constraints.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // running is captured before stop because stop nulls the handler and clears
        // resumeOnAttach. Setting the flag afterwards lets onAttachedToWindow restart only an
        // animation that was running at detach.
        boolean running = handler != null;
        stop();
        resumeOnAttach = running;
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // A VISIBLE call restarts the cycle from step 0 even if it was already running, and the
        // animation state changes before super applies the visibility.
        if (visibility == View.VISIBLE) {
            start();
        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
            stop();
        }
        super.setVisibility(visibility);
    }
}
