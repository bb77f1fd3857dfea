/*
 * Hosts an H5 page inside a fragment whose arguments, built by the companion helpers, carry the
 * URL, initial title, title-modifiable flag and back-to-main flag. onViewCreated reads those
 * arguments before building a web view container, attaching it to the layout and loading the URL.
 * Back handling is one OnBackPressedCallback registered in onCreate, which the toolbar navigation
 * button also calls. It tries web history first, then MainActivity when back-to-main is set, then
 * popping LaunchActivity's nav controller. Otherwise it disables itself and re-dispatches the
 * press.
 */
package com.didi.bike.polaris.biz.webview

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.ammox.biz.webview.WebViewService.WebViewContainer
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.act.launch.LaunchActivity
import com.didi.bike.polaris.biz.act.main.MainActivity
import com.didi.bike.polaris.biz.databinding.PlrFragmentWebviewBinding

/**
 * 嵌套H5的Fragment容器
 * */
open class WebViewFragment : Fragment(R.layout.plr_fragment_webview) {
    @JvmField
    protected var container: WebViewContainer? = null

    private var url = ""

    private var title = ""

    private var titleModifiable = true

    private var backToMain = false

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val handled = navigateBack()
            if (!handled) {
                // Disabling first stops the dispatcher from calling this callback again, so the
                // re-dispatched press reaches the next callback or the activity's default
                // handling.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * Bound again from the root view on every access and null when no view exists, so calls
     * chained through it do nothing then.
     */
    private val binding: PlrFragmentWebviewBinding?
        get() {
            val rootView = view ?: return null
            return PlrFragmentWebviewBinding.bind(rootView)
        }

    /**
     * Returns true when the press was consumed, in priority order: web history, back-to-main, nav
     * pop in LaunchActivity.
     */
    private fun navigateBack(): Boolean {
        // 优先让 WebView 自己回退
        if (container?.webView?.canGoBack() == true) {
            container?.webView?.goBack()
            return true
        }
        
        // 如果配置了 backToMain，打开 MainActivity 并结束当前 Activity
        if (backToMain) {
            startActivity(Intent(activity, MainActivity::class.java))
            // Lets any activity exit transition run before the activity finishes.
            activity?.let { ActivityCompat.finishAfterTransition(it) }
            return true
        }
        
        // 否则弹出 Fragment
        return when (activity) {
            is LaunchActivity -> {
                (activity as LaunchActivity).getNavController().popBackStack()
                // The press counts as handled whatever popBackStack returns.
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Fills url, title and titleModifiable before each setupWebView call.
     */
    private fun readArguments() {
        // 1. 默认值
        title = ""
        url = ""
        titleModifiable = true  // 默认为 true，允许 H5 动态修改
        
        // 2. 从 arguments 读取
        arguments?.let {
            // The default also covers a key stored as null: createArgs(url) puts a null title,
            // which reads back as "".
            title = it.getString(titleKey, "")
            url = it.getString(urlKey, "")
            // createArgs always writes this flag (false by default), so the true default applies
            // only to bundles built without these helpers.
            titleModifiable = it.getBoolean(modifiableTitleKey, true)
            backToMain = it.getBoolean(backToMainKey, false)
        }
    }

    private fun setupWebView() {
        // 1. 创建 WebViewContainer
        // The web view made for an earlier view of this fragment is released first.
        container?.webView?.destroy()
        // Releasing the previous web view first keeps one live container per fragment view.
        container = AmmoxBizService.getWebViewService().createWebViewContainer(context)
        
        // 2. 把 WebView 加进去
        binding?.webViewContainer?.addView(
            container!!.getContainerView(),
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
        
        // 3. 设置初始标题
        binding?.toolbar?.setTitle(title)
        
        // 4. 设置返回按钮点击事件（通过回调统一处理）
        binding?.toolbar?.setNavigationOnClickListener {
            // Routing the toolbar button through the callback gives it the same fallback order as
            // the system back press.
            backPressedCallback.handleOnBackPressed()
        }
        
        // 5. WebView 标题变化监听
        container!!.setOnTitleChangeListener(object : WebViewService.OnTitleChangeListener {
            // newTitle may be null; it is passed to the toolbar unchanged.
            override fun onTitleChanged(newTitle: String?) {
                // 只在允许动态修改时更新标题
                if (titleModifiable) {
                    binding?.toolbar?.setTitle(newTitle)
                }
            }
        })
        
        // 6. 加载 URL
        container!!.loadUrl(url)
    }

    fun getContainer(): WebViewContainer? = container

    /**
     * Registering with this fragment as lifecycle owner keeps the callback active only while the
     * fragment is started, and removes it on destroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * readArguments must run before setupWebView, which reads url, title and titleModifiable.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 1. 读取参数
        readArguments()
        
        // 2. 初始化 WebView
        setupWebView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    companion object {
        private const val titleKey = "key_bundle_extra_title"
        private const val modifiableTitleKey = "key_bundle_extra_modifiable_title"
        private const val backToMainKey = "key_back_to_main"
        private const val urlKey = "key_bundle_extra_url"
        
        // ==================== 便捷方法（供外部调用） ====================
        
        /**
         * 创建 WebViewFragment 参数
         * @param url 必填，H5 页面地址
         * @param title 可选，默认标题（可被 H5 覆盖）
         * @param titleModifiable 可选，是否允许 H5 动态修改标题，默认 false
         */
        @JvmStatic
        @JvmOverloads
        fun createArgs(
            url: String,
            title: String? = null,
            titleModifiable: Boolean = false
        ): Bundle {
            // No backToMain key is written here, so readArguments leaves backToMain false.
            val bundle = Bundle()
            bundle.putString(titleKey, title)
            bundle.putBoolean(modifiableTitleKey, titleModifiable)
            bundle.putString(urlKey, url)
            return bundle
        }

        @JvmStatic
        @JvmOverloads
        fun createArgsWithBackToMain(
            url: String,
            title: String? = null,
            titleModifiable: Boolean = false,
            backToMain: Boolean = false
        ): Bundle {
            // The only builder that writes backToMainKey; createArguments delegates here.
            val bundle = Bundle()
            bundle.putString(titleKey, title)
            bundle.putBoolean(modifiableTitleKey, titleModifiable)
            bundle.putString(urlKey, url)
            bundle.putBoolean(backToMainKey, backToMain)
            return bundle
        }
        
        /**
         * The Config-based builders below all map to createArgs, so backToMain is never set from a
         * Config.
         */
        @JvmStatic
        fun createArgsFromConfig(config: WebViewService.Config): Bundle =
            createArgs(config.url, config.title, config.titleModifiable)

        @JvmStatic
        fun fromConfig(config: WebViewService.Config): Bundle = createArgsFromConfig(config)

        @JvmStatic
        fun createArgs(config: WebViewService.Config): Bundle = createArgsFromConfig(config)

        @JvmStatic
        fun createUrlArgs(url: String): Bundle = createArgs(url)

        @JvmStatic
        fun createArguments(url: String, title: String?, titleModifiable: Boolean, backToMain: Boolean): Bundle =
            createArgsWithBackToMain(url, title, titleModifiable, backToMain)

        /**
         * Returns an argument Bundle, not a fragment instance.
         */
        @JvmStatic
        fun newInstance(config: WebViewService.Config): Bundle = createArgsFromConfig(config)
    }
}
