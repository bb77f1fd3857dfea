package com.didi.bike.polaris.biz.pages.home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.observeUnsticky
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.showToast
import com.didi.bike.polaris.biz.databinding.FragmentHomeUnboundBinding
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.util.TimeUtil
import com.didi.bike.polaris.biz.viewmodel.UserInfoViewModel
import com.didi.bike.polaris.biz.webview.WebViewFragment

/**
 * 未绑定车辆首页: intro video, the bind button and the legal-info link.
 */
class HomeUnboundFragment : Fragment() {

    private val userInfoViewModel: UserInfoViewModel by viewModels({ this })
    private var binding: FragmentHomeUnboundBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentHomeUnboundBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        b.homeVideoView.setVideoURI(Uri.parse(INTRO_VIDEO_URL))
        b.homeVideoView.setOnPreparedListener { player ->
            player.isLooping = true
            player.setVolume(0f, 0f)
            b.ivBackground.visibility = View.GONE
        }
        b.homeVideoView.setOnErrorListener { _, _, _ ->
            b.homeVideoView.visibility = View.GONE
            b.ivBackground.visibility = View.VISIBLE
            true
        }
        b.mainBtn.setOnClickListener {
            if (!UserInfoService.isLoggedIn()) {
                UserInfoService.login(requireContext())
            } else {
                userInfoViewModel.loadRealName()
            }
        }
        b.btnLegalInfo.setOnClickListener {
            val config = WebViewService.Config()
            config.url = LEGAL_INFO_URL
            config.title = getString(R.string.text_legal_info)
            NavigationConfig.findNavController(this)
                ?.navigate(R.id.fragmentWebView, WebViewFragment.createArgsFromConfig(config))
        }
        userInfoViewModel.realNameLiveData.observeUnsticky(viewLifecycleOwner) { state ->
            val data = state?.data
            if (state is ResourceState.Success && data != null && "2" == data.authState) {
                if (TimeUtil.checkBirthday16Year(data.birthdayCardid)) {
                    NavigationConfig.findNavController(this)?.navigate(R.id.fragmentBindCarScan)
                } else {
                    showToast(getString(R.string.plr_binding_car_tip))
                }
            } else if (state is ResourceState.Success) {
                showToast(getString(R.string.plr_real_name_content))
            } else {
                showToast(getString(R.string.plr_text_server_busy))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.homeVideoView?.start()
    }

    override fun onPause() {
        binding?.homeVideoView?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        binding?.homeVideoView?.stopPlayback()
        binding = null
        super.onDestroyView()
    }

    companion object {
        const val INTRO_VIDEO_URL = "https://cyf.example/polaris/home_intro.mp4"
        const val LEGAL_INFO_URL = "https://legal.example/info"
    }
}
