/*
 * Draws an animated success mark: a circle is traced over ANIMATION_DURATION milliseconds, then a
 * tick is traced over the same duration while the finished circle stays drawn. The constructor
 * sets up the paint and the circle animator, and posts initCirclePath so that the laid-out width
 * is known. startAnimation applies the colour and stroke width and starts the circle animator.
 * When that animator ends, it builds the tick animator and switches pathMeasure and pathLength to
 * the tick path. Both animators write the shared progress field and invalidate, and onDraw draws
 * the piece of whatever path pathMeasure holds from 0 to pathLength * progress, while onMeasure
 * keeps the view square and at least MIN_SIZE.
 */
package com.didi.pay.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;

import com.didi.pay.R;

/**
 * Draw the Success View
 */
public class PaySuccessView extends View {

    private Paint paint;
    private Path circlePath;
    private Path segmentPath;
    private int size;

    private PathMeasure pathMeasure;
    private float pathLength;
    private float progress;

    private ValueAnimator circleAnimator;
    private ValueAnimator tickAnimator;
    private boolean circleDrawn;//Tell the drawing animation whether to draw a circle
    /**
     * Side length in pixels used by onMeasure whenever either measure spec is AT_MOST, and the
     * lower bound for exact specs.
     */
    private static final int MIN_SIZE = 150;
    /**
     * Packed color applied to the paint in startAnimation.
     */
    private int color = getResources().getColor(R.color.color_FF7F41);
    private float strokeWidth = 8.0f;

    public static final int ANIMATION_DURATION = 1000;

    public PaySuccessView(Context context) {
        this(context, null);
    }

    public PaySuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        createCircleAnimator();
        // Deferred to the message queue so that getWidth in initCirclePath returns the laid-out
        // width; in the constructor the width would still be 0.
        post(new Runnable() {
            @Override
            public void run() {
                initCirclePath();
            }
        });
    }

    private void createCircleAnimator() {
        circleAnimator = ValueAnimator.ofFloat(0, 1.0f);
        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        circleAnimator.setDuration(ANIMATION_DURATION);
        circleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        circleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Set before the tick starts so that onDraw keeps painting the whole circle while
                // progress restarts from 0 for the tick.
                circleDrawn = true;
                createTickAnimator();
                // Replaces the path held by pathMeasure and pathLength, so from here on onDraw
                // traces the tick instead of the circle.
                updateTickPath();
                tickAnimator.start();
            }
        });
    }

    private void initCirclePath() {
        size = getWidth();
        // size / 2 is integer division before the float conversion; for a width of 150 the centre
        // is (75, 75) and the circle radius is 75 / 3 * 2 = 50, and a width of 151 gives the same
        // values.
        float radius = size / 2;
        circlePath = new Path();
        circlePath.addCircle(size / 2, size / 2, radius / 3 * 2, Path.Direction.CW);
        pathMeasure = new PathMeasure();
        pathMeasure.setPath(circlePath, false);
        pathLength = pathMeasure.getLength();

        segmentPath = new Path();
    }

    private void createTickAnimator() {
        //create ValueAnimator
        tickAnimator = ValueAnimator.ofFloat(0, 1.0f);
        tickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        tickAnimator.setDuration(ANIMATION_DURATION);
        tickAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

    }


    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
    }

    private void updateTickPath() {
        // Covers the case where the posted initCirclePath has not run yet; it then reads getWidth
        // at this moment.
        if (segmentPath == null) {
            initCirclePath();
        }
        Path tickPath = new Path();
        // The tick corners are fractions of size; for size 150 the stroke runs from (45, 75) to
        // (64.5, 99) to (112.5, 60).
        tickPath.moveTo((float) (size * 0.3), (float) (size * 0.5));
        tickPath.lineTo((float) (size * 0.43), (float) (size * 0.66));
        tickPath.lineTo((float) (size * 0.75), (float) (size * 0.4));
        pathMeasure.setPath(tickPath, false);
        pathLength = pathMeasure.getLength();
    }

    /**
     * The colour and stroke width are applied only here, so setColor and setStrokeWidth must be
     * called before this to take effect.
     */
    public void startAnimation() {
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        circleAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (circleAnimator != null && circleAnimator.isRunning()) {
            circleAnimator.cancel();
        }
        if (tickAnimator != null && tickAnimator.isRunning()) {
            tickAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until initCirclePath has created the paths.
        if (segmentPath == null) {
            return;
        }
        if (circleDrawn) {
            canvas.drawPath(circlePath, paint);
        }
        segmentPath.reset();
        // Adds a zero-length operation so that the segment appended next is not the path's only
        // content, which some hardware-accelerated canvases fail to draw.
        segmentPath.lineTo(0f, 0f);
        // With a circle radius of 50, pathLength is about 314.2, and progress 0.5 gives a stop of
        // about 157, which is half the circle.
        float stop = pathLength * progress;
        pathMeasure.getSegment(0, stop, segmentPath, true);
        canvas.drawPath(segmentPath, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Local size shadows the field; for example exact specs of 300x200 give 200x200, exact
        // 100x100 gives 150x150, and any AT_MOST spec gives 150x150.
        int size = Math.min(widthSize, heightSize);

        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(MIN_SIZE, MIN_SIZE);
        } else {
            size = Math.max(size, MIN_SIZE);
            setMeasuredDimension(size, size);
        }
    }


    /**
     * Only stored; it is read by the next startAnimation.
     */
    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
    }

}
