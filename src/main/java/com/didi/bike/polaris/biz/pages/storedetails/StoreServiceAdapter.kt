/*
 * Adapts StoreService items into RecyclerView rows on the store details page; each row is inflated
 * from the service item layout and bound by ServiceViewHolder. viewType is ignored, so every item
 * uses the same layout and holder type. The item list itself is supplied through the base
 * adapter's setItems.
 */
package com.didi.bike.polaris.biz.pages.storedetails

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.pages.storedetails.viewholder.ServiceViewHolder
import com.didi.bike.polaris.biz.widgets.recyclerview.AbsRecyclerAdapter
import com.didi.bike.polaris.biz.widgets.recyclerview.AbsViewBinder

class StoreServiceAdapter(context: Context?) :
    AbsRecyclerAdapter<AbsViewBinder<StoreService>, StoreService>(context) {

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): View {
        return inflater.inflate(R.layout.plr_item_store_service, parent, false)
    }

    override fun createViewHolder(itemView: View, viewType: Int): AbsViewBinder<StoreService> {
        return ServiceViewHolder(itemView)
    }
}
