/*
 * Feeds VehicleMessage items into a recycler list. getItemViewType reads each item's viewType,
 * onCreateView inflates the layout for that type, and onCreateViewHolder wraps the view in the
 * holder for the same type. The two when blocks must stay in step, so that each holder gets a
 * layout containing the views it looks up.
 */
package com.didi.bike.polaris.biz.pages.vehiclemessage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.pages.vehiclemessage.viewholder.BlankViewHolder
import com.didi.bike.polaris.biz.pages.vehiclemessage.viewholder.DateViewHolder
import com.didi.bike.polaris.biz.pages.vehiclemessage.viewholder.MessageViewHolder
import com.didi.bike.polaris.biz.pages.vehiclemessage.viewholder.NoMoreViewHolder
import com.didi.bike.polaris.biz.widgets.recyclerview.AbsRecyclerAdapter
import com.didi.bike.polaris.biz.widgets.recyclerview.AbsViewBinder

/**
 * 适配器
 */
class VehicleMessageAdapter(context: Context?) : AbsRecyclerAdapter<AbsViewBinder<VehicleMessage>, VehicleMessage>(context) {

    /**
     * An unknown type falls back to the blank layout. With attachToRoot false, the list attaches
     * the view to parent later.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int) = inflater.inflate(
            when (viewType) {
                VehicleMessage.ViewType.DATE -> R.layout.plr_item_view_message_date
                VehicleMessage.ViewType.BLANK -> R.layout.plr_item_view_blank
                VehicleMessage.ViewType.NO_MORE -> R.layout.plr_item_view_no_more
                VehicleMessage.ViewType.MESSAGE -> R.layout.plr_item_view_message
                else -> R.layout.plr_item_view_blank
            }, parent, false)

    /**
     * An unknown type gets BlankViewHolder, which matches the blank layout chosen above.
     */
    override fun onCreateViewHolder(view: View, viewType: Int) = when (viewType) {
        VehicleMessage.ViewType.DATE -> DateViewHolder(view)
        VehicleMessage.ViewType.BLANK -> BlankViewHolder(view)
        VehicleMessage.ViewType.NO_MORE -> NoMoreViewHolder(view)
        VehicleMessage.ViewType.MESSAGE -> MessageViewHolder(view)
        else -> BlankViewHolder(view)
    }

    /**
     * For example, an item built as VehicleMessage(ViewType.DATE) returns 2, which selects the
     * date layout and DateViewHolder.
     */
    override fun getItemViewType(position: Int) = items[position].viewType
}
