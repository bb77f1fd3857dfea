package com.didi.bike.polaris.biz.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.act.detail.DetailFragmentManager
import com.didi.bike.polaris.biz.databinding.PlrFragmentHistoryPathTimeLayoutBinding
import com.didi.bike.polaris.biz.databinding.PlrFragmentRideHistoryPathItemLyBinding
import com.didi.bike.polaris.biz.databinding.PlrFragmentRideHistoryPathLyBinding
import com.didi.bike.polaris.biz.network.bean.HistoryPath
import com.didi.bike.polaris.biz.network.bean.HistoryPathResp
import com.didi.bike.polaris.biz.network.request.HistoryPathReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.ToastService

/**
 * 骑行轨迹: the rides grouped by day, newest first; a ride opens its detail page.
 */
class RideHistoryPathFragment : Fragment() {

    private var binding: PlrFragmentRideHistoryPathLyBinding? = null
    private val adapter = DayAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = PlrFragmentRideHistoryPathLyBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_home_history_path)
        b.toolbar.setNavigationOnClickListener { closePage() }
        b.historyPath.layoutManager = LinearLayoutManager(requireContext())
        b.historyPath.adapter = adapter
        load()
    }

    private fun load() {
        KopService.request(HistoryPathReq(), object : HttpCallback<HistoryPathResp>() {
            override fun onSuccess(result: HistoryPathResp?) {
                show(result?.ridingRecords ?: emptyList())
            }

            override fun onFail(code: Int, msg: String?) {
                show(emptyList())
                if (binding != null) ToastService.show(ToastType.Notice, msg ?: getString(R.string.plr_text_server_busy))
            }
        })
    }

    private fun show(records: List<HistoryPath>) {
        val b = binding ?: return
        val days = records.sortedByDescending { it.startTime }
            .groupBy { it.formattedStartDate }
            .toList()
        adapter.days = days
        b.vgNoneMessage.visibility = if (days.isEmpty()) View.VISIBLE else View.GONE
        b.historyPath.visibility = if (days.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private class DayAdapter : RecyclerView.Adapter<DayAdapter.Holder>() {
        var days: List<Pair<String, List<HistoryPath>>> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(PlrFragmentHistoryPathTimeLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (day, paths) = days[position]
            holder.binding.pathTime.text = day
            holder.binding.pathRecycler.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.binding.pathRecycler.adapter = PathAdapter(paths)
        }

        override fun getItemCount(): Int = days.size

        class Holder(val binding: PlrFragmentHistoryPathTimeLayoutBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private class PathAdapter(val paths: List<HistoryPath>) : RecyclerView.Adapter<PathAdapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(PlrFragmentRideHistoryPathItemLyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val path = paths[position]
            val b = holder.binding
            HistoryPathDetailFragment.bindPath(
                path, null, b.startTime, b.endTime, b.startPoi, b.endPoi,
                b.distance, b.time, b.speed, b.carbon
            )
            b.root.setOnClickListener { DetailFragmentManager.startPathDetail(it.context, path) }
        }

        override fun getItemCount(): Int = paths.size

        class Holder(val binding: PlrFragmentRideHistoryPathItemLyBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
