package com.didi.bike.polaris.biz.pages

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.didi.bike.polaris.biz.R

/**
 * Background grid of the ride-statistics chart: evenly spaced horizontal lines.
 */
class PillarsBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.plr_color_F3F4F5)
        strokeWidth = resources.displayMetrics.density
    }

    var lineCount = 4
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lineCount <= 0) return
        val step = height.toFloat() / lineCount
        for (i in 0..lineCount) {
            val y = (i * step).coerceAtMost(height - paint.strokeWidth)
            canvas.drawLine(0f, y, width.toFloat(), y, paint)
        }
    }
}
