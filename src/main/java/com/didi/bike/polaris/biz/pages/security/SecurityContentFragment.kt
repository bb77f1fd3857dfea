package com.didi.bike.polaris.biz.pages.security

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.bike.polaris.biz.databinding.FragmentSecurityContentBinding
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel

/**
 * One tab of the security center: the messages of one type, pulled to refresh.
 */
class SecurityContentFragment : Fragment() {

    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()
    private val viewModel by viewModels<SecurityCenterViewModel>({ requireParentFragment() })
    private var binding: FragmentSecurityContentBinding? = null
    private val msgType: Int
        get() = arguments?.getInt(KEY_MSG_TYPE, SecurityCenterViewModel.ALL_TYPES) ?: SecurityCenterViewModel.ALL_TYPES

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentSecurityContentBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        val adapter = SecurityEventAdapter()
        b.listContent.layoutManager = LinearLayoutManager(requireContext())
        b.listContent.adapter = adapter
        b.root.setOnRefreshListener { load() }
        viewModel.observe(msgType).observe(viewLifecycleOwner) { state ->
            b.root.isRefreshing = state is ResourceState.Loading
            if (state !is ResourceState.Loading) {
                adapter.setMessages(state.data?.messages ?: emptyList(), state is ResourceState.Error)
            }
        }
        if (viewModel.observe(msgType).value == null) {
            load()
        }
    }

    private fun load() {
        val deviceId = boundDeviceViewModel.getDeviceInfo()?.deviceId
        if (deviceId.isNullOrEmpty()) {
            binding?.root?.isRefreshing = false
            return
        }
        viewModel.load(deviceId, msgType)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_MSG_TYPE = "key_security_msg_type"

        fun newInstance(msgType: Int): SecurityContentFragment = SecurityContentFragment().apply {
            arguments = Bundle().apply { putInt(KEY_MSG_TYPE, msgType) }
        }
    }
}
