/*
 * Shows a single clickable action row only while no device is bound, and reports its clicks to the
 * listener the caller supplies.
 */
package com.didi.bike.polaris.biz.pages.mine

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.MineBindCarActionItemBinding
import com.didi.bike.polaris.biz.network.bean.DeviceInfo
import com.didi.bike.recyclerview.LifecycleAwareViewHolder

class BindActionAdapter(private val clickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val devices = mutableListOf<DeviceInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActionViewHolder(parent, clickListener)
    }

    /**
     * The row has no data to bind; its content comes entirely from the layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun getItemCount(): Int {
        // An empty device list gives one row and any bound device gives zero, so setDevices
        // toggles whether the action row appears.
        return if (devices.isEmpty()) 1 else 0
    }

    fun setDevices(devices: List<DeviceInfo>) {
        this.devices.clear()
        this.devices.addAll(devices)
        notifyDataSetChanged()
    }

    class ActionViewHolder(parent: ViewGroup,clickListener: View.OnClickListener): LifecycleAwareViewHolder(parent, R.layout.mine_bind_car_action_item) {
        val binding = MineBindCarActionItemBinding.bind(itemView)

        init {
            binding.root.setOnClickListener {
                // The listener receives itemView as the clicked view.
                clickListener.onClick(itemView)
            }
        }
    }

}
