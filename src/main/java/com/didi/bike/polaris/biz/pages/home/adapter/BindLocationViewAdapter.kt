/*
 * Renders the single location card on the home list: the last reported place name and report time,
 * plus a find-car button. The adapter always reports one row and builds a LocationViewHolder,
 * whose bindLocation attaches the button listener and fills the text from dynamicInfo. The click
 * first records an action, then either handles the no-device case, stops with a notice toast for
 * an invalid location, or navigates to the find-car page.
 */
package com.didi.bike.polaris.biz.pages.home.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.HomeDeviceLocationItemBinding
import com.didi.bike.polaris.biz.pages.home.HomeViewHolder
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.recyclerview.LifecycleAwareViewHolder
import com.didi.bike.recyclerview.hostFragment

class BindLocationViewAdapter : RecyclerView.Adapter<LifecycleAwareViewHolder>() {
    override fun onBindViewHolder(holder: LifecycleAwareViewHolder, position: Int) {
        if (holder is LocationViewHolder) {
            holder.bindLocation()
        }
    }

    /**
     * 创建对应的类型的 ViewHolder 对象。
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LifecycleAwareViewHolder {
        // viewType is ignored; only the location card can be produced.
        return LocationViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return 1
    }

    @VisibleForTesting
    class LocationViewHolder(parent: ViewGroup) :
        HomeViewHolder(parent, R.layout.home_device_location_item) {
        val binding: HomeDeviceLocationItemBinding =
            HomeDeviceLocationItemBinding.bind(itemView)

        /**
         * The listener is attached on every bind. The texts change only when location info is
         * present, so a recycled holder keeps its earlier texts otherwise.
         */
        fun bindLocation() {
            binding.btnFindCar.setOnClickListener(locationClickListener)
            if (dynamicInfo?.locationInfo != null) {
                val location = dynamicInfo?.locationInfo ?: return
                binding.tvLocation.text = location.poiName
                binding.tvLocationTime.text = location.getFormattedReportTime()
            }
        }

        private val locationClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                performAction(8)
                // Without a device the no-device handling replaces navigation entirely.
                if (!hasDevice()) {
                    handleNoDevice()
                } else {
                    // Navigation is blocked only by a present but invalid location; a null
                    // location still lets the find-car page open.
                    if (dynamicInfo?.locationInfo != null && !dynamicInfo!!.locationInfo!!.isLocationValid()) {
                        ToastService.showToast(ToastType.Notice, "")
                        return
                    }
                    val controller: NavController? =
                        NavigationConfig.findNavController(hostFragment())
                    // A null controller makes the tap do nothing beyond the recorded action.
                    controller?.navigate(R.id.fragmentFindCar)
                }
            }
        }
    }
}
