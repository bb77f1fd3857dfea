/*
 * Shows a bottom-sheet dialog that asks the user to authorize insurance. Tapping agree records the
 * authorization through InsAuthViewModel before dismissing, and tapping disagree only dismisses.
 * The texts come from a remote config fetched by key through ApolloConfigViewModel and parsed into
 * InsConfig. They are applied by an observer tied to the view lifecycle. Every UI access goes
 * through the nullable binding, so updates made while no view exists are skipped.
 */
package com.didi.bike.polaris.biz.pages.insurance

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.processViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentInsAuthBinding
import com.didi.bike.polaris.biz.pages.common.ExpandBottomSheetDialogFragment
import com.didi.bike.polaris.biz.viewmodel.ApolloConfigViewModel
import com.google.gson.annotations.SerializedName

class AuthDialogFragment : ExpandBottomSheetDialogFragment() {

    /**
     * Binds again to the current view on every access instead of caching the binding, and returns
     * null before the view is created or after it is destroyed.
     */
    private val binding: FragmentInsAuthBinding?
        get() {
            val view = view ?: return null
            return FragmentInsAuthBinding.bind(view)
        }

    private val insAuthViewModel by viewModels<InsAuthViewModel>()
    private val apolloConfigViewModel by processViewModels<ApolloConfigViewModel>()

    /**
     * The title also fills the subtitle, and a non-empty subtitle then overrides it. For example,
     * title "A" with an empty subtitle shows "A" twice. Null or empty fields keep the layout's
     * default texts.
     */
    private val configObserver = Observer<InsConfig?> {
        if (!TextUtils.isEmpty(it?.authTitle)) {
            binding?.tvTitle?.text = it?.authTitle
            // 副标题默认也显示主标题
            binding?.tvSubTitle?.text = it?.authTitle
        }
        if (!TextUtils.isEmpty(it?.authSubTitle)) {
            binding?.tvSubTitle?.text = it?.authSubTitle
        }
        if (!TextUtils.isEmpty(it?.authContent)) {
            binding?.tvAuthContent?.text = it?.authContent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ins_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismissAllowingStateLoss lets the dialog close even after its state has been saved.
        binding?.btnAgree?.setOnClickListener {
            insAuthViewModel.markAuthorized()
            dismissAllowingStateLoss()
        }
        binding?.btnDisagree?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // late config value does not touch a dead view.
        apolloConfigViewModel.getConfig(insuranceConfigKey, AuthDialogFragment.InsConfig::class.java)
                .observe(viewLifecycleOwner, configObserver)
    }

    /**
     * Gson maps the keys in SerializedName onto these fields. This dialog reads only authTitle,
     * authSubTitle and authContent.
     */
    data class InsConfig(
            @SerializedName("ins_bg")
            val background: String? = null,
            @SerializedName("act_desc")
            val actDesc: String? = null,
            /**
             * 授权 Dialog 副标题
             */
            @SerializedName("auth_conf_sub_title")
            val authSubTitle: String? = null,
            /**
             * 授权 Dialog 内容
             */
            @SerializedName("auth_conf_content")
            val authContent: String? = null,
            @SerializedName("act_bg")
            val activityBackground: String? = null,
            @SerializedName("ins_desc")
            val insDesc: String? = null,
            @SerializedName("financial_url")
            val financialUrl: String? = null,
            /**
             * 授权 Dialog 主标题
             */
            @SerializedName("auth_conf_title")
            val authTitle: String? = null,
    )

    companion object {
        private const val insuranceConfigKey = "app_ps_client_insurance_config"
    }
}
