package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.view.ViewGroup
import com.didi.bike.recyclerview.LifecycleAwareAdapter
import com.didi.bike.recyclerview.LifecycleAwareViewHolder

/**
 * One header row with a title and an optional subtitle, at the top of a Bluetooth-key page.
 */
internal class HeaderAdapter : LifecycleAwareAdapter<LifecycleAwareViewHolder>() {
    private var title: String = ""
    private var subTitle: String? = null

    fun set(title: String, subTitle: String?) {
        this.title = title
        this.subTitle = subTitle
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifecycleAwareViewHolder =
        HeaderViewHolder(parent, true)

    override fun onBindViewHolder(holder: LifecycleAwareViewHolder, position: Int) {
        val header = holder as HeaderViewHolder
        header.titleView.text = title
        header.subTitleView.text = subTitle
        header.subTitleView.visibility = if (subTitle.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
    }

    override fun getItemCount(): Int = 1
}
