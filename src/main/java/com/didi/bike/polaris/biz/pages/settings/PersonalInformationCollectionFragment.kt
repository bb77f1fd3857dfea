/*
 * Builds a settings screen that lists, in grouped rows, the personal information the app collects.
 * It first shows the basic groups from CollectViewModel, then adds identity, usage and device
 * groups as their data arrives. Real-name and user-info results come through LiveData observers,
 * while the history-path count comes from a direct KopService callback. Each branch changes the
 * adapter's own groups list through the view model and then calls notifyDataSetChanged. When the
 * user is not logged in, no requests are made and all three groups are added at once from empty or
 * default values.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentPersonalInfoCollectBinding
import com.didi.bike.polaris.biz.network.bean.HistoryPathResp
import com.didi.bike.polaris.biz.network.bean.RealNameData
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.UserInfoCollectResp
import com.didi.bike.polaris.biz.network.request.HistoryPathReq
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.recyclerview.LineSeparatorDecoration

class PersonalInformationCollectionFragment : Fragment(R.layout.fragment_personal_info_collect) {

    private val collectViewModel by viewModels<CollectViewModel>()
    // Shared across the whole process rather than scoped to this fragment
    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()

    private lateinit var viewBinding: FragmentPersonalInfoCollectBinding
    private lateinit var mAdapter: PersonalInformationCollectionAdapter

    /**
     * Lazy, so requireContext is only called on first use in onViewCreated, once the fragment is
     * attached.
     */
    private val itemSeparator by lazy {
        LineSeparatorDecoration.Builder()
            .setColor(ContextCompat.getColor(requireContext(), R.color.plr_color_F3F4F5))
            .setSize(12f)
            .setOrientation(LinearLayoutManager.HORIZONTAL)
            .build()
    }

    private val realNameObserver = Observer<ResourceState<RealNameData>> {
        if (it is ResourceState.Success) {
            collectViewModel.addIdentityInfoGroup(it.data, mAdapter.groups)
            mAdapter.notifyDataSetChanged()
        } else {
            collectViewModel.addIdentityInfoGroup(null, mAdapter.groups)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * On Success the response is passed with false; any other state passes an empty
     * UserInfoCollectResp with true, the same flag pattern the usage group gets in onFail.
     */
    private val userInfoObserver = Observer<ResourceState<UserInfoCollectResp>> {
        if (it is ResourceState.Success) {
            collectViewModel.addDeviceInfoGroup(it.data!!, false, mAdapter.groups)
            mAdapter.notifyDataSetChanged()
        } else {
            collectViewModel.addDeviceInfoGroup(UserInfoCollectResp(), true, mAdapter.groups)
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Holds the count from the last successful history response; onFail and the logged-out path
     * reuse it, so a failure before any success passes 0.
     */
    private var pageIndex = 0

    private fun loadHistoryPath() {
        val req = HistoryPathReq()
        KopService.request(req, object : HttpCallback<HistoryPathResp>() {
            override fun onSuccess(historyPathResp: HistoryPathResp?) {
                pageIndex = historyPathResp?.counts!!
                collectViewModel.addUsageInfoGroup(
                    boundDeviceViewModel.isDeviceBound(),
                    false,
                    pageIndex,
                    mAdapter.groups
                )
                mAdapter.notifyDataSetChanged()
            }

            override fun onFail(code: Int, msg: String?) {
                collectViewModel.addUsageInfoGroup(
                    boundDeviceViewModel.isDeviceBound(),
                    true,
                    pageIndex,
                    mAdapter.groups
                )
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentPersonalInfoCollectBinding.bind(view)
        // The adapter must exist before the observers are registered, since they read
        // mAdapter.groups on every delivery.
        mAdapter = PersonalInformationCollectionAdapter()
        viewBinding.recyclerView.adapter = mAdapter
        viewBinding.recyclerView.addItemDecoration(itemSeparator)
        // Set before any group is added, so the identity, usage and device groups go into this
        // list; when logged in, their order depends on which response returns first.
        mAdapter.replaceGroups(
            collectViewModel.getBasicInfoGroups()
        )

        collectViewModel.realNameLiveData.observeUnsticky(viewLifecycleOwner, realNameObserver)

        collectViewModel.userInfoCollectLiveData.observeUnsticky(
            viewLifecycleOwner,
            userInfoObserver
        )

        // The three requests are started one after another without waiting for each other.
        if (UserInfoService.isLoggedIn()) {
            collectViewModel.requestRealNameData()
            loadHistoryPath()
            collectViewModel.requestUserInfoCollect()
        } else {
            collectViewModel.addIdentityInfoGroup(null, mAdapter.groups)
            // Passes false for the bound state here instead of asking boundDeviceViewModel.
            collectViewModel.addUsageInfoGroup(false, false, pageIndex, mAdapter.groups)
            collectViewModel.addDeviceInfoGroup(UserInfoCollectResp(), false, mAdapter.groups)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
