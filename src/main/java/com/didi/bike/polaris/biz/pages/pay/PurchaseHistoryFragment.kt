/*
 * Shows the bound device's purchase history in a pull-to-refresh list. The view model's
 * purchase-history stream drives two adapters: one holds the records and one placed after it shows
 * a loading, empty or error row. Requests start when the view is created, on pull-to-refresh and
 * from the error row's retry button. Each request needs device info from the process-scoped view
 * model.
 */
package com.didi.bike.polaris.biz.pages.pay

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentPurchaseHistoryBinding
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.ServerPurchaseHistory
import com.didi.bike.polaris.biz.network.bean.ServerPurchaseHistoryResp
import com.didi.bike.polaris.biz.viewmodel.AutoServerViewModel
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.recyclerview.LineSeparatorDecoration
import com.didi.bike.recyclerview.StateAdapter

class PurchaseHistoryFragment : Fragment(R.layout.fragment_purchase_history) {

    private lateinit var viewBinding: FragmentPurchaseHistoryBinding
    /**
     * This is built lazily because requireContext() only works once the fragment is attached, not
     * while its fields are being initialized.
     */
    private val separatorDecoration by lazy {
        LineSeparatorDecoration.Builder()
            .setColor(ContextCompat.getColor(requireContext(), R.color.white))
            .setSize(15f)
            .setOrientation(RecyclerView.HORIZONTAL)
            .build()
    }

    private val contentAdapter = PurchaseHistoryAdapter()

    private val stateAdapter = PurchaseHistoryStateAdapter { requestHistory() }
    /**
     * The content adapter comes first, so the state row always appears below any records.
     */
    private val concatAdapter = ConcatAdapter(contentAdapter, stateAdapter)

    private val autoServerViewModel: AutoServerViewModel by viewModels()
    private val boundDeviceViewModel: BoundDeviceViewModel by processViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding = FragmentPurchaseHistoryBinding.bind(view)
        viewBinding.refreshLayout.setColorSchemeResources(R.color.plr_brand_color)
        viewBinding.recyclePurchase.addItemDecoration(separatorDecoration)
        viewBinding.recyclePurchase.adapter = concatAdapter
        autoServerViewModel.getPurchaseHistory().observeUnsticky(viewLifecycleOwner, historyObserver)
        viewBinding.refreshLayout.setOnRefreshListener {
            requestHistory()
            // With no device info, requestHistory() sends nothing, so no later emission would
            // clear the spinner. It is stopped here instead.
            if (boundDeviceViewModel.getDeviceInfo() == null) {
                viewBinding.refreshLayout.isRefreshing = false
            }
        }
        requestHistory()
    }

    private fun requestHistory() {
        // Does nothing when no device info is present.
        boundDeviceViewModel.getDeviceInfo()?.let {
            autoServerViewModel.requestPurchaseHistory(it.deviceId)
        }
    }

    private val historyObserver = Observer<ResourceState<ServerPurchaseHistoryResp>> {
        val list = it.data?.renewalRecords ?: emptyList<ServerPurchaseHistory>()
        val loading = it is ResourceState.Loading
        // While loading, the loading row shows only when there is no data yet. If earlier data
        // exists, the list stays visible and the state row is set to idle.
        if (loading) {
            // 当前正在加载中
            if (it.data == null) {
                stateAdapter.setState(StateAdapter.State.loading())
            } else {
                stateAdapter.setState(StateAdapter.State.idle())
            }
        } else if (it is ResourceState.Success) {
            // 当前加载成功
            if (list.isEmpty()) {
                stateAdapter.setState(StateAdapter.State.empty())
            } else {
                stateAdapter.setState(StateAdapter.State.idle())
            }
            contentAdapter.setHistoryList(list)
        } else if (it is ResourceState.Error) {
            // 当前加载失败
            if (list.isEmpty()) {
                stateAdapter.setState(StateAdapter.State.error())
            } else {
                stateAdapter.setState(StateAdapter.State.idle())
            }
        }
        // The spinner tracks the Loading state on every emission, so both Success and Error stop
        // it.
        viewBinding.refreshLayout.isRefreshing = loading
    }

    /**
     * Created on the first lookup, this maps view ids to views found in the current view
     * hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null


    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedView(@IdRes id: Int): View? {
        val views = viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }

        // A cached entry wins. Otherwise the view is looked up and stored only if it is found, so
        // a miss is retried on the next call. While the fragment has no view, this returns null.
        return views[id] ?: view?.findViewById<View>(id)?.apply {
            views[id] = this
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared so views from the destroyed hierarchy are not returned once a new
        // view is created.
        clearViewCache()
    }

}
