/*
 * Draws a red outline for each pass-through rectangle it is given, as a debug overlay. setFrames
 * copies the map's values into a list and schedules a redraw, and onDraw then strokes one
 * rectangle per entry in the map's iteration order.
 */
package com.didi.bike.beatles.container.ui.touch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.bike.beatles.container.bean.TouchInterceptFrame;

import java.util.ArrayList;
import java.util.Map;

public class TouchDrawView extends FrameLayout {

    private Paint paint;
    private ArrayList<TouchInterceptFrame> frames;

    public TouchDrawView(Context context) {
        super(context);
        init();
    }

    public TouchDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The paint is a 3-pixel red stroke, so only outlines are drawn and whatever lies underneath
     * stays visible.
     */
    private void init() {
        // A FrameLayout skips onDraw unless told otherwise.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3f);
        frames = new ArrayList<>();
    }

    /**
     * Replaces the whole list rather than merging into it, and a null map throws at values().
     * postInvalidate also works when called from a non-UI thread.
     */
    public void setFrames(Map<String, TouchInterceptFrame> frameMap) {
        frames = new ArrayList<>(frameMap.values());
        postInvalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        for (TouchInterceptFrame frame : frames) {
            // Each frame holds an origin plus a size: x=10, y=20, width=100, height=50 gives the
            // rectangle from (10,20) to (110,70).
            RectF rect = new RectF(frame.x, frame.y, frame.x + frame.width, frame.y + frame.height);
            canvas.drawRect(rect, paint);
        }
    }
}
