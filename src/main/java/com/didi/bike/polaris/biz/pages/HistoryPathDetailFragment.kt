package com.didi.bike.polaris.biz.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.formatDouble
import com.didi.bike.polaris.biz.databinding.PlrFragmentPathDetailBinding
import com.didi.bike.polaris.biz.network.bean.HistoryPath
import com.didi.bike.polaris.biz.util.TimeFormatUtil

/**
 * 行程详情: one ride, received under "ridingInfo".
 */
class HistoryPathDetailFragment : Fragment() {

    private var binding: PlrFragmentPathDetailBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlrFragmentPathDetailBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_path_detail_title)
        b.toolbar.setNavigationOnClickListener { closePage() }
        val path = arguments?.getSerializable(KEY_RIDING_INFO) as? HistoryPath
        if (path == null) {
            b.bottomPanel.visibility = View.GONE
            return
        }
        bindPath(
            path, b.pathTime, b.startTime, b.endTime, b.startPoi, b.endPoi,
            b.distance, b.time, b.speed, b.carbon
        )
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val KEY_RIDING_INFO = "ridingInfo"

        /**
         * Fills the ride texts shared by the history list rows and this page.
         */
        internal fun bindPath(
            path: HistoryPath,
            pathTime: android.widget.TextView?,
            startTime: android.widget.TextView,
            endTime: android.widget.TextView,
            startPoi: android.widget.TextView,
            endPoi: android.widget.TextView,
            distance: android.widget.TextView,
            time: android.widget.TextView,
            speed: android.widget.TextView,
            carbon: android.widget.TextView,
        ) {
            pathTime?.text = path.formattedStartDate
            startTime.text = TimeFormatUtil.formatHourMinute(path.startTime)
            endTime.text = TimeFormatUtil.formatHourMinute(path.endTime)
            startPoi.text = path.startLocationInfo.poiName
            endPoi.text = path.endLocationInfo.poiName
            distance.text = "${formatDouble(path.ridingDistance)}km"
            time.text = TimeFormatUtil.formatDuration(path.ridingTime.toLong())
            speed.text = "${formatDouble(path.averageSpeed)}km/h"
            carbon.text = "${formatDouble(path.carbonReduction)}kg"
        }
    }
}
