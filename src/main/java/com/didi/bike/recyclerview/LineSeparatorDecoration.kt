/*
 * RecyclerView decoration that reserves a gap after each child and draws a line in that gap. The
 * Builder collects orientation, color, size and margins in dp. The first getItemOffsets call
 * converts these to pixels once and sets up the paint, and later calls reuse them. getItemOffsets
 * adds the divider width to the bottom (horizontal) or right (vertical) of each child, and onDraw
 * strokes a line centered in that gap for every visible child.
 */
package com.didi.bike.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.annotation.IntDef
import androidx.recyclerview.widget.RecyclerView
import kotlin.annotation.AnnotationRetention

class LineSeparatorDecoration private constructor(
    @Orientation
    val orientation: Int,
    val size: Float,
    val color: Int,
    val startMargin: Float,
    val endMargin: Float
) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Marks dividerSizePx as not yet resolved; resolveDimensions converts only while it still
         * holds -1.
         */
        private const val UNSET_SIZE = -1
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [RecyclerView.HORIZONTAL, RecyclerView.VERTICAL])
    annotation class Orientation

    class Builder {
        /**
         * Defaults to 0, which equals RecyclerView.HORIZONTAL.
         */
        private var orientation: Int = 0
        private var color: Int = Color.BLACK
        /**
         * A 0 dp size resolves to a 0 px offset and a 0 px stroke width.
         */
        private var size: Float = 0f
        private var startMargin: Float = 0f;
        private var endMargin: Float = 0f;// dp

        fun setOrientation(@Orientation orientation: Int): Builder {
            this.orientation = orientation
            return this
        }

        /**
         * @param size Line size, dp
         */
        fun setSize(size: Float): Builder {
            this.size = size
            return this
        }

        fun setColor(color: Int): Builder {
            this.color = color
            return this
        }

        /**
         * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
         */
        fun setColorHex(color: String): Builder {
            return setColor(Color.parseColor(color))
        }

        /**
         * @param startMargin Start margin, dp
         */
        fun setStartMargin(startMargin: Float): Builder {
            this.startMargin = startMargin
            return this
        }

        /**
         * @param endMargin End margin, dp
         */
        fun setEndMargin(endMargin: Float): Builder {
            this.endMargin = endMargin
            return this
        }

        fun build(): LineSeparatorDecoration {
            return LineSeparatorDecoration(
                orientation,
                size,
                color,
                startMargin,
                endMargin,
            )
        }
    }

    /**
     * Reads -1 until getItemOffsets has resolved the dimensions.
     */
    val dividerSize: Int
        get() = dividerSizePx
    private val paint = Paint()

    /**
     * Current size of divider in pixels
     */
    private var dividerSizePx = UNSET_SIZE

    /**
     * Start margin in pixels
     */
    var startMarginPx = 0
        private set
    /**
     * End margin in pixels
     */
    var endMarginPx = 0
        private set

    /**
     * Обрабатывает [view] и [canvas], чтобы нарисовать divider в правильном
     * месте.
     */
    private fun drawDivider(view: View, canvas: Canvas) {
        canvas.run {
            val saveCount = save()
            // Half the divider width, so a stroke of full width is centered in the gap; for
            // example, a 4 px divider gives 2, so the line at bottom+2 covers bottom to bottom+4.
            val paddingHalf = dividerSizePx shr 1 // делим на два

            val startX: Int
            val startY: Int
            val stopX: Int
            val stopY: Int

            // HORIZONTAL draws a horizontal line below the child, inset along x by the margins;
            // VERTICAL draws a vertical line to its right, inset along y.
            if (orientation == RecyclerView.HORIZONTAL) {
                startX = view.left + startMarginPx
                startY = view.bottom + paddingHalf
                stopX = view.right - endMarginPx
                stopY = startY
            } else {
                startX = view.right + paddingHalf
                startY = view.top + startMarginPx
                stopX = startX
                stopY = view.bottom - endMarginPx
            }

            drawLine(startX.toFloat(), startY.toFloat(), stopX.toFloat(), stopY.toFloat(), paint)
            restoreToCount(saveCount)
        }
    }

    private fun resolveDimensions(context: Context) {
        // Only the first call converts; later calls reuse the stored pixel values.
        if (dividerSizePx == UNSET_SIZE) {
            context.run {
               resources.displayMetrics.also { dm ->
                    dividerSizePx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        size, dm
                    ).toInt()
                    // The paint is set up here rather than in onDraw, so drawing uses the values
                    // resolved during layout.
                    paint.strokeWidth = dividerSizePx.toFloat()
                    paint.color = color

                    startMarginPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        startMargin, dm
                    ).toInt();

                    endMarginPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        endMargin, dm
                    ).toInt()
                }
            }
        }
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        resolveDimensions(parent.context)
        // Only one side is set; super leaves the other sides at zero.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.right = dividerSizePx
        } else {
            outRect.bottom = dividerSizePx;
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val childCount = parent.childCount
        // Iterates the attached children, not adapter items, so only laid-out views get a line,
        // and the last one gets one too.
        for (i in 0 until childCount) {
            parent.getChildAt(i)?.also {
                drawDivider(it, c)
            }
        }
    }
}
