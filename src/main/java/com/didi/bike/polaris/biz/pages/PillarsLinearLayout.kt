package com.didi.bike.polaris.biz.pages

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.didi.bike.polaris.biz.R

/**
 * Bar chart of the ride statistics: one pillar per period, as high as its value relative to the
 * largest one, with the period's axis label below. Tapping a pillar selects it.
 */
class PillarsLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var onPillarSelected: ((Int) -> Unit)? = null
    var selectedIndex = -1
        private set
    private val density = resources.displayMetrics.density

    init {
        orientation = HORIZONTAL
        gravity = Gravity.BOTTOM
    }

    fun setPillars(values: List<Double>, labels: List<String>) {
        removeAllViews()
        val max = values.maxOrNull()?.takeIf { it > 0 } ?: 1.0
        val chartHeight = (CHART_HEIGHT_DP * density).toInt()
        values.forEachIndexed { index, value ->
            val column = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                layoutParams = LayoutParams((PILLAR_SPACE_DP * density).toInt(), LayoutParams.MATCH_PARENT)
            }
            val pillar = View(context).apply {
                val h = (chartHeight * (value / max)).toInt().coerceAtLeast((2 * density).toInt())
                layoutParams = LayoutParams((PILLAR_WIDTH_DP * density).toInt(), h)
                tag = index
            }
            val label = TextView(context).apply {
                text = labels.getOrNull(index) ?: ""
                textSize = 10f
                gravity = Gravity.CENTER
            }
            column.addView(pillar)
            column.addView(label)
            column.setOnClickListener { select(index) }
            addView(column)
        }
        selectedIndex = -1
        if (values.isNotEmpty()) select(values.size - 1)
    }

    fun select(index: Int) {
        if (index < 0 || index >= childCount) return
        selectedIndex = index
        for (i in 0 until childCount) {
            val pillar = (getChildAt(i) as LinearLayout).getChildAt(0)
            pillar.background = GradientDrawable().apply {
                cornerRadius = 2 * density
                setColor(ContextCompat.getColor(context, if (i == index) R.color.plr_brand_color else R.color.plr_color_999999))
            }
        }
        onPillarSelected?.invoke(index)
    }

    companion object {
        private const val CHART_HEIGHT_DP = 140
        private const val PILLAR_WIDTH_DP = 16
        private const val PILLAR_SPACE_DP = 48
    }
}
