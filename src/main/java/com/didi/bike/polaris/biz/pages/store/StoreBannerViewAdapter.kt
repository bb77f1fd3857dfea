/*
 * Shows one view built elsewhere as the adapter's only item, or nothing until setLegoView is
 * called. The holder detaches that view from any previous parent and adds it into the inflated
 * banner layout.
 */
package com.didi.bike.polaris.biz.pages.store

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrStoreBannerViewLyBinding
import com.didi.bike.recyclerview.AutoInflateViewHolder

class StoreBannerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var legoView: View? = null

    private var legoViewType = 0

    fun setLegoView(legoView: View) {
        this.legoView = legoView
        // Bumping the view type makes RecyclerView create a new holder around the new view instead
        // of reusing one built around the old view.
        legoViewType++
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return legoViewType
    }

    override fun getItemCount(): Int {
        // Zero items until a view is supplied, which keeps onCreateViewHolder from running with a
        // null legoView.
        return if (legoView == null) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BannerItemViewHolder(parent, legoView!!)
    }

    /**
     * Nothing to bind here, because the view is attached once when the holder is constructed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    class BannerItemViewHolder(parent: ViewGroup, val legoView: View) : AutoInflateViewHolder(parent, R.layout.plr_store_banner_view_ly) {

        val binding = PlrStoreBannerViewLyBinding.bind(itemView)

        init {

            // 解除其他地方对legoView的引用, 不然会crash.
            // java.lang.IllegalStateException: The specified child already has a parent. You must call removeView() on the child's parent first.
            (legoView.parent as ViewGroup?)?.removeView(legoView)
            binding.root.addView(legoView)
        }
    }

}
