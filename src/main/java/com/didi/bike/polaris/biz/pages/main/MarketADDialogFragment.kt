package com.didi.bike.polaris.biz.pages.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentMarketDialogBinding
import com.didi.bike.polaris.biz.network.bean.SystemPopup
import com.didi.bike.polaris.biz.webview.WebViewFragment

/**
 * Shows a marketing popup image; a tap opens its url, the close button dismisses it.
 */
class MarketADDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMarketDialogBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val popup = arguments?.getSerializable(KEY_POPUP) as? SystemPopup ?: return
        val binding = FragmentMarketDialogBinding.bind(view)
        Glide.with(this).load(popup.image).into(binding.ivContent)
        binding.btnClose.setOnClickListener { dismiss() }
        binding.ivContent.setOnClickListener {
            if (popup.url.isNotEmpty()) {
                findNavController().navigate(R.id.fragmentWebView, WebViewFragment.createArgs(popup.url))
            } else {
                dismiss()
            }
        }
    }

    companion object {
        private const val KEY_POPUP = "key_system_popup"

        fun createArgs(popup: SystemPopup): Bundle = bundleOf(KEY_POPUP to popup)
    }
}
