/*
 * Runs the launch screen: it tries to show a cached open-screen ad, then starts MainActivity and
 * finishes the hosting activity. onViewCreated observes the view model's remaining-seconds
 * LiveData, and showOpenScreenAd starts a one-second countdown, swapping it for a three-second one
 * if the ad renders from cache. Each tick redraws the skip label, and the finish sentinel triggers
 * finishLaunch. The view model keeps one timer at a time, since each start cancels the previous
 * one.
 */
package com.didi.bike.polaris.biz.pages.launcher

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.cms.ILegoActionListener
import com.didi.bike.cms.LegoInstance
import com.didi.bike.cms.SourceObj
import com.didi.bike.cms.common.RenderCallBack
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.act.main.MainActivity
import com.didi.bike.polaris.biz.databinding.FragmentLaunchBinding
import com.didi.bike.polaris.biz.webview.WebViewFragment
import kotlin.math.roundToInt

class LaunchFragment : Fragment(R.layout.fragment_launch) {

    /**
     * Scoped to the activity, so the countdown and its LiveData outlive any one view of this
     * fragment.
     */
    private val viewModel: LaunchViewModel by activityViewModels()

    /**
     * Rebinds from the current view on each access; null once the view is gone, so late callbacks
     * touch nothing.
     */
    private val binding get() = view?.let { FragmentLaunchBinding.bind(it) }

    private fun navigateToMain() {
        val intent =  Intent(activity, MainActivity::class.java)
        // Passes the launch intent's data URI on to MainActivity, or null if there is none.
        intent.data = activity?.intent?.data
        startActivity(intent)
    }

    private fun finishLaunch() {
        // MainActivity is started before the launch activity finishes with its transition.
        navigateToMain()
        val activity = this.activity
        if (activity != null) {
            ActivityCompat.finishAfterTransition(activity)
        }
    }

    private fun showOpenScreenAd() {
        val lego = LegoInstance(activity, "112")
        val legoView = lego.createView("polaris-client-home-openscreen")
        // Started before rendering, so launch still ends after one second if no ad appears: the
        // timer finishes and posts FINISHED_VALUE.
        viewModel.startSkipCountdown()
        legoView.renderWithListener(object : RenderCallBack {
            override fun onRender(state: RenderCallBack.State, code: RenderCallBack.Code) {
                val codeName = code
                // Only an ad served from cache is shown; any other code leaves the one-second
                // countdown to end launch.
                if (codeName == RenderCallBack.Code.OK_FROM_CACHE) {
                    // 显示开屏广告，3s后跳转到主页
                    val view = legoView.displayView
                    if (view != null) {
                        // Cancels the one-second timer and runs three seconds instead, ticking the
                        // skip label down.
                        viewModel.startAdCountdown()
                        binding?.launchAdIvContainer?.addView(view)
                        binding?.launchSkipTv?.visibility = View.VISIBLE
                        binding?.launchSkipTv?.setOnClickListener {
                            finishLaunch()
                        }
                    }
                }

            }
        }, object : ILegoActionListener {
            override fun onClick(sourceObj: SourceObj?) {

                // A missing source or jump URL becomes an empty string.
                val url = sourceObj?.jumpUrl ?: ""
                println("open-screen clicked, url===$url")

                WebViewService.Config().url = url
                findNavController().navigate(
                    R.id.fragmentWebView,
                    WebViewFragment.createArguments(url, "", true, true,)
                )
            }

            override fun onShow(sourceObj: SourceObj?) {
                println("open-screen onShow===")
            }

        })
    }

    companion object {
        private const val INTERVAL_MS = 1000L
        private const val TOTAL_MS = 3 * INTERVAL_MS

        /**
         * Sentinel for a finished countdown; tick values are rounded seconds and never negative.
         */
        private const val FINISHED_VALUE = -1
    }

    private fun showSkipText(leftSecond: Int) {
        // The resource is formatted with the seconds, and only the first character gets the brand
        // color.
        val word: Spannable = SpannableStringBuilder(getString(R.string.plr_launch_skip_text, leftSecond))
        word.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.plr_brand_color)),
            0,
            1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding?.launchSkipTv?.text = word
    }

    class LaunchViewModel : ViewModel() {

        private var timer: CountDownTimer? = null

        /**
         * Set only by the timer callbacks; exposed read-only as remaining.
         */
        private val _reamining: MutableLiveData<Int> = MutableLiveData()

        val remaining: LiveData<Int> = _reamining

        inner class AdCountDownTimer(millisInFuture: Long, coundDownInterval: Long) :
            CountDownTimer(millisInFuture, coundDownInterval) {

            override fun onFinish() {
                _reamining.value = FINISHED_VALUE
            }

            override fun onTick(leftMilis: Long) {
                // Rounds to the nearest second, e.g. 2987 ms gives 3 and 1400 ms gives 1.
                val  leftSecond = (leftMilis / 1000F).roundToInt()
                _reamining.value = leftSecond
            }

        }

        fun startAdCountdown() {
            // Cancelling first keeps a single timer posting to the LiveData.
            timer?.cancel()
            timer = AdCountDownTimer(TOTAL_MS, INTERVAL_MS)
            timer?.start()
        }

        fun startSkipCountdown() {
            timer?.cancel()
            timer = AdCountDownTimer(INTERVAL_MS, INTERVAL_MS)
            timer?.start()
        }

        override fun onCleared() {
            // Stops callbacks once the view model is cleared.
            timer?.cancel()
            timer = null
            super.onCleared()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so updates stop with the view; FINISHED_VALUE ends launch,
        // other values redraw the label.
        viewModel.remaining.observe(viewLifecycleOwner) { remain ->
            if (remain != FINISHED_VALUE) {
                showSkipText(remain)
            } else {
                finishLaunch()
            }
        }
        showOpenScreenAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
