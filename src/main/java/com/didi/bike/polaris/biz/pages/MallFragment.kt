/*
 * Shows the mall page and, each time its view is created, tries to open a WeChat mini program
 * through WXUtil, showing a notice toast when that call returns false. launchMiniProgram sits in
 * the companion object, so other code can call it with any Context. The id-to-View cache is filled
 * on a miss and cleared when the view is destroyed.
 */
package com.didi.bike.polaris.biz.pages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.bike.ammox.tech.toast.ToastType
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.common.BaseFragment
import com.didi.bike.polaris.biz.service.ToastService
import com.didi.bike.polaris.biz.util.WXUtil

class MallFragment : BaseFragment() {

    private var rootView: View? = null

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // The first inflated layout is kept in rootView and returned on later calls, so a
        // recreated view reuses that same inflation instead of building a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.plr_fragment_mall, container, false)
        }

        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, including a return from the back stack, so the launch
        // can happen more than once.
        launchMiniProgram(context!!)
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    override fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache!![id] ?: view?.findViewById<View>(id)?.also {
            viewCache!![id] = it
        }
    }

    companion object {

        // Opens the WeChat mini program; asks the user to install WeChat when that fails.
        fun launchMiniProgram(context: Context) {
            val success = WXUtil.openMiniProgram(context, "YOUR_WECHAT_APP_ID",
                    "YOUR_MINI_PROGRAM_ID", null, null)
            if (!success) {
                ToastService.showToast(ToastType.Notice, "请安装微信后再试")
            }
        }
    }

}
