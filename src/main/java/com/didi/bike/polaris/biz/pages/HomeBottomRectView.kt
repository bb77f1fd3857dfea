package com.didi.bike.polaris.biz.pages

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.didi.bike.polaris.biz.R

/**
 * Shortcut tile of the bound home (battery, rides, statistics): a title over a value line.
 */
class HomeBottomRectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    init {
        inflate(context, R.layout.plr_home_fragment_bottom_rect_view_ly, this)
        isClickable = true
    }

    val firstText: TextView
        get() = findViewById(R.id.tv1)

    val secondText: TextView
        get() = findViewById(R.id.tv2)

    fun setTexts(first: CharSequence?, second: CharSequence?) {
        firstText.text = first
        secondText.text = second
    }
}
