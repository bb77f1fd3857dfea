package com.didi.bike.polaris.biz.init

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.didi.bike.ammox.AmmoxServiceManager
import com.didi.bike.ammox.NotificationService
import com.didi.bike.ammox.biz.analysis.AnalysisService
import com.didi.bike.applicationholder.AppContextHolder
import com.didi.bike.ammox.biz.AmmoxBizService
import com.didi.bike.ammox.biz.config.ConfigService
import com.didi.bike.ammox.biz.env.EnvService
import com.didi.bike.ammox.biz.kop.HttpCallback
import com.didi.bike.ammox.biz.location.LocationService
import com.didi.bike.ammox.biz.location.POIInfo
import com.didi.bike.ammox.biz.kop.Request
import com.didi.bike.ammox.biz.map.MapService
import com.didi.bike.ammox.tech.photo.PhotoService
import com.didi.bike.polaris.biz.widgets.map.MapFragment
import com.didi.common.map.Map
import com.didi.bike.ammox.biz.webview.WebViewService
import com.didi.bike.ammox.tech.http.HttpService
import com.didi.bike.ammox.tech.router.BikeRouter
import com.didi.bike.ammox.tech.router.QueryString
import com.didi.bike.ammox.tech.router.RouteIntent
import com.didi.bike.ammox.tech.storage.StorageService
import com.didi.bike.ammox.tech.toast.ToastService
import com.didi.bike.polaris.biz.network.request.ReverseGeoReq
import com.didi.bike.polaris.biz.push.PushDispather
import com.didi.bike.polaris.biz.push.dpush.MessageListenerImpl
import com.didi.bike.polaris.biz.push.dpush.OutSideMessageListenerImpl
import com.didi.bike.polaris.biz.push.dpush.PushReConnectionHandler
import com.didi.bike.polaris.biz.service.KopService
import com.didi.bike.polaris.biz.service.UserInfoService
import com.didi.bike.polaris.biz.util.AppExecutors
import com.didi.bike.polaris.biz.webview.ApolloJsBridge
import com.didi.bike.polaris.biz.webview.BridgeKopConfig
import com.didi.bike.polaris.biz.webview.CommonJsModule
import com.didi.bike.polaris.biz.webview.OmegaJsBridge
import com.didi.bike.polaris.biz.webview.PlrWebViewContainer
import com.didi.bike.polaris.biz.webview.WebViewActivity
import com.didi.bike.polaris.biz.webview.WebViewFragment
import com.didi.hummer.HummerSDK
import com.didi.hummerx.manager.FoundationManager
import com.didi.one.login.LoginFacade
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager
import com.didi.unifylogin.onekey.CarrierOneKeyLogin
import com.didi.onehybrid.FusionEngine
import com.didi.ph.foundation.http.config.KopHttpConfig
import com.didi.ph.foundation.http.injector.UserInfoInjector
import com.didi.ph.foundation.http.manager.KopHttpManager
import com.didi.ph.foundation.sdk.FoundationConfig
import com.didi.ph.foundation.sdk.FoundationSDK
import com.didi.sdk.app.delegate.ApplicationDelegateManager
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushOption
import com.didi.unifylogin.api.LoginInitParam
import com.didi.unifylogin.api.OneLoginFacade
import com.didi.unifylogin.base.net.LoginNetModeListener
import com.didi.unifylogin.listener.LoginListeners

/**
 * Sets the app up. Safe to call again: before the privacy consent (storage "user_privacy") only
 * the services the launch and consent screens use are set up; the first call after the consent
 * sets up the rest.
 */
object InitManager {
    private const val KEY_USER_PRIVACY = "user_privacy"
    private const val LOGIN_ENV = "network_env_login"
    private const val PASSPORT_ENV = "network_env_passport"
    private const val LOGIN_BIZ_ID = 141
    private const val PUSH_ENV = "network_env_push"
    private const val KOP_ENV = "network_env_plr"

    /**
     * The application the setup ran for; one per process (a new one, as in tests, starts over).
     */
    @Volatile
    private var initializedApp: Application? = null

