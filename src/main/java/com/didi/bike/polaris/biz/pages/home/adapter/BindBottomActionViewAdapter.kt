package com.didi.bike.polaris.biz.pages.home.adapter

import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.act.detail.DetailFragmentManager
import com.didi.bike.polaris.biz.databinding.HomeBottomActionItemBinding
import com.didi.bike.polaris.biz.pages.home.HomeViewHolder
import com.didi.bike.recyclerview.LifecycleAwareViewHolder
import com.didi.bike.recyclerview.requireContext
import com.didi.bike.recyclerview.resources

/**
 * 首页底部入口：电池信息、骑行轨迹、骑行统计
 */
class BindBottomActionViewAdapter : RecyclerView.Adapter<LifecycleAwareViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifecycleAwareViewHolder {
        return BottomActionViewHolder(parent)
    }

    override fun onBindViewHolder(holder: LifecycleAwareViewHolder, position: Int) {
        if (holder is BottomActionViewHolder) {
            holder.bindData()
        }
    }

    override fun getItemCount(): Int = 1

    @VisibleForTesting
    class BottomActionViewHolder(parent: ViewGroup) :
        HomeViewHolder(parent, R.layout.home_bottom_action_item) {
        val binding: HomeBottomActionItemBinding = HomeBottomActionItemBinding.bind(itemView)

        init {
            binding.batteryView.setOnClickListener {
                performAction(9)
                val deviceId = deviceInfo?.deviceId
                if (deviceId.isNullOrEmpty()) handleNoDevice()
                else DetailFragmentManager.startBatteryInfo(requireContext(), deviceId)
            }
            binding.historyPathView.setOnClickListener {
                performAction(10)
                DetailFragmentManager.startHistoryPath(requireContext())
            }
            binding.rideStatsView.setOnClickListener {
                performAction(11)
                DetailFragmentManager.startRidingInfo(requireContext())
            }
        }

        fun bindData() {
            val battery = dynamicInfo?.batteryInfo
            binding.batteryView.setTexts(
                resources.getString(R.string.plr_home_battery_info),
                battery?.batteryLevelText ?: "--"
            )
            binding.historyPathView.setTexts(
                resources.getString(R.string.plr_home_history_path),
                resources.getString(R.string.plr_home_view_detail)
            )
            binding.rideStatsView.setTexts(
                resources.getString(R.string.plr_home_ride_stats),
                resources.getString(R.string.plr_home_view_detail)
            )
        }
    }
}
