/*
 * Exposes native operations to the web container's JavaScript bridge. Each @JsInterface method
 * reads a JSONObject request and acts on the host UI, navigation, device, user or payment
 * services. Most then answer through callbackFunc with an errno/errmsg object from
 * buildResultObject, where 0 means success and negative codes mean failure. Host lookups form a
 * chain: the container's WebView yields its Fragment, the Fragment its Activity, and the Activity
 * the NavController, so a null at any step silently skips the action. openPage and
 * interceptInsAuth share postponeAction to defer a page open behind an authorization dialog, and
 * isOwnPage limits user data to pages on a fixed https host set.
 */
package com.didi.bike.polaris.biz.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.beatles.container.util.LogUtil
import com.didi.bike.config.NavigationConfig
import com.didi.bike.polaris.biz.R
import com.didi.bike.polaris.biz.act.launch.LaunchActivity
import com.didi.bike.polaris.biz.network.bean.ResourceState
import com.didi.bike.polaris.biz.pages.insurance.InsAuthViewModel
import com.didi.bike.polaris.biz.payment.PayUtil
import com.didi.bike.polaris.biz.payment.model.WeChatPayParams
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.util.JsonUtils
import com.didi.bike.polaris.biz.util.WXUtil
import com.didi.bike.utils.SystemUtil
import com.didi.onehybrid.BaseHybridModule
import com.didi.onehybrid.container.HybridableContainer
import com.didi.onehybrid.jsbridge.CallbackFunction
import com.didi.onehybrid.jsbridge.JsInterface
import com.google.android.material.appbar.AppBarLayout
import org.json.JSONException
import org.json.JSONObject

