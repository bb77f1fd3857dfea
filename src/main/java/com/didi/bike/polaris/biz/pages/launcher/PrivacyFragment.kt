/*
 * Shows the privacy consent screen and records the user's choice before the app proceeds. Agreeing
 * stores the consent flag, copies the pending sign id into the signed slot, initialises the app
 * through InitManager, and opens MainActivity with the launcher's data URI. Disagreeing closes the
 * activity. The policy link opens a web page inside the current navigation graph.
 */
package com.didi.bike.polaris.biz.pages.launcher

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.act.main.MainActivity
import com.didi.bike.polaris.biz.databinding.PlrLaunchPrivacyFragmentLyBinding
import com.didi.bike.polaris.biz.init.InitManager
import com.didi.bike.polaris.biz.service.StorageService
import com.didi.bike.polaris.biz.webview.WebViewFragment

class PrivacyFragment : Fragment(R.layout.plr_launch_privacy_fragment_ly) {

    /**
     * Binds the current view again on each access, and is null whenever the fragment has no view.
     */
    private val binding: PlrLaunchPrivacyFragmentLyBinding?
        get() = view?.let { PlrLaunchPrivacyFragmentLyBinding.bind(it) }

    // 进入主页
    private fun agreeAndEnterMain() {
        StorageService.putBoolean("user_privacy", true)
        // Falls back to 0 when no pending id was stored, so 0 is what gets copied into
        // key_sign_id.
        val signId = StorageService.getInt("key_un_sign_id", 0)
        StorageService.putInt("key_sign_id", signId)
        InitManager.init(requireContext())
        // 进入主页
        val intent = Intent(activity, MainActivity::class.java)
        // Passes the launcher's data URI on to MainActivity, so a link the app was opened with is
        // not lost.
        intent.data = activity?.intent?.data
        startActivity(intent)
        // Runs after startActivity so the launcher activity closes only once MainActivity has been
        // requested.
        ActivityCompat.finishAfterTransition(requireActivity())
    }

    // 退出应用
    private fun exitApp() {
        ActivityCompat.finishAfterTransition(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.privacyLinkText?.setOnClickListener {
            val config = WebViewService.Config().apply {
                url = "https://page.example/driver-activity-biz/baichuan-policy-agreement/index.html?mode=2&bc_appid=YOUR_APP_ID&bc_scene=app&lang=zh-CN#/catalog/-1"
            }
            findNavController().navigate(R.id.fragmentWebView, WebViewFragment.fromConfig(config))
        }
        binding?.agreeButton?.setOnClickListener {
            agreeAndEnterMain()
        }
        binding?.disagreeButton?.setOnClickListener {
            exitApp()
        }
        // Turns the two-character sequence backslash-n in the resource text into real line breaks.
        binding?.privacyContentText?.text = getString(R.string.plr_privacy_content).replace("\\n", "\n")
    }
}
