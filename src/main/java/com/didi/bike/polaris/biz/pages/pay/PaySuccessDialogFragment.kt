/*
 * Bottom sheet dialog shown after a payment. The close button only dismisses it, and the confirm
 * button first navigates to the purchase history screen, then dismisses.
 */
package com.didi.bike.polaris.biz.pages.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentPaySuccessBinding
import com.didi.bike.polaris.biz.pages.common.ExpandBottomSheetDialogFragment

class PaySuccessDialogFragment : ExpandBottomSheetDialogFragment() {
    private lateinit var viewBinding: FragmentPaySuccessBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_pay_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentPaySuccessBinding.bind(view)
        viewBinding.imgClose.setOnClickListener {
            // dismissAllowingStateLoss does not throw if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
        viewBinding.btnConfirm.setOnClickListener {
            val navController = NavigationConfig.navController(requireActivity())
            // If no NavController is found, navigation is skipped but the dialog is still
            // dismissed.
            navController?.navigate(R.id.purchaseHistoryFragment)
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