class CommonJsModule(hybridableContainer: HybridableContainer) :
    BaseHybridModule(hybridableContainer) {

    /**
     * The application context outlives the hosting activity. It serves the system-info, login,
     * logout and launcher calls, which need no UI.
     */
    private val mContext: Context =
        hybridableContainer.activity.applicationContext

    /**
     * Holds the openPage call deferred by interceptInsAuth while the auth dialog is shown. The
     * destination listener clears it, and a second interception before then overwrites the first.
     */
    private var postponeAction: Runnable? = null

    // 拍照
    @JsInterface("photograph")
    @JvmOverloads
    fun photograph(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
    }

    @JsInterface("setTitle")
    @JvmOverloads
    fun setTitle(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        // optString returns an empty string for a missing key, so a request without navi_title
        // clears the title. A null request sets a null title.
        val title = request?.optString("navi_title")
        val fragment = getHostFragment()
        // The toolbar is looked up inside the host fragment's view. If the WebView has no host
        // fragment, nothing changes, but the callback below still receives {"errno":0}.
        fragment?.view?.findViewById<Toolbar>(R.id.toolbar)?.title = title
        callbackFunc?.a(buildResultObject(0))
    }

    /*
     * 关闭当前页面
     */
    @JsInterface("closePage")
    @JvmOverloads
    fun closePage(
        request: Any? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        var done = false
        try {
            // navigateUp returns false when the back stack has nothing to pop. A failure is
            // logged. Both cases fall through to onBackPressed on the host activity. No callback
            // is answered.
            done = getNavController()?.navigateUp() ?: false
        } catch (e: Exception) {
            LogUtil.log("$TAG--Invalid view inherit")
        }
        if (!done) {
            getHostActivity()?.onBackPressed()
        }
    }

    /*
     * 强跳 Fragment 中的 WebView
     */
    @JsInterface("openPage")
    @JvmOverloads
    fun openPage(
        params: JSONObject,
        callbackFunc: CallbackFunction? = null
    ) {
        LogUtil.log("$TAG-open page: $params")
        val url = params.optString("url") ?: return
        // An empty url ends the call without any callback.
        if (TextUtils.isEmpty(url)) {
            return
        }
        val parsedUri = Uri.parse(url)
        // The psclient scheme routes to native screens by URI host. Only "home" is handled; any
        // other host does nothing and still returns before the web-view route.
        if ("psclient" == parsedUri.scheme) {
            val dest = parsedUri.host
            when (dest) {
                "home" -> {
                    // popUpTo fragmentMain (not inclusive) plus singleTop unwinds the stack back
                    // to the existing main screen instead of pushing a second copy.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.fragmentMain, false)
                        .setLaunchSingleTop(true)
                        .build()
                    getNavController()?.navigate(
                        R.id.fragmentMain,
                        null,
                        navOptions
                    )
                }
            }
            return
        }

        // true means interceptInsAuth has taken over this open and will replay it later, or drop
        // it.
        if (interceptInsAuth(params, callbackFunc)) {
            return
        }

        try {
            // Every other http(s) or plain url opens in a new WebViewFragment. A navigation
            // IllegalStateException is logged and swallowed.
            getNavController()?.navigate(
                R.id.fragmentWebView,
                WebViewFragment.createArgs(url)
            )
        } catch (e: IllegalStateException) {
            LogUtil.log("$TAG--Invalid view inherit")
        }
    }

    /**
     * 权限拦截
     */
    private fun interceptInsAuth(
        request: JSONObject,
        callbackFunc: CallbackFunction?
    ): Boolean {
        val url = request.optString("url")
        if (!url.startsWith("https://webapp.zhonganfengshang.com")) {
            return false
        }
        val fragment = getHostFragment()
        // The view model is scoped to the host fragment's viewModelStore, so calls from the same
        // fragment read one shared instance.
        val vmLazy = fragment?.createViewModelLazy(
            InsAuthViewModel::class,
            { fragment.viewModelStore }
        )
        val vm = vmLazy!!.value
        // Already authorized: the open proceeds directly in openPage.
        if (vm.hasAuthorized()) {
            return false
        }

        // The replay calls openPage with the same request. hasAuthorized is then true, so the
        // second pass is not intercepted and navigates to the web view.
        postponeAction = Runnable {
            openPage(request, callbackFunc)
        }
        getNavController()?.navigate(R.id.authDialogFragment)
        // The listener is added after navigating because Navigation calls a new listener at once
        // with the current destination. That destination is now the dialog, so the first call is
        // ignored. Registering before navigate would remove the listener and clear postponeAction
        // immediately.
        getNavController()?.addOnDestinationChangedListener(object :
                NavController.OnDestinationChangedListener {
                override fun onDestinationChanged(
                    controller: NavController,
                    destination: NavDestination,
                    arguments: Bundle?
                ) {
                    // The first destination other than the dialog means the dialog was left. The
                    // listener then removes itself so it fires once and replays only if
                    // authorization now holds. It clears postponeAction either way, so a declined
                    // dialog drops the request.
                    if (destination.id != R.id.authDialogFragment) {
                        controller.removeOnDestinationChangedListener(this)
                        if (vmLazy?.value?.hasAuthorized() == true) {
                            postponeAction?.run()
                        }
                        postponeAction = null
                    }
                }
            }
        )
        return true
    }

    /**
     * 获取系统信息
     */
    @JsInterface("getSystemInfo")
    @JvmOverloads
    fun getSystemInfo(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        val json = JSONObject()
        // A JSONException stops filling at that key, but the partly filled object is still sent.
        try {
            json.put(
                "appversion",
                SystemUtil.getVersionName(mContext)
            )
            json.put(
                "deviceId",
                SystemUtil.getDeviceId(mContext)
            )
            json.put("model", SystemUtil.getModel())
            json.put("os", SystemUtil.getOsVersion())
            json.put(
                "imei",
                SystemUtil.getDeviceId(mContext)
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callbackFunc?.a(json)
    }

    /**
     * 获取当前定位信息
     */
    @JsInterface("getLocationInfo")
    @JvmOverloads
    fun getLocationInfo(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        val locationService = AmmoxBizService.getLocService()
        // Reads the cached POI, not a fresh location fix. Every value is sent as a string, e.g.
        // lat 39.9 becomes "39.9".
        val info = locationService.cachePOIInfo
        val json = JSONObject()
        try {
            json.put("lat", info.location.lat.toString() + "")
            json.put("lng", info.location.lng.toString() + "")
            json.put("city_id", info.cityId.toString() + "")
            json.put("area", info.area.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callbackFunc?.a(json)
    }

    /**
     * 获取当前用户信息
     */
    @JsInterface("getUserInfo")
    @JvmOverloads
    fun getUserInfo(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        // Pages off the own-host list get an empty object, so phone, token and uid are not handed
        // to them.
        if (!isOwnPage(mHybridContainer)) {
            callbackFunc?.a(JSONObject())
            return
        }
        val userInfo = AmmoxBizService.getUserService()
        val json = JSONObject()
        try {
            json.put("phone", userInfo.phone)
            json.put("token", userInfo.token)
            json.put("uid", userInfo.uid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        callbackFunc?.a(json)
    }

    /**
     * 请求登录
     */
    @JsInterface("requestLogin")
    @JvmOverloads
    fun requestLogin(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        // Only starts login. No callback is answered.
        UserInfoService.login(mContext)
    }

    /**
     * 隐藏原生导航条
     * @param request 内部参数是否隐藏
     * {
     *     "navihidden": true,
     *     "navianimated", true
     * }
     */
    @JsInterface("updateNaviView")
    @JvmOverloads
    fun updateNavView(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        // optBoolean defaults to false, and a null request also means "not hidden".
        val isHidden = request?.optBoolean("navihidden") ?: false
        val isAnimated = request?.optBoolean("navianimated")
        val bgColor = request?.optString("bgcolor")
        val titleColor = request?.optString("titlecolor")
        val navStyle = request?.optInt("navstyle")
        val shadowHidden = request?.optInt("shadowhidden")
        val fragment = getHostFragment()
        val appBar = fragment?.view?.findViewById<AppBarLayout>(R.id.app_bar)
        val toolbar = appBar?.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            // A toolbar without layout params ends the call with no callback.
            val layoutParams = toolbar.layoutParams ?: return
            if (isHidden) {
                // Hiding shrinks the toolbar to 1 px; showing restores WRAP_CONTENT height.
                layoutParams.height = 1
                toolbar.layoutParams = layoutParams
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                toolbar.layoutParams = layoutParams
            }
            try {
                // Color.parseColor throws IllegalArgumentException on an unknown string such as
                // "blue2". A bad bgcolor therefore also skips titlecolor, since both share one
                // try.
                if (!TextUtils.isEmpty(bgColor)) {
                    appBar?.setBackgroundColor(Color.parseColor(bgColor))
                }
                if (!TextUtils.isEmpty(titleColor)) {
                    toolbar.setTitleTextColor(Color.parseColor(titleColor))
                }
            } catch (e: IllegalArgumentException) {
                LogUtil.log("$TAG-${e.message}")
            }
            // optInt returns 0 for a missing key, so only an explicit 1 removes the shadow. Any
            // other value sets elevation 10.
            if (shadowHidden == 1) {
                appBar?.elevation = 0f
            } else {
                appBar?.elevation = 10f
            }
            // Answered only when the toolbar was found.
            callbackFunc?.a(buildResultObject(0))
        }
    }

    /**
     * 启动微信小程序
     * @param params
     * {
     *     "appId": "wx******************",  // 小程序id
     *     "path"  : "xxx",                // 需要打开的小程序业务页面
     *     "programType": "0",             // 小程序版本类型
     *     extMsg='', // extended info, unused
     * }
     */
    @JsInterface("launchWeChatMiniApp")
    @JvmOverloads
    fun launchWeChatMiniApp(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        val appId = request?.optString("appId")
        // A missing appId, or a null request, answers errno -1 with "Empty appId".
        if (TextUtils.isEmpty(appId)) {
            callbackFunc?.a(buildResultObject(-1, "Empty appId"))
            return
        }
        val path = request?.optString("path")
        val programType = request?.optInt("programType")
        val extMsg = request?.optString("extMsg")
        // optInt parses the string "0" to 0 and defaults a missing programType to 0. The
        // launcher's boolean result becomes errno 0 or -1.
        val ok =
            WXUtil.launchMiniProgram(
                mContext,
                appId!!,
                "",
                programType,
                path
            )
        val jo =
            buildResultObject(if (ok) 0 else -1)
        callbackFunc?.a(jo)
    }

    /**
     * H5 发起支付
     */
    @JsInterface("commonPay")
    @JvmOverloads
    fun commonPay(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        LogUtil.log("$TAG-Pay info: ${request?.toString()}")
        val type = request?.optString("type")
        val payParams = request?.optJSONObject("pay_params")
        // Both a non-empty type and a pay_params object are required; otherwise errno -1.
        if (TextUtils.isEmpty(type) || payParams == null) {
            LogUtil.log("$TAG-Invalid pay type or empty pay params")
            callbackFunc?.a(
                buildResultObject(
                    -1,
                    "Invalid pay type or empty pay params"
                )
            )
            return
        }
        if ("weixin" == type) {
            val paramsBean =
                JsonUtils.fromJson(
                    payParams.toString(),
                    WeChatPayParams::class.java
                )
            // pay_params that fail to map onto WeChatPayParams answer errno -1.
            if (paramsBean == null) {
                callbackFunc?.a(buildResultObject(-1, "Invalid wei xi pay params"))
                return
            }
            val livData = PayUtil.pay(paramsBean)
            // The LiveData is observed with the host fragment as lifecycle owner, so results
            // arrive only while it is started. With no host fragment, no callback is ever sent.
            // Loading is ignored, Success maps to 0 and Error to -1.
            getHostFragment()?.let { livData.observe(
                it,
                object : Observer<ResourceState<Any?>> {
                    override fun onChanged(value: ResourceState<Any?>) {
                        when (value) {
                            is ResourceState.Loading -> {
                            }
                            is ResourceState.Success -> {
                                callbackFunc?.a(buildResultObject(0))
                            }
                            is ResourceState.Error -> {
                                callbackFunc?.a(buildResultObject(-1))
                            }
                        }
                    }
                }
            ) }
            return
        }
        // Any type other than "weixin" answers errno -2.
        callbackFunc?.a(buildResultObject(-2, "Pay type not supported"))
    }

    /**
     * 注销完成后退出登录并回到启动页
     * @param request
     * {
     *     isCancel: number, // 1: 完成
     * }
     */
    @JsInterface("finishCancellation")
    @JvmOverloads
    fun finishCancellation(
        request: JSONObject? = null,
        callbackFunc: CallbackFunction? = null
    ) {
        val isCancel = request?.optInt("isCancel")
        // Only isCancel == 1 acts. It logs out, opens LaunchActivity and finishes the host
        // activity with its exit transition. Other values do nothing, and no callback is answered
        // in either case.
        if (isCancel == 1) {
            UserInfoService.logout(mContext)
            val intent = Intent(
                getHostActivity(),
                LaunchActivity::class.java
            )
            getHostActivity()?.startActivity(intent)
            getHostActivity()?.finishAfterTransition()
        }
    }

    private fun getHostFragment(): Fragment? {
        try {
            val view = mHybridContainer.webView
            // FragmentManager.findFragment walks the view's parents for the fragment that owns it
            // and throws IllegalStateException if there is none. That exception is logged here and
            // turned into null.
            return FragmentManager.findFragment(view!!)
        } catch (e: IllegalStateException) {
            LogUtil.log("$TAG-${e.message}")
        }
        return null
    }

    private fun getHostActivity(): FragmentActivity? {
        val fragment = getHostFragment()
        // Null when there is no host fragment, or the fragment is not attached to an activity.
        return fragment?.activity
    }

    private fun getNavController(): NavController? {
        return NavigationConfig.findNavController(getHostActivity())
    }

    /**
     * org.json put with a null value removes the key. So buildResultObject(0) gives {"errno":0},
     * while (-1, "Empty appId") gives {"errno":-1,"errmsg":"Empty appId"}.
     */
    private fun buildResultObject(
        code: Int,
        msg: String? = null
    ): JSONObject {
        val json = JSONObject()
        json.put("errno", code)
        json.put("errmsg", msg)
        return json
    }

    companion object {
        const val MODULE_NAME = "DidiBridgeAdapter"

        private val TAG = CommonJsModule::class.java.simpleName

        /**
         * Hosts of the app's own web pages. Other pages (the insurer's, links from the server or
         * passed to openPage) get no user token or API config.
         */
        private val OWN_PAGE_HOSTS = setOf("page.example", "pages.example", "cyf.example")

        @JvmStatic
        fun isOwnPage(container: HybridableContainer): Boolean {
            // A WebView with no url yet is not treated as own.
            val uri = Uri.parse(container.webView?.url ?: return false)
            return "https" == uri.scheme && uri.host in OWN_PAGE_HOSTS
        }
    }
}
