/*
 * Renders the single device-status card on the home list: battery level and colour, GPS signal
 * text, the device image, remaining distance, and a security strip of rotating alert messages. The
 * adapter always reports one row and always builds a MainViewHolder, whose bindContent fills every
 * part of the card from dynamicInfo and deviceInfo and then subscribes to
 * viewModel.securityAlerts. The security strip is redrawn in two ways: directly with the current
 * LiveData value on each bind, and by the observer on later emissions that are not Loading.
 * Tapping the message flipper records an action and navigates to the security center.
 */
package com.didi.bike.polaris.biz.pages.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.tech.AmmoxTechService
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.setTextWithUnit
import com.didi.bike.polaris.biz.databinding.HomeDeviceDynamicItemBinding
import com.didi.bike.polaris.biz.network.bean.DeviceDynamicInfo
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.SecurityAlertMessage
import com.didi.bike.polaris.biz.pages.home.HomeViewHolder
import com.didi.bike.recyclerview.LifecycleAwareViewHolder
import com.didi.bike.recyclerview.hostFragment
import com.didi.bike.recyclerview.requireContext
import com.didi.bike.recyclerview.resources

class BindDeviceViewAdapter : RecyclerView.Adapter<LifecycleAwareViewHolder>() {
    override fun onBindViewHolder(holder: LifecycleAwareViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            holder.bindContent()
        }
    }

    /**
     * 创建对应的类型的 ViewHolder 对象。
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LifecycleAwareViewHolder {
        // viewType is ignored, so this adapter can only produce the device card.
        return MainViewHolder(parent)
    }

    /**
     * Fixed at one row: the adapter shows the card whether or not device data has arrived yet.
     */
    override fun getItemCount(): Int {
        return 1
    }

    @VisibleForTesting
    class MainViewHolder(parent: ViewGroup) :
        HomeViewHolder(parent, R.layout.home_device_dynamic_item) {
        private val binding: HomeDeviceDynamicItemBinding =
            HomeDeviceDynamicItemBinding.bind(itemView)

        /**
         * Safe to call repeatedly on a recycled holder: each section either overwrites its views
         * or, when its data is null, leaves the previous content in place.
         */
        fun bindContent() {
            updateBattery(dynamicInfo)
            updateGpsState(dynamicInfo)

            AmmoxTechService.imageLoaderService().displayUrlWithError(
                deviceInfo?.faceImage,
                R.drawable.plr_home_fragment_car_icon,
                binding.ivDevice
            )

            // Remaining distance appears only when batteryType is exactly 0; a null dynamicInfo or
            // battery info compares as null != 0, so both views are hidden.
            if (dynamicInfo?.batteryInfo?.batteryType == 0) {
                binding.tvRemainKmLabel.visibility = View.VISIBLE
                binding.tvRemainKm.visibility = View.VISIBLE
            } else {
                binding.tvRemainKmLabel.visibility = View.GONE
                binding.tvRemainKm.visibility = View.GONE
            }

            // Registered with the holder as the lifecycle owner, so updates stop when that
            // lifecycle ends.
            viewModel.securityAlerts.observe(this, securityAlertObserver)
            // Draws the current value at once, without the Loading filter the observer applies.
            updateSecurityArea(viewModel.securityAlerts.value)
        }

        /**
         * When dynamicInfo or its batteryInfo is null, nothing is touched and the views keep their
         * earlier values.
         */
        private fun updateBattery(dynamicInfo: DeviceDynamicInfo?) {
            if (dynamicInfo != null && dynamicInfo.batteryInfo != null) {
                val batteryState = dynamicInfo.batteryInfo
                binding.vBatteryState.setPercent(batteryState!!.safeBatteryLevel)
                // The colour threshold uses clampedBatteryLevel, while the bar and text use
                // safeBatteryLevel; a level of 20 gets the low-battery colour and 21 gets the
                // normal one.
                if (batteryState.clampedBatteryLevel > 20) {
                    binding.tvBatteryPercent.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.plr_text_color1
                        )
                    )
                } else {
                    binding.tvBatteryPercent.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.plr_low_battery_level_text_color
                        )
                    )
                }
                // Shows the level with a "%" unit, e.g. 57 becomes "57" plus "%".
                setTextWithUnit(
                    binding.tvBatteryPercent, batteryState.safeBatteryLevel.toString(), "%"
                )
                binding.tvRemainKm.text = batteryState.travelDistanceText
            }
        }

        /**
         * The signal text is updated only when location info exists; otherwise the old text stays.
         */
        private fun updateGpsState(dynamicInfo: DeviceDynamicInfo?) {
            if (dynamicInfo != null && dynamicInfo.locationInfo != null) {
                val locationInfo = dynamicInfo.locationInfo
                binding.tvGpsState.text = locationInfo!!.getSignalBars()
            }
        }

        private val securityClickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                performAction(13)
                val controller: NavController? =
                    NavigationConfig.findNavController(hostFragment())
                controller?.navigate(R.id.fragmentSecurityCenter)
            }
        }

        private val securityAlertObserver: Observer<ResourceState<SecurityAlertMessage>?> =
            object : Observer<ResourceState<SecurityAlertMessage>?> {
                override fun onChanged(rs: ResourceState<SecurityAlertMessage>?) {
                    // Loading emissions are skipped, so a refresh keeps showing the last result
                    // until data or an error arrives.
                    if (rs !is ResourceState.Loading) {
                        updateSecurityArea(rs)
                    }
                }
            }

        /**
         * A null state or null data hides the whole strip. Otherwise the background and text
         * colour follow a precedence: any accident count above zero wins, then unlocked, then the
         * locked defaults. Example: accidentNum 2 on an unlocked device gives the accident
         * background and exception colour, yet still the unlocked scan icon.
         */
        private fun updateSecurityArea(alertMessageState: ResourceState<SecurityAlertMessage>?) {
            val alertMessage = alertMessageState?.data
            if (alertMessage != null) {
                binding.securityArea.visibility = View.VISIBLE
                binding.messageFlipper.setOnClickListener(securityClickListener)
                val accidentNum = alertMessage.securityMsgNumber
                // Copies the list so adding the default message below never changes the alert
                // message's own list.
                val messages = ArrayList(alertMessage.alertMessageList)
                var bgResId = R.drawable.home_security_content_bg_locked
                var iconResId = R.drawable.ic_security_scan_locked
                var textColor = ContextCompat.getColor(requireContext(), R.color.plr_text_color1)
                // Unlocked means lockStatus is exactly 0; missing status info counts as locked.
                val unLock =
                    dynamicInfo != null && dynamicInfo!!.deviceStatusInfo != null &&
                        dynamicInfo!!.deviceStatusInfo!!.lockStatus == 0
                if (accidentNum > 0) {
                    bgResId = R.drawable.home_security_content_bg_accident
                    textColor =
                        ContextCompat.getColor(requireContext(), R.color.textColorException)
                } else if (unLock) {
                    bgResId = R.drawable.home_security_content_bg_unlocked
                    textColor = ContextCompat.getColor(requireContext(), R.color.textColorBlue)
                }
                // 扫描图标只取决于开锁状态
                if (unLock) {
                    iconResId = R.drawable.ic_security_scan_unlocked
                }
                binding.vBackground.setBackgroundResource(bgResId)
                // 扫描图标
                binding.pbScanning.indeterminateDrawable = ContextCompat.getDrawable(
                    requireContext(),
                    iconResId
                )?.also {
                    it.setBounds(0, 0, binding.pbScanning.width, binding.pbScanning.height)
                }
                // 滚动信息
                binding.messageFlipper.removeAllViews()
                // Seconds to milliseconds: 3 becomes 3000.
                binding.messageFlipper.flipInterval = alertMessage.rollIntervalSeconds * 1000
                if (messages.isEmpty()) {
                    // 当默认滚动数据为空时，显示默认文案
                    messages.add(resources().getString(R.string.text_def_security_entrance_message))
                }
                for (msg in messages) {
                    val text =
                        LayoutInflater.from(requireContext()).inflate(
                            R.layout.home_security_message_item,
                            binding.messageFlipper,
                            false
                        ) as TextView
                    // Replaces the inflated params so each message fills the flipper.
                    text.layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    text.setTextColor(textColor)
                    text.text = msg
                    binding.messageFlipper.addView(text)
                }
                // Rotation runs only with two or more messages and a positive interval; the single
                // default message, or an interval of 0, stops it.
                if (messages.size > 1 && alertMessage.rollIntervalSeconds > 0) {
                    binding.messageFlipper.startFlipping()
                } else {
                    binding.messageFlipper.stopFlipping()
                }
            } else {
                binding.securityArea.visibility = View.GONE
            }
        }
    }
}
