package com.didi.bike.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * CoordinatorLayout drawn edge to edge, under the status bar (the scan page's camera preview).
 */
class FullScreenCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    init {
        fitsSystemWindows = false
    }
}
