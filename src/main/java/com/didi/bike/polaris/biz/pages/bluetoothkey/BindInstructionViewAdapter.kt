/*
 * Supplies exactly one bind-instruction row. Its holder is always a BindInstructionViewHolder, so
 * the cast in onBindViewHolder holds, and the row receives index 1 (position 0 plus one).
 */
package com.didi.bike.polaris.biz.pages.bluetoothkey

import android.view.ViewGroup
import com.didi.bike.recyclerview.LifecycleAwareAdapter
import com.didi.bike.recyclerview.LifecycleAwareViewHolder

class BindInstructionViewAdapter : LifecycleAwareAdapter<LifecycleAwareViewHolder>() {
    override fun onBindViewHolder(holder: LifecycleAwareViewHolder, position: Int) {
        (holder as BindInstructionViewHolder).bind(position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifecycleAwareViewHolder {
        return BindInstructionViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return 1
    }
}
