package com.didi.bike.polaris.biz.widgets.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.didi.bike.polaris.biz.R

class DividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : View(context, attrs) {

    private val paint = Paint()
    /**
     * Holds the raw orientation attribute: 0 draws a horizontal line, and any other value draws a
     * vertical one.
     */
    private var orientation = 0

    init {

        val t = context.theme.obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0)

        try {
            val dashGap = t.getDimensionPixelSize(
                    R.styleable.DividerView_android_dashGap, 0)
            val dashWidth = t.getDimensionPixelSize(
                    R.styleable.DividerView_android_dashWidth, 0)
            val color = t.getColor(
                    R.styleable.DividerView_android_color, 0)
            orientation = t.getInt(
                    R.styleable.DividerView_android_orientation, HORIZONTAL)
            paint.isAntiAlias = true
            paint.color = color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dashWidth.toFloat()
            paint.pathEffect = DashPathEffect(floatArrayOf(dashWidth.toFloat(), dashGap.toFloat()), 0f)
        } finally {
            t.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (orientation == HORIZONTAL) {
            // Halving in float keeps odd heights centred; for example, a height of 9 puts the line
            // at y = 4.5.
            val verticalPos = height * 1.0f / 2
            canvas?.drawLine(0f, verticalPos, width.toFloat(), verticalPos, paint)
        } else {
            val halfPos = width * 1.0f / 2
            canvas?.drawLine(halfPos, 0f, halfPos, height.toFloat(), paint)
        }
    }

    companion object {
        private const val HORIZONTAL = 0
        private const val VERTICAL = 1
    }
}
