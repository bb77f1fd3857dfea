/*
 * Feeds a RecyclerView from an internal list of store items, and binds each row through a StoresVH
 * built from one row layout.
 */
package com.didi.bike.polaris.biz.pages.store

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.network.bean.StoreListResp.StoreItem

class StoresAdapter : RecyclerView.Adapter<StoresVH>() {

    private val items: MutableList<StoreItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoresVH {
        return StoresVH(parent, R.layout.plr_store_item_view_ly)
    }

    override fun onBindViewHolder(holder: StoresVH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter, then
     * redraws every row.
     */
    fun setItems(list: List<StoreItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Each item supplies its own view type, and onCreateViewHolder builds the same layout
        // whatever that type is.
        return items[position].type
    }

}
