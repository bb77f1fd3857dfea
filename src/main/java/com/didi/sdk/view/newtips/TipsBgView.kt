package com.didi.sdk.view.newtips

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The bubble behind a tip: a rounded rectangle filled with a horizontal gradient, a shadow, and a
 * triangle pointing at the anchor on the side mTrianglePos names (1 left, 2 right, 3 top,
 * 4 bottom), at mTriangleTopMargin / mTriangleLeftMargin from the bubble's edge.
 */
class TipsBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val density = context.resources.displayMetrics.density
    var mTriangleWidth = 12 * density
    var mTriangleHeight = 6 * density
    var mCornerRadius = 4 * density
    var mStartColor = 0xFF333333.toInt()
    var mEndColor = 0xFF333333.toInt()
    var mShadowRadius = 4 * density
    var mShadowDy = 0f
    var mShadowColor = 0x33000000
    var mTrianglePos = 3
    var mTriangleLeftMargin = 0f
    var mTriangleTopMargin = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Applies the current colours and shadow; called before each show.
     */
    fun initialize() {
        paint.style = Paint.Style.FILL
        paint.setShadowLayer(mShadowRadius, 0f, mShadowDy, mShadowColor)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val s = mShadowRadius
        val th = mTriangleHeight
        val rect = RectF(
            s + if (mTrianglePos == 1) th else 0f,
            s + if (mTrianglePos == 3) th else 0f,
            width - s - if (mTrianglePos == 2) th else 0f,
            height - s - if (mTrianglePos == 4) th else 0f
        )
        paint.shader = LinearGradient(rect.left, 0f, rect.right, 0f, mStartColor, mEndColor, Shader.TileMode.CLAMP)
        path.reset()
        path.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW)
        val half = mTriangleWidth / 2
        when (mTrianglePos) {
            1 -> {
                path.moveTo(rect.left, mTriangleTopMargin - half)
                path.lineTo(rect.left - th, mTriangleTopMargin)
                path.lineTo(rect.left, mTriangleTopMargin + half)
            }
            2 -> {
                path.moveTo(rect.right, mTriangleTopMargin - half)
                path.lineTo(rect.right + th, mTriangleTopMargin)
                path.lineTo(rect.right, mTriangleTopMargin + half)
            }
            3 -> {
                val x = mTriangleLeftMargin + s
                path.moveTo(x - half, rect.top)
                path.lineTo(x, rect.top - th)
                path.lineTo(x + half, rect.top)
            }
            4 -> {
                val x = mTriangleLeftMargin + s
                path.moveTo(x - half, rect.bottom)
                path.lineTo(x, rect.bottom + th)
                path.lineTo(x + half, rect.bottom)
            }
        }
        path.close()
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }
}
