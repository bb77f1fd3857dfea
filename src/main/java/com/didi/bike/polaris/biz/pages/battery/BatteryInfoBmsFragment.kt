package com.didi.bike.polaris.biz.pages.battery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentBatteryInfoBmsBinding
import com.didi.bike.polaris.biz.network.bean.DeviceDynamicInfo
import com.didi.bike.polaris.biz.util.TimeFormatUtil
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * Battery with a BMS: level, range, today's usage, temperature, cycles and health.
 */
class BatteryInfoBmsFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private var binding: FragmentBatteryInfoBmsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentBatteryInfoBmsBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        // The host page has the toolbar.
        b.appBar.visibility = View.GONE
        b.refreshBtn.setOnClickListener { boundDeviceViewModel.refreshDynamicInfo(true) }
        boundDeviceViewModel.getBoundDeviceDynamicState().observe(viewLifecycleOwner) {
            show(boundDeviceViewModel.getDynamicInfo())
        }
    }

    private fun show(info: DeviceDynamicInfo?) {
        val b = binding ?: return
        val battery = info?.batteryInfo ?: return
        b.batteryIcon.setImageResource(battery.batteryIconRes)
        b.batteryIdTv.text = getString(R.string.plr_battery_id_format, battery.batteryId)
        b.batterySpecTv.text = getString(R.string.plr_battery_spec_format, battery.batterySpecification)
        b.percentTv.text = battery.batteryLevelText
        b.kmTv.text = battery.travelDistanceText
        b.leftTextLabel.setText(R.string.plr_battery_remaining)
        b.rightTextLabel.setText(R.string.plr_battery_range)
        b.lastUpdateTv.setText(R.string.plr_battery_last_update)
        b.lastUpdateTimeTv.text = TimeFormatUtil.formatDateTime(info.locationInfo.locationReportTime)
        b.batteryTodayUsageView.setTitle(battery.dayUseBatteryLevelText)
        b.batteryTodayUsageView.setSubTitle(getString(R.string.plr_battery_today_usage))
        b.batteryTempView.setTitle(battery.temperatureText)
        b.batteryTempView.setSubTitle(getString(R.string.plr_battery_temperature))
        b.batteryCycleTimesView.setTitle(battery.cycleIndexText)
        b.batteryCycleTimesView.setSubTitle(getString(R.string.plr_battery_cycles))
        b.batteryHealthScoreView.setTitle(battery.healthScoreText)
        b.batteryHealthScoreView.setSubTitle(getString(R.string.plr_battery_health))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
