package com.didi.bike.polaris.biz.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.PlrFragmentRideInfoStatsLyBinding
import com.didi.bike.polaris.biz.network.bean.RidePeriodStatsResp
import com.didi.bike.polaris.biz.network.bean.RideStatsResp
import com.didi.bike.polaris.biz.network.request.RidePeriodStatsReq
import com.didi.bike.polaris.biz.network.request.RideStatsReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.ToastService

/**
 * 骑行统计: totals on top, a bar chart per day/week/month/ride, and the figures of the selected bar.
 */
class RideInfoStatsFragment : Fragment() {

    private var binding: PlrFragmentRideInfoStatsLyBinding? = null
    private var period = PERIOD_DAY
    private var statistics: List<RidePeriodStatsResp.Statistic> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlrFragmentRideInfoStatsLyBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_home_ride_stats)
        b.toolbar.setNavigationOnClickListener { closePage() }
        b.topLabel1.setText(R.string.plr_ride_total_distance)
        b.topLabel2.setText(R.string.plr_ride_total_time)
        b.topLabel3.setText(R.string.plr_ride_total_carbon)
        b.batteryBottomRectView1.setSubTitle(getString(R.string.plr_ride_distance))
        b.batteryBottomRectView2.setSubTitle(getString(R.string.plr_ride_time))
        b.batteryBottomRectView3.setSubTitle(getString(R.string.plr_ride_speed))
        b.batteryBottomRectView4.setSubTitle(getString(R.string.plr_ride_carbon))
        val periods = listOf(b.periodDayTv, b.periodWeekTv, b.periodMonthTv, b.periodFrequencyTv)
        periods.forEachIndexed { index, button ->
            button.setOnClickListener { selectPeriod(index, periods) }
        }
        b.pillarsContainer.onPillarSelected = { showStatistic(it) }
        loadTotals()
        selectPeriod(period, periods)
    }

    private fun loadTotals() {
        KopService.request(RideStatsReq(), object : HttpCallback<RideStatsResp>() {
            override fun onSuccess(result: RideStatsResp?) {
                val b = binding ?: return
                val stats = result ?: RideStatsResp()
                b.topTv1.text = stats.ridingDistanceText
                b.topTv2.text = stats.ridingTimeText
                b.topTv3.text = stats.carbonReductionText
            }

            override fun onFail(code: Int, msg: String?) {
                if (binding != null) ToastService.show(ToastType.Notice, msg ?: getString(R.string.plr_text_server_busy))
            }
        })
    }

    private fun selectPeriod(index: Int, buttons: List<Button>) {
        period = index
        buttons.forEachIndexed { i, button -> button.isSelected = i == index }
        KopService.request(RidePeriodStatsReq(index), object : HttpCallback<RidePeriodStatsResp>() {
            override fun onSuccess(result: RidePeriodStatsResp?) {
                if (period != index) return
                showPeriod(result?.ridingStatistics ?: emptyList())
            }

            override fun onFail(code: Int, msg: String?) {
                if (period != index) return
                showPeriod(emptyList())
                if (binding != null) ToastService.show(ToastType.Notice, msg ?: getString(R.string.plr_text_server_busy))
            }
        })
    }

    private fun showPeriod(list: List<RidePeriodStatsResp.Statistic>) {
        val b = binding ?: return
        statistics = list
        b.pillarsContainer.setPillars(list.map { it.ridingDistance }, list.map { it.axisPeriodTime })
        if (list.isEmpty()) {
            b.rideOneStatTime.setText(R.string.plr_ride_no_data)
            listOf(b.batteryBottomRectView1, b.batteryBottomRectView2, b.batteryBottomRectView3, b.batteryBottomRectView4)
                .forEach { it.setTitle("--") }
        } else {
            b.horizontalScrollView.post { b.horizontalScrollView.fullScroll(View.FOCUS_RIGHT) }
        }
    }

    private fun showStatistic(index: Int) {
        val b = binding ?: return
        val stat = statistics.getOrNull(index) ?: return
        b.rideOneStatTime.text = stat.periodTime
        b.batteryBottomRectView1.setTitle(stat.ridingDistanceText)
        b.batteryBottomRectView2.setTitle(stat.getFormattedRidingTime())
        b.batteryBottomRectView3.setTitle(stat.averageSpeedText)
        b.batteryBottomRectView4.setTitle(stat.carbonReductionText)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val PERIOD_DAY = 0
        const val PERIOD_WEEK = 1
        const val PERIOD_MONTH = 2
        const val PERIOD_RIDE = 3
    }
}
