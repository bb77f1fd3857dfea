/*
 * Adds a fixed bottom offset of rowSpace pixels under every item, which spaces out the rows of the
 * services grid.
 */
package com.didi.bike.polaris.biz.pages.storedetails

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StoreServiceItemDecoration(private val rowSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only the bottom is overwritten; the other offsets keep whatever the base call set.
        outRect.bottom = rowSpace
    }
}
