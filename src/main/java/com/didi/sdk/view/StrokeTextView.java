/*
 * TextView that draws an outline around its text. When a stroke color is set and the stroke width
 * is above -1, onDraw first draws the text in stroke mode with the stroke color. It then restores
 * the paint and text color and draws the text normally on top. The width and color come from the
 * stroke_text_view XML attributes or from the chainable setters.
 */
package com.didi.sdk.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

public class StrokeTextView extends TextView {

    private float strokeWidth = -1;
    private ColorStateList strokeColor;

    /**
     * Set only when attributes were given, so for a view built in code with just a Context,
     * setStrokeColorRes does nothing.
     */
    private Context context;

    public StrokeTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            this.context = context;
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.stroke_text_view);
            // A default of -1 leaves the stroke turned off unless the attribute is present.
            strokeWidth = typedArray.getDimension(R.styleable.stroke_text_view_CommonStrokeWidth, -1f);
            strokeColor = typedArray.getColorStateList(R.styleable.stroke_text_view_CommonStrokeColor);
            typedArray.recycle();
        }
    }

    public StrokeTextView setStrokeColor(int color) {
        strokeColor = ColorStateList.valueOf(color);
        return this;
    }

    public StrokeTextView setStrokeColorRes(int colorRes) {
        if (context != null) {
            strokeColor = context.getResources().getColorStateList(colorRes);
        }
        return this;
    }

    public StrokeTextView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final TextPaint textPaint = getPaint();
        // Float.compare greater than 0 means the width is strictly above -1, so a width of 0 still
        // runs the stroke pass.
        if (textPaint != null && strokeColor != null && Float.compare(strokeWidth, -1f) > 0) {

            // The original colors and paint settings are saved so the second, normal pass draws
            // exactly as a plain TextView would.
            ColorStateList textColor = getTextColors();
            Paint.Style savedPaintStyle = textPaint.getStyle();
            Paint.Join savedJoinStyle = textPaint.getStrokeJoin();
            float savedStrokeWidth = textPaint.getStrokeWidth();
            float savedStrokeMiter = textPaint.getStrokeMiter();

            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeJoin(Paint.Join.MITER);
            // With MITER joins and a miter limit of 10, corners of the outline stay sharp.
            textPaint.setStrokeMiter(10.0f);
            textPaint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);

            textPaint.setStyle(savedPaintStyle);
            textPaint.setStrokeJoin(savedJoinStyle);
            textPaint.setStrokeMiter(savedStrokeMiter);
            textPaint.setStrokeWidth(savedStrokeWidth);

            // The fill colors must be restored before the final super.onDraw, or the fill pass
            // would also use the stroke color.
            setTextColor(textColor);
        }
        // Runs in both cases; when stroked, this fill covers the inner half of the outline,
        // leaving the outer part visible around the glyphs.
        super.onDraw(canvas);
    }
}
