/*
 * A bottom navigation view that clears its OnApplyWindowInsetsListener at construction, removing
 * the listener the Material view installs to pad itself for system-bar insets.
 */
package com.didi.bike.polaris.biz.widgets.bottomnavigationview

import android.content.Context
import android.util.AttributeSet
import com.didi.bike.polaris.biz.R
import com.google.android.material.bottomnavigation.BottomNavigationView

class PolarisBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.bottomNavigationStyle,
) : BottomNavigationView(context, attrs, defStyleAttr) {
    init {
        // 移除 WindowInsets 监听器
        setOnApplyWindowInsetsListener(null)
    }
}
