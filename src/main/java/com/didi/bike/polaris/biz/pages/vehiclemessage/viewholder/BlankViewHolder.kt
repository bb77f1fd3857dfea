/*
 * Binds a VehicleMessage to a spacer row by copying the item's position value into the spacer
 * view's layout height, so each item sets its own gap height.
 */
package com.didi.bike.polaris.biz.pages.vehiclemessage.viewholder

import android.view.View
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.pages.vehiclemessage.VehicleMessage
import com.didi.bike.polaris.biz.widgets.recyclerview.AbsViewBinder

class BlankViewHolder(view: View) : AbsViewBinder<VehicleMessage>(view) {
    private lateinit var blankView : View

    override fun initView() {
        blankView = getView(R.id.v_blank)
    }

    override fun bind(data: VehicleMessage?) {
        // Null data leaves the height from any earlier binding in place.
        data?.let {
            val params = blankView.layoutParams
            params.height = it.position
            blankView.layoutParams = params
        }
    }
}
