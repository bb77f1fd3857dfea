/*
 * Builds a personal-information settings page that sends taps to permission, collection and web
 * view screens and shows two paragraphs with one inline link each. Plain buttons navigate straight
 * to a destination or to a web view built from a URL or a config. The inline links are
 * ClickableSpans on SpannableStringBuilders, tinted with the brand color. Both links check login
 * through the user info service first. The account-cancel link also refuses while the bound device
 * view model reports a bound device.
 */
package com.didi.bike.polaris.biz.pages.settings

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.processViewModels
import androidx.fragment.app.showToast
import androidx.navigation.fragment.findNavController
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.ammox.tech.AmmoxTechService
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentDoubleListSummaryBinding
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.viewmodel.BoundDeviceViewModel
import com.didi.bike.polaris.biz.webview.WebViewFragment

class DoubleListSummaryFragment : Fragment(R.layout.fragment_double_list_summary) {
    private lateinit var viewBinding: FragmentDoubleListSummaryBinding
    private val boundDeviceViewModel by processViewModels<BoundDeviceViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentDoubleListSummaryBinding.bind(view)
        viewBinding.managerPermissionButton.setOnClickListener {
            findNavController().navigate(R.id.systemPermissionFragment)
        }
        viewBinding.shareInfoButton.setOnClickListener {
            findNavController().navigate(
                R.id.fragmentWebView,
                WebViewFragment.createArgs("https://page.example/policy-agreement/index.html?mode=1&cnt_id=22021810304")
            )
        }
        viewBinding.userCollectButton.setOnClickListener {
            findNavController().navigate(R.id.personalInformationCollectionFragment)
        }
        viewBinding.userTextButton.setOnClickListener {
            val config = WebViewService.Config().apply {
                url = "https://page.example/policy-agreement/index.html?mode=2&bc_appid=YOUR_APP_ID&bc_scene=app&lang=zh-CN#/xpub?cid=111990&cnt_id=21112317215&s=op-json-LcDgC_CUv"
                title = "个人信息处理规则"
            }
            findNavController().navigate(
                R.id.fragmentWebView,
                WebViewFragment.fromConfig(config)
            )
        }
        val builder = SpannableStringBuilder()
        builder.append("您可以通过示例出行服务个人信息管理中心查询、更正、删除我们收集的关于您的个人信息，管理权限或撤回授权。")
        // Tapping the linked words opens account security only when logged in. Otherwise it shows
        // a toast and does not navigate.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (UserInfoService.isLoggedIn()) {
                    findNavController().navigate(R.id.accountSecurityFragment)
                } else {
                    showToast("请先登录")
                }
            }
        }, 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val linkTextColor = R.color.plr_brand_color
        // Uses the same range as the click span, so exactly the clickable characters are colored.
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(),linkTextColor)),11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without a LinkMovementMethod the TextView does not pass touches to ClickableSpan, and
        // the link would never fire.
        viewBinding.userInfoText.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.userInfoText.setText(builder)
        // Checks run in order. A logged-out user gets a login toast. A logged-in user with a bound
        // device gets a notice toast from a string resource and no web view. Only a logged-in user
        // without a bound device reaches the account-cancel web view, whose URL comes from
        // AccountSecurityFragment.
        fun onAccountCancellationClicked() {
            if (UserInfoService.isLoggedIn()) {
                if (boundDeviceViewModel.isDeviceBound()) {
                    AmmoxTechService.getToastService()
                        .show(ToastType.Notice, getString(R.string.text_unregister_unbind_car))
                } else {
                    val config = WebViewService.Config().apply {
                        url = AccountSecurityFragment.accountCancelUrl()
                        title = "账号注销"
                    }
                    findNavController().navigate(
                        R.id.fragmentWebView,
                        WebViewFragment.fromConfig(config)
                    )
                }
            } else {
                showToast("请先登录")
            }
        }
        val builder2 = SpannableStringBuilder()
        builder2.append("您可以通过点击账户注销，注销在示例出行服务的账号。除法律法规另有规定外，注销账号之后我们将停止为您提供服务，并根据本协议约定期限保存您的个人信息，保存期限届满后我们将对您的个人信息进行删除或者匿名化处理。")
        builder2.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onAccountCancellationClicked()
            }
        }, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The color span must share the click span's range, or the tint and the tappable area
        // drift apart.
        builder2.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(),linkTextColor)),7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.logOutText.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.logOutText.setText(builder2)
    }
}
