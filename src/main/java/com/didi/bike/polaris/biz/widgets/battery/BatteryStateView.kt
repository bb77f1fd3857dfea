package com.didi.bike.polaris.biz.widgets.battery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.didi.bike.polaris.biz.R

/**
 * Battery gauge of the home vehicle card: an outline with a fill as wide as the percentage, red at
 * 20% and below.
 */
class BatteryStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = ContextCompat.getColor(context, R.color.plr_text_color1)
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val rect = RectF()

    var percent: Int = 0
        private set

    fun setPercent(percent: Int) {
        this.percent = percent.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = framePaint.strokeWidth
        val radius = 2 * density
        rect.set(inset, inset, width - inset, height - inset)
        canvas.drawRoundRect(rect, radius, radius, framePaint)
        fillPaint.color = ContextCompat.getColor(
            context,
            if (percent > 20) R.color.plr_battery_normal_color else R.color.plr_low_battery_level_text_color
        )
        val fillWidth = (width - 4 * inset) * percent / 100f
        rect.set(2 * inset, 2 * inset, 2 * inset + fillWidth, height - 2 * inset)
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
    }
}
