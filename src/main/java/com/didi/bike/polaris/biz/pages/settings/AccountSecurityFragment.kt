package com.didi.bike.polaris.biz.pages.settings

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.showToast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.databinding.FragmentAccountSecurityBinding
import com.didi.bike.polaris.biz.databinding.PlrDialogEditBinding
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.viewmodel.UserInfoViewModel
import com.didi.bike.polaris.biz.webview.WebViewFragment

/**
 * Account and security: nick and phone of the user, real-name check, clearing the collected
 * information and cancelling the account.
 */
class AccountSecurityFragment : Fragment(R.layout.fragment_account_security) {
    private val userInfoViewModel: UserInfoViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentAccountSecurityBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.tvNickName.text = UserInfoService.getNick()
        binding.tvMobile.text = UserInfoService.getPhone()
        binding.btnNickName.setOnClickListener { showNickDialog() }
        userInfoViewModel.nickUpdateResult.observe(viewLifecycleOwner) { ok ->
            if (ok == true) {
                binding.tvNickName.text = UserInfoService.getNick()
                showToast("昵称已修改")
            } else {
                showToast("昵称修改失败")
            }
        }
        binding.btnDeleteUserinfo.setOnClickListener {
            findNavController().navigate(R.id.deleteUserInfoFragment)
        }
        binding.btnRealName.setOnClickListener {
            openWeb(REAL_NAME_URL, getString(R.string.plr_account_real_name))
        }
        binding.btnUnregister.setOnClickListener {
            openWeb(accountCancelUrl(), getString(R.string.plr_account_cancel))
        }
    }

    private fun showNickDialog() {
        val dialog = Dialog(requireContext())
        val dialogBinding = PlrDialogEditBinding.inflate(LayoutInflater.from(requireContext()))
        dialogBinding.tvTitle.text = "修改昵称"
        dialogBinding.btnCopy.visibility = View.GONE
        dialogBinding.editContent.setText(UserInfoService.getNick())
        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnConfirm.setOnClickListener {
            val nick = dialogBinding.editContent.text.toString().trim()
            if (nick.isEmpty()) {
                showToast("昵称不能为空")
            } else {
                userInfoViewModel.updateNick(nick)
                dialog.dismiss()
            }
        }
        dialog.setContentView(dialogBinding.root)
        dialog.show()
    }

    private fun openWeb(url: String, title: String) {
        val config = WebViewService.Config().apply {
            this.url = url
            this.title = title
        }
        findNavController().navigate(R.id.fragmentWebView, WebViewFragment.fromConfig(config))
    }

    companion object {
        private const val REAL_NAME_URL =
            "https://page.example/middle-platform/name-identity/1.1.0/index.html?biz=polaris-ics&bizId=141&step=card&defaultSucc=self&isClosePage=-1"

        @JvmStatic
        fun accountCancelUrl(): String = "https://page.example/middle-platform/account-cancel/index.html?biz=polaris-ics&bizId=141"
    }
}
