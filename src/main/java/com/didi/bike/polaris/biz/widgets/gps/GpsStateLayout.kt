/*
 * A LinearLayout that prepares an anti-aliased white fill paint and an anti-aliased stroke-style
 * paint when it is built; its onDraw does the layout's own drawing and then prints the current
 * width and height to standard output.
 */
package com.didi.bike.polaris.biz.widgets.gps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.LinearLayout

class GpsStateLayout(mContext: Context?, attributeSet: AttributeSet?) :
        LinearLayout(mContext, attributeSet) {

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokePaint: Paint? = null

    init {
        paint.color = Color.WHITE

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint?.style = Paint.Style.STROKE

        paint.color = Color.WHITE
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        println("w===${width}, h=${height}")
    }


}
