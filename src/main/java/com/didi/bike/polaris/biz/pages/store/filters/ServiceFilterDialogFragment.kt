/*
 * Shows a grid of service tags for filtering nearby stores, prefilled from the fragment arguments.
 * When OK is tapped, it pushes the chosen tags into the activity-scoped NearbyStoreViewModel and
 * then dismisses. The nested Builder collects the selected and supported service lists and packs
 * them into a Bundle under the companion keys. onCreateContentView reads them back, binds the
 * layout and wires the grid adapter. Reset only clears the adapter's selection, and nothing
 * reaches the view model until OK is tapped.
 */
package com.didi.bike.polaris.biz.pages.store.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentStoreServiceFilterBinding
import com.didi.bike.polaris.biz.pages.store.NearbyStoreViewModel

/**
 * 门店服务筛选弹窗
 */
class ServiceFilterDialogFragment : FilterDialogFragment() {
    private var binding: FragmentStoreServiceFilterBinding? = null
    /**
     * Assigned in initGridAdapter during onCreateContentView; the reset and OK listeners read it,
     * so it must be set before either can fire.
     */
    private lateinit var gridAdapter: GridTagsAdapter

    /**
     * Obtained from the activity's ViewModelProvider, so other screens in the same activity share
     * this instance and see the tags set on OK.
     */
    private val nearbyStoreViewModel by lazy {
        ViewModelProvider(requireActivity()).get(NearbyStoreViewModel::class.java)
    }

    private fun initGridAdapter(supportedServices: List<String>) {
        val gridView = binding?.serviceList
        println("mode====" + gridView?.stretchMode)
        gridAdapter = GridTagsAdapter(getSelectedServices(), supportedServices)
        gridView?.adapter = gridAdapter
    }

    private fun getSelectedServices(): List<String> {
        // Missing arguments or a missing key give an empty list, so the grid starts with nothing
        // selected.
        return arguments?.getStringArrayList(SELECTED_SERVICES_KEY) ?: emptyList()
    }

    private fun getSupportedServices(): List<String> {
        return arguments?.getStringArrayList(SUPPORTED_SERVICES_KEY) ?: emptyList()

    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_store_service_filter, container, false)
        binding = FragmentStoreServiceFilterBinding.bind(view)
        initGridAdapter(getSupportedServices())
        binding?.btnReset?.setOnClickListener {
            gridAdapter.clearSelection()
        }
        binding?.btnOk?.let {
            it.setOnClickListener {
                nearbyStoreViewModel.setSelectedTags(gridAdapter.selectedTags)
                // Uses the state-loss-tolerant dismissal so that tapping OK after the host has
                // saved its state does not throw.
                dismissAllowingStateLoss()
            }
        }
        return view
    }

    companion object {
        private const val SELECTED_SERVICES_KEY = "com.didi.bike.polaris:selectedServices"
        private const val SUPPORTED_SERVICES_KEY = "com.didi.bike.polaris:supportedServices"
    }

    class Builder(anchorView: View?) : FilterDialogFragment.Builder(anchorView) {
        private val selectedServices = arrayListOf<String>()
        private val supportedServices = arrayListOf<String>()
        override fun createFragment(): FilterDialogFragment {
            val arguments = Bundle().apply {
                // Both lists are stored even when empty, so an empty supported list yields an
                // empty grid rather than a missing key.
                putStringArrayList(SELECTED_SERVICES_KEY, selectedServices)
                putStringArrayList(SUPPORTED_SERVICES_KEY, supportedServices)
            }
            return ServiceFilterDialogFragment().apply {
                this.arguments = arguments
            }
        }

        fun setSelectedServices(services: List<String>): Builder {
            // Replaces rather than appends, so calling a setter twice keeps only the last list
            // passed.
            selectedServices.clear()
            selectedServices.addAll(services)
            return this
        }

        fun setSupportedServices(services: List<String>): Builder {
            supportedServices.clear()
            supportedServices.addAll(services)
            return this
        }
    }
}
