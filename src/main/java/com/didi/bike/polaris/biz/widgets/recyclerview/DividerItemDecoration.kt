package com.didi.bike.polaris.biz.widgets.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [drawable] between the items of a list; after the last item too when [drawLast].
 */
class DividerItemDecoration(private val orientation: Int) : RecyclerView.ItemDecoration() {
    var drawable: Drawable = ColorDrawable(0x1F000000)
    var drawLast: Boolean = true

    private fun size(): Int = if (orientation == RecyclerView.VERTICAL) {
        drawable.intrinsicHeight.coerceAtLeast(1)
    } else {
        drawable.intrinsicWidth.coerceAtLeast(1)
    }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return position != RecyclerView.NO_POSITION && (drawLast || position < count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, size())
        } else {
            outRect.set(0, 0, size(), 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            if (orientation == RecyclerView.VERTICAL) {
                val top = child.bottom
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + size())
            } else {
                val left = child.right
                drawable.setBounds(left, parent.paddingTop, left + size(), parent.height - parent.paddingBottom)
            }
            drawable.draw(c)
        }
    }
}
