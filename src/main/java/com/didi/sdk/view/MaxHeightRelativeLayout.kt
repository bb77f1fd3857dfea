/*
 * Caps this RelativeLayout's height. When maxHeight is positive, onMeasure replaces the parent's
 * height spec with an AT_MOST spec of that size. For example, with maxHeight 600 and a parent spec
 * of EXACTLY 1000, the layout measures no taller than 600.
 */
package com.didi.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class MaxHeightRelativeLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Zero or less, including the default of -1, leaves measuring unchanged.
     */
    var maxHeight = -1

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSpec = if (maxHeight > 0) {
            View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }
}
