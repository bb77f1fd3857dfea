/*
 * TextView shaped as a diagonal corner ribbon. From right-triangle edge lengths given in XML,
 * initAttributes computes a rotation angle, a translate offset and a box size. These are applied
 * through a fill-enabled Animation, which keeps the transform in place. Once both box sides are at
 * least 1, onMeasure reports that box size instead of the text's own size. The animation restarts
 * when the view attaches while visible or is made visible, and it is cleared on detach and before
 * any visibility change.
 */
package com.didi.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

public class SuperscriptView extends TextView {

    // 角标坐标在父图左侧
    public static final int GRAVITY_LEFT = 1;
    // 角标坐标在父图右侧
    public static final int GRAVITY_RIGHT = 2;

    // 坐标位置
    private int gravity;
    // 变换角度
    private float angle;
    // x坐标偏移
    private float offsetX;
    // y坐标偏移
    private float offsetY;
    // 盒子高度
    private int boxHeight;
    // 盒子宽度
    private int boxWidth;

    // 移动和旋转动画
    private Animation animation = new Animation() {
        // Skipped when the box is under 1 pixel, which leaves the text untransformed.
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (boxHeight >= 1 && boxWidth >= 1) {
                Matrix matrix = t.getMatrix();
                matrix.setTranslate(offsetX, offsetY);
                // The rotation pivots on the translated point, so the ribbon turns around its new
                // corner.
                matrix.postRotate(angle, offsetX, offsetY);
            }
        }
    };

    public SuperscriptView(Context context) {
        // No attributes are read here, so the box stays 0 by 0 and the view behaves as a plain
        // TextView.
        super(context);
    }

    /**
     * 计算左侧角标的位置
     * @param leftEdge 最小宽度直角边长度
     * @param smallLeftEdge 父图宽度变小后的左侧直角边长度
     * @param topEdge 最小高度对应直角边长度
     * @param smallTopEdge 父图高度变小后的对应直角边的长度
     */
    private void computeLeftLayout(int leftEdge, int smallLeftEdge, int topEdge, int smallTopEdge) {
        // Example: leftEdge 30, smallLeftEdge 10, topEdge 40, smallTopEdge 20 gives hypotenuse 50,
        // sinA 0.6, angle about -36.87 degrees, boxHeight round(20*0.6)=12, offsetX
        // -(0.8*12)=-9.6, offsetY 10+0.6*12=17.2, boxWidth 50.
        double hypotenuse = Math.sqrt(Math.pow(topEdge, 2) + Math.pow(leftEdge, 2));
        double sinA = leftEdge / hypotenuse;
        angle = -(float) Math.toDegrees(Math.asin(sinA));
        boxHeight = Math.round((float) ((topEdge - smallTopEdge) * sinA));
        offsetX = -(float) ((topEdge / hypotenuse) * ((leftEdge - smallLeftEdge) * sinA));
        offsetY = (float) (smallLeftEdge + sinA * ((leftEdge - smallLeftEdge) * sinA));
        boxWidth = Math.round((float) hypotenuse);
    }

    /**
     * 计算左侧角标的位置（简单模式）
     * @param leftEdge 标准直角边长度
     * @param topEdge 和标准直角边对应的直角边的长度
     */
    private void computeLeftLayoutSimple(int leftEdge, int topEdge) {
        // Example: leftEdge 30, topEdge 40 gives hypotenuse 50, sinA 0.6, angle about -36.87
        // degrees, boxHeight 24, offsetX -(0.8*18)=-14.4, offsetY 30*0.36=10.8, boxWidth 50. If
        // both edges are 0, sinA is NaN and Math.round turns it into 0, so the transform and
        // custom measuring are skipped.
        double hypotenuse = Math.sqrt(Math.pow(topEdge, 2) + Math.pow(leftEdge, 2));
        double sinA = leftEdge / hypotenuse;
        angle = -(float) Math.toDegrees(Math.asin(sinA));
        boxHeight = Math.round((float) (topEdge * sinA));
        offsetX = -(float) ((topEdge / hypotenuse) * (leftEdge * sinA));
        offsetY = (float) (leftEdge * sinA * sinA);
        boxWidth = Math.round((float) hypotenuse);
    }

    /**
     * 计算右侧角标的位置
     * @param rightEdge 最大宽度对应直角边长度
     * @param smallRightEdge 父图宽度变小后的右侧直角边长度
     * @param topEdge 最小高度对应直角边长度
     * @param smallTopEdge 父图高度变小后的对应直角边的长度
     */
    private void computeRightLayout(int rightEdge, int smallRightEdge, int topEdge, int smallTopEdge) {
        // Mirror of the left case with a positive angle. Example: rightEdge 30, topEdge 40,
        // smallTopEdge 20 gives sinA 0.6, diffHeight 12, offsetY -9.6, offsetX 50-40+7.2=17.2,
        // boxWidth 50, boxHeight 12.
        double hypotenuse = Math.sqrt(Math.pow(topEdge, 2) + Math.pow(rightEdge, 2));
        double sinA = rightEdge / hypotenuse;
        double diffHeight = (topEdge - smallTopEdge) * sinA;
        offsetY = -(float) ((topEdge / hypotenuse) * diffHeight);
        offsetX = (float) (hypotenuse - topEdge + sinA * diffHeight);
        angle = (float) Math.toDegrees(Math.asin(sinA));
        boxWidth = Math.round((float) hypotenuse);
        boxHeight = Math.round((float) diffHeight);
    }

    /**
     * 计算右侧角标的位置（简单模式）
     * @param rightEdge 标准直角边长度
     * @param topEdge 和标准直角边对应的直角边的长度
     */
    private void computeRightLayoutSimple(int rightEdge, int topEdge) {
        // boxHeight is rounded to an int before it feeds the offsets. Example: rightEdge 30,
        // topEdge 40 gives boxHeight 24, offsetY -(0.8*24)=-19.2, offsetX 10+14.4=24.4, angle
        // about 36.87 degrees.
        double hypotenuse = Math.sqrt(Math.pow(topEdge, 2) + Math.pow(rightEdge, 2));
        double sinA = rightEdge / hypotenuse;
        angle = (float) Math.toDegrees(Math.asin(sinA));
        boxHeight = Math.round((float) (topEdge * sinA));
        offsetY = -(float) ((topEdge / hypotenuse) * boxHeight);
        offsetX = (float) ((hypotenuse - topEdge) + sinA * boxHeight);
        boxWidth = Math.round((float) hypotenuse);
    }

    /**
     * 初始化相关参数
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SuperscriptView);

        // Any gravity other than 1 or 2 skips both computations, so the box stays 0 and the view
        // is a plain TextView.
        gravity = typedArray.getInt(R.styleable.SuperscriptView_gravity, GRAVITY_LEFT);
        int topEdge = typedArray.getDimensionPixelSize(R.styleable.SuperscriptView_topEdge, 0);
        int smallTopEdge = typedArray.getDimensionPixelSize(R.styleable.SuperscriptView_smallTopEdge, 0);
        if (gravity == GRAVITY_LEFT) {
            int leftEdge = typedArray.getDimensionPixelSize(R.styleable.SuperscriptView_leftEdge, 0);
            int smallLeftEdge = typedArray.getDimensionPixelSize(R.styleable.SuperscriptView_smallLeftEdge, 0);
            // The full mode needs both small edges above 0; otherwise the simple formulas use only
            // the main edges.
            if (smallLeftEdge > 0 && smallTopEdge > 0) {
                computeLeftLayout(leftEdge, smallLeftEdge, topEdge, smallTopEdge);
            } else {
                computeLeftLayoutSimple(leftEdge, topEdge);
            }
        } else if (gravity == GRAVITY_RIGHT) {
            int rightEdge = typedArray.getDimensionPixelSize(R.styleable.SuperscriptView_rightEdge, 0);
            int smallRightEdge = typedArray.getDimensionPixelSize(R.styleable.SuperscriptView_smallRightEdge, 0);
            if (smallRightEdge > 0 && smallTopEdge > 0) {
                computeRightLayout(rightEdge, smallRightEdge, topEdge, smallTopEdge);
            } else {
                computeRightLayoutSimple(rightEdge, topEdge);
            }
        }
        typedArray.recycle();

        // Filling before and after keeps the transform applied outside the animation's running
        // time, so the ribbon stays rotated.
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        startAnimation(animation);
    }

    public SuperscriptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public SuperscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the transform only when visible, since it was cleared on detach.
        if (super.getVisibility() == View.VISIBLE) {
            startAnimation(animation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the animation when the view leaves the window.
        super.clearAnimation();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果已经完成变换参数的计算，直接使用计算的宽高值
        if (boxHeight >= 1 && boxWidth >= 1) {
            setMeasuredDimension(boxWidth, boxHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Clearing first and restarting only for VISIBLE means hidden states drop the animation
        // and each showing starts it fresh.
        super.clearAnimation();
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startAnimation(animation);
        }
    }
}