    @Volatile
    private var fullDone = false

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        val app = context.applicationContext as? Application ?: return
        if (initializedApp !== app) {
            initBase(app)
            initializedApp = app
            fullDone = false
        }
        if (!fullDone && com.didi.bike.polaris.biz.service.StorageService.getBoolean(KEY_USER_PRIVACY, false)) {
            initAfterConsent(app)
            fullDone = true
        }
    }

    @JvmStatic
    fun isFullyInitialized(): Boolean = fullDone

    private fun initBase(app: Application) {
        AppContextHolder.init(app)
        AppExecutors.init(app)
        val manager = AmmoxServiceManager.getInstance()
        manager.init(app)
        manager.register(StorageService::class.java, StorageService(app))
        manager.register(EnvService::class.java, EnvService(app))
        manager.register(ConfigService::class.java, ConfigService(app))
        manager.register(HttpService::class.java, HttpService())
        manager.register(ToastService::class.java, ToastService(app))
        manager.register(NotificationService::class.java, NotificationService(app))
        manager.register(AnalysisService::class.java, AnalysisService())
        manager.register(
            com.didi.bike.ammox.biz.user.UserInfoService::class.java,
            UserInfoService.instance
        )
        manager.register(LocationService::class.java, LocationService().apply {
            setPoiResolver { _, param, callback ->
                KopService.request(ReverseGeoReq(param.lat, param.lng), object : HttpCallback<POIInfo>() {
                    override fun onSuccess(result: POIInfo?) = callback.onSuccess(result)

                    override fun onFail(code: Int, msg: String?) = callback.onFail(code, msg)
                })
            }
        })
        FusionEngine.b(CommonJsModule.MODULE_NAME, CommonJsModule::class.java)
        FusionEngine.b(ApolloJsBridge.MODULE_NAME, ApolloJsBridge::class.java)
        FusionEngine.b(OmegaJsBridge.MODULE_NAME, OmegaJsBridge::class.java)
        FusionEngine.b(BridgeKopConfig.MODULE_NAME, BridgeKopConfig::class.java)
        manager.register(WebViewService::class.java, object : WebViewService {
            override fun createWebViewContainer(context: Context?): WebViewService.WebViewContainer =
                PlrWebViewContainer(context)

            override fun open(context: Context, config: WebViewService.Config) {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra(WebViewActivity.KEY_BUNDLE_EXTRA, WebViewFragment.createArgsFromConfig(config))
                if (context !is android.app.Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        })
        manager.register(com.didi.bike.ammox.biz.kop.KopService::class.java, object : com.didi.bike.ammox.biz.kop.KopService {
            override fun <T> request(request: Request<T>, callback: HttpCallback<T>) = KopService.request(request, callback)
        })
        manager.register(MapService::class.java, object : MapService {
            override fun getMap(): Map? = MapFragment.getMap()

            override fun getMyLocation() = MapService.MyLocation { MapFragment.getMap()?.setMyLocationEnabled(it) }
        })
        manager.register(PhotoService::class.java, PhotoService())
        BikeRouter.setProtocolParser { uri -> Uri.parse(uri).let { RouteIntent.create(it.host, it.path?.trimStart('/'), "", QueryString.split(it.query), uri) } }
    }

    private fun initAfterConsent(app: Application) {
        // the place of the phone's position is looked up from now on (JS getLocationInfo answers it)
        AmmoxBizService.getLocService().init(app)
        // Hummer pages (default namespace) reach the KOP gateway of network_env_plr as the signed-in user (env read like the sign-in's)
        val kop = AmmoxBizService.getEnvService().getHostProvider(KOP_ENV)
        if (kop.host.isNotEmpty()) {
            FoundationManager.setKopHttpManager(HummerSDK.NAMESPACE_DEFAULT, KopHttpManager(app, KopHttpConfig.Builder()
                .setDomain(kop.baseUrl + "?").setAccessKey(kop.appKey).setSecretKey(kop.appSecret)
                .setUserInfoInjector(object : UserInfoInjector {
                    override fun getToken() = UserInfoService.getTicket()
                    override fun getUserId() = UserInfoService.getUId()
                    override fun getUserRole() = 1
                }).build()))
        }
        FoundationSDK.init(app, FoundationConfig.Builder()
            // without an app key the experiment service never hands Apollo the app, so no toggle is read
            .setAppKey(app.packageName)
            .setAppVersion(app.packageManager.getPackageInfo(app.packageName, 0).versionName)
            .setUserIdProvider { UserInfoService.getUId() }
            .setPhoneProvider { UserInfoService.getPhone() }
            .setCityIdProvider { -1 }
            .build())
        initLogin(app)
        initPush(app)
        // the SDKs' SPI application delegates (e.g. credit pay's) read device security info: after consent
        ApplicationDelegateManager(app).dispatchCreate()
    }

    /**
     * Getui, Xiaomi and the long-link push all reach the app's push listener (notification, red
     * dot); the long link reconnects through PushReConnectionHandler.
     */
    private fun initPush(app: Application) {
        val listener = OutSideMessageListenerImpl(app)
        PushDispather.getInstance().addListener(listener)
        PushClient.getClient().registerPushReceiveListener(listener.msgType, MessageListenerImpl(listener))
        PushClient.getClient().registerConnectionListener(PushReConnectionHandler(app))
        val push = AmmoxBizService.getEnvService().getHostProvider(PUSH_ENV)
        if (push.host.isNotEmpty()) {
            PushClient.getClient().init(PushOption(app, push.host, push.port))
            PushClient.getClient().startPush()
        }
    }

    /**
     * The sign-in SDK: its passport server comes from the env setting network_env_login; the
     * signed-in user is handed on to UserInfoService.
     */
    private fun initLogin(app: Application) {
        val param = LoginInitParam(LOGIN_BIZ_ID)
        val login = AmmoxBizService.getEnvService().getHostProvider(LOGIN_ENV)
        if (login.host.isNotEmpty()) {
            param.netModeListener = LoginNetModeListener { login.baseUrl }
        }
        OneLoginFacade.getAction().init(app, param)
        val oneKey = CarrierOneKeyLogin()
        ThirdPartyLoginManager.addThirdPartyLogin(oneKey)
        oneKey.prefetch(app)
        // the older sign-in SDK (card sign-in, change phone) asks the passport of network_env_passport
        LoginFacade.init(app)
        val passport = AmmoxBizService.getEnvService().getHostProvider(PASSPORT_ENV)
        if (passport.host.isNotEmpty()) {
            LoginFacade.setApiUrl(passport.baseUrl + "/passport")
        }
        UserInfoService.loginLauncher = { context -> OneLoginFacade.getAction().go2Login(context) }
        UserInfoService.logoutLauncher = { context -> OneLoginFacade.getAction().loginOut(context) }
        OneLoginFacade.getFunction().addLoginListener(object : LoginListeners.LoginListener {
            override fun onSuccess(activity: Activity?, token: String?) {
                val store = OneLoginFacade.getStore()
                UserInfoService.instance.onLogin(token ?: store.token ?: "", store.uid ?: "", store.phone ?: "")
            }

            override fun onCancel() {
            }
        })
        OneLoginFacade.getFunction().addLoginOutListener { UserInfoService.instance.onLogout() }
    }
}
