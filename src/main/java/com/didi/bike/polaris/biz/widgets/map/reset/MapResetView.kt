package com.didi.bike.polaris.biz.widgets.map.reset

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Round map button (re-centre, refresh) of the find-car page.
 */
class MapResetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        isClickable = true
        isFocusable = true
    }
}
