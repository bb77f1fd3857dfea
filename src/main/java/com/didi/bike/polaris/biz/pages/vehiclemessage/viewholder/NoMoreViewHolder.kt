/*
 * Shows a fixed end-of-list message from string resources in a footer row; the bound
 * VehicleMessage is ignored, so bind sets the same text even when the data is null.
 */
package com.didi.bike.polaris.biz.pages.vehiclemessage.viewholder

import android.view.View
import android.widget.TextView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.pages.vehiclemessage.VehicleMessage
import com.didi.bike.polaris.biz.widgets.recyclerview.AbsViewBinder

class NoMoreViewHolder(view: View) : AbsViewBinder<VehicleMessage>(view) {
    private lateinit var tvNoMore : TextView

    override fun initView() {
        tvNoMore = getView(R.id.tv_no_more) as TextView
    }

    override fun bind(data: VehicleMessage?) {
        tvNoMore.text = mView.context.getText(R.string.plr_fragment_vehicle_message_no_more_message)
    }
}
