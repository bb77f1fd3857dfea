package com.didi.bike.polaris.biz.pages.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import com.didi.bike.polaris.biz.pages.closePage
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentSecurityCenterBinding
import com.didi.bike.polaris.biz.databinding.SecurityCenterTabItemBinding
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.network.bean.SecurityCenter
import com.didi.bike.polaris.biz.network.bean.SecurityTab
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 安全中心: the vehicle's security state, one tab per message type with its count, and the
 * messages of the selected type.
 */
class SecurityCenterFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private val viewModel by viewModels<SecurityCenterViewModel>()
    private var binding: FragmentSecurityCenterBinding? = null
    private var tabs: List<SecurityTab> = emptyList()
    private var mediator: TabLayoutMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentSecurityCenterBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.toolbar.title = getString(R.string.plr_security_center_title)
        b.toolbar.setNavigationOnClickListener { closePage() }
        viewModel.observe(SecurityCenterViewModel.ALL_TYPES).observe(viewLifecycleOwner) { state ->
            state.data?.let { showOverview(it) }
            if (state is ResourceState.Error) {
                ToastService.show(ToastType.Notice, state.message ?: getString(R.string.plr_text_server_busy))
            }
        }
        // The overview loads once the bound vehicle is known.
        boundDeviceViewModel.getBoundDeviceInfoState().observe(viewLifecycleOwner) { state ->
            if (state is ResourceState.Loading) return@observe
            val deviceId = state.data?.deviceId
            if (deviceId.isNullOrEmpty()) {
                ToastService.show(ToastType.Notice, getString(R.string.plr_text_no_bound_vehicle))
            } else if (viewModel.observe(SecurityCenterViewModel.ALL_TYPES).value == null) {
                viewModel.load(deviceId, SecurityCenterViewModel.ALL_TYPES)
            }
        }
    }

    private fun showOverview(center: SecurityCenter) {
        val b = binding ?: return
        b.stateTitle.text = center.content?.title ?: ""
        b.stateSubtitle.text = center.content?.content ?: ""
        val exceptions = center.tabItems?.sumOf { it.count } ?: 0
        b.stateIcon.setImageResource(
            if (exceptions > 0) R.drawable.ic_security_scan_unlocked else R.drawable.ic_security_scan_locked
        )
        val newTabs = center.tabItems ?: emptyList()
        if (newTabs.map { it.msgType } != tabs.map { it.msgType } || b.contentPager.adapter == null) {
            tabs = newTabs
            mediator?.detach()
            b.contentPager.adapter = ContentPagerAdapter(this, tabs.map { it.msgType })
            mediator = TabLayoutMediator(b.tabs, b.contentPager) { tab, position ->
                val item = SecurityCenterTabItemBinding.inflate(layoutInflater, b.tabs, false)
                tab.customView = item.root
            }.also { it.attach() }
        } else {
            tabs = newTabs
        }
        for (i in tabs.indices) {
            val view = b.tabs.getTabAt(i)?.customView ?: continue
            val item = SecurityCenterTabItemBinding.bind(view)
            item.title.text = tabs[i].typeName
            item.subtitle.text = tabs[i].count.toString()
        }
    }

    override fun onDestroyView() {
        mediator?.detach()
        mediator = null
        binding = null
        tabs = emptyList()
        super.onDestroyView()
    }

    private class ContentPagerAdapter(fragment: Fragment, val types: List<Int>) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = types.size

        override fun createFragment(position: Int): Fragment = SecurityContentFragment.newInstance(types[position])
    }
}
