/*
 * Bottom sheet that offers to call one phone number passed in its arguments. newInstance stores
 * the number under a private key, and the call button shows that number. Tapping the button starts
 * a call intent with the dashes removed and then dismisses the sheet. The sheet opens expanded,
 * cannot be dragged, and closes itself on resume if the number is missing or empty.
 */
package com.didi.bike.polaris.biz.pages.common

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentCallPhoneBinding
import com.didi.bike.polaris.biz.util.IntentUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.app.Dialog

internal class MakeCallFragment : BottomSheetDialogFragment() {

    /**
     * Returns an empty string when either the arguments or the key are absent, so callers never
     * get null.
     */
    private fun readPhoneNumber(): String {
        return arguments?.getString(PHONE_NUMBER_KEY, null) ?: ""
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isDraggable = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_call_phone, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so a sheet created without buildArguments closes as
        // soon as it appears.
        if (TextUtils.isEmpty(readPhoneNumber())) {
            this.dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FragmentCallPhoneBinding.bind(view).apply {
            callButton.text = readPhoneNumber()
            callButton.setOnClickListener {
                // Strips dashes only for dialing, so 12-34 is dialed as 1234 while the button
                // still shows 12-34.
                startActivity(IntentUtil.makeCallIntent(readPhoneNumber().replace("-", "")))
                this@MakeCallFragment.dismissAllowingStateLoss()
            }

            cancelButton.setOnClickListener {
                this@MakeCallFragment.dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val PHONE_NUMBER_KEY = "com.didi.bike.polaris:phoneNumber"

        /**
         * Lets callers attach the number to a MakeCallFragment they construct themselves, using
         * the same key that readPhoneNumber reads.
         */
        fun buildArguments(phoneNumber: String): Bundle {
            return Bundle().apply {
                putString(PHONE_NUMBER_KEY, phoneNumber)
            }
        }

        fun newInstance(phoneNumber: String): MakeCallFragment {
            return MakeCallFragment().apply {
                arguments = buildArguments(phoneNumber)
            }
        }
    }
}
