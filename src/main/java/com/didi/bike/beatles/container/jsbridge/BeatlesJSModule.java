/*
 * Exposes a set of named native calls to a page running in a BeatlesWebView and forwards each one
 * to a dedicated sub-bridge object. The constructor builds all the sub-bridges from the
 * container's web view, its Activity, and the web view's mina and page objects. Each @JsInterface
 * method then checks that the web view was found and hands its JSON argument and callback to one
 * sub-bridge method. The fields are set once, at construction, so the module only works when the
 * container's web view is a BeatlesWebView. Otherwise every call returns at once without touching
 * its callback.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.app.Activity;

import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;

import org.json.JSONObject;

public class BeatlesJSModule extends BaseHybridModule {
    public static final String EXPORT_NAME = "BTBridgeModule";
    /**
     * Stays null unless the web view check in the constructor passes. It is handed to the map,
     * touch-view, system-info, component and keyboard sub-bridges, and passed on each call to
     * chooseImage and scanCode.
     */
    private Activity mActivity;
    /**
     * Doubles as the readiness flag: null means no sub-bridge was built. Each exported method
     * tests it before touching any sub-bridge field, which would otherwise throw
     * NullPointerException.
     */
    private BeatlesWebView mBeatlesWebView;
    /**
     * Also answers getCurrentPages, besides navigateTo, redirectTo, reLaunch and navigateBack.
     */
    private NavigateSubJSBridge mNavigator;
    private NavigationBarSubJSBridge mNavigationBar;
    private ToastSubJSBridge mToast;
    /**
     * One instance serves both request and downloadFile; it is built from the mina's context, not
     * from the Activity.
     */
    private HttpSubJSBridge mKopRequest;
    private StorageSubJSBridge mStorage;
    /**
     * Receives all four log levels: logInfo, logDebug, logWarn and logError.
     */
    private LogSubJSBridge mLog;
    private MapSubJSBridge mMap;
    private TouchViewSubJSBridge mTouchView;
    private ApolloSubJSBridge mApollo;
    private OmegaSubJSBridge mOmega;
    private ImageSubJSBridge mImage;
    private PupupSubJSBridge mPopup;
    private SafeInjectSubJSBridge mSafeInject;
    private SystemInfoSubJSBridge mSystemInfo;
    private PublishSubJSBridge mPublish;
    private ScanSubJSBridge mScan;
    private ComponentSubJSBridge mComponent;
    private KeyboardSubJSBridge mKeyboard;
    /**
     * Backs saveFile, getFileInfo, getSavedFileList and removeSavedFile with a single instance
     * built from the mina's context.
     */
    private FileSubJSBridge mFileOperation;
    private LoadingSubJSBridge mLoading;

    /**
     * Every sub-bridge is built once, here, when a BeatlesWebView is attached, and the same instance
     * serves every later call from the page. None of them depends on another, so their construction
     * order carries no meaning.
     */
    public BeatlesJSModule(final HybridableContainer container) {
        super(container);
        LogUtil.log("BeatlesJSModule init start");
        // Only a BeatlesWebView provides the mina and page objects the sub-bridges are built from,
        // so any other web view leaves both mBeatlesWebView and mActivity null.
        if (container.getWebView() instanceof BeatlesWebView) {
            mBeatlesWebView = (BeatlesWebView) container.getWebView();
            mActivity = container.getActivity();
        }
        // Returning here leaves every sub-bridge field null, and the per-method mBeatlesWebView
        // checks rely on that pairing: a non-null web view means all sub-bridges exist.
        if (mBeatlesWebView == null) return;
        mNavigator = new NavigateSubJSBridge(mBeatlesWebView);
        mNavigationBar = new NavigationBarSubJSBridge(mBeatlesWebView);
        mToast = new ToastSubJSBridge();
        // HttpSubJSBridge, ImageSubJSBridge and FileSubJSBridge take the mina's context rather
        // than mActivity.
        mKopRequest = new HttpSubJSBridge(mBeatlesWebView.getBeatlesMina().getContext());
        mStorage = new StorageSubJSBridge(mBeatlesWebView);
        mLog = new LogSubJSBridge();
        mMap = new MapSubJSBridge(mActivity, mBeatlesWebView);
        mTouchView = new TouchViewSubJSBridge(mActivity, mBeatlesWebView);
        mApollo = new ApolloSubJSBridge();
        mOmega = new OmegaSubJSBridge();
        mImage = new ImageSubJSBridge(mBeatlesWebView.getBeatlesMina().getContext());
        // The popup, safe-inject, publish and loading bridges receive the page object that
        // getBeatlesPage returns at this moment, and keep using that reference for every later
        // call.
        mPopup = new PupupSubJSBridge(mBeatlesWebView.getBeatlesPage());
        mSafeInject = new SafeInjectSubJSBridge(mBeatlesWebView.getBeatlesMina(), mBeatlesWebView.getBeatlesPage());
        mSystemInfo = new SystemInfoSubJSBridge(mBeatlesWebView, mActivity);
        mPublish = new PublishSubJSBridge(mBeatlesWebView.getBeatlesMina(), mBeatlesWebView.getBeatlesPage());
        mScan = new ScanSubJSBridge();
        mComponent = new ComponentSubJSBridge(mActivity, mBeatlesWebView);
        mKeyboard = new KeyboardSubJSBridge(mActivity, mBeatlesWebView);
        mFileOperation = new FileSubJSBridge(mBeatlesWebView.getBeatlesMina().getContext());
        mLoading = new LoadingSubJSBridge(mBeatlesWebView.getBeatlesPage());
        LogUtil.log("BeatlesJSModule init end");
    }

    /**
     * Every exported method has the same shape. It returns silently, leaving the callback
     * uncalled, when no BeatlesWebView was attached; otherwise it passes param and callback
     * unchanged to one sub-bridge method.
     */
    @JsInterface("request")
    public void request(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mKopRequest.request(param, callbackFunction);
    }

    @JsInterface("downloadFile")
    public void downloadFile(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mKopRequest.downloadFile(param, callbackFunction);
    }

    @JsInterface("saveFile")
    public void saveFile(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mFileOperation.saveFile(param, callbackFunction);
    }

    @JsInterface("getFileInfo")
    public void getFileInfo(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mFileOperation.getFileInfo(param, callbackFunction);
    }

    @JsInterface("getSavedFileList")
    public void getSavedFileList(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mFileOperation.getSavedFileList(param, callbackFunction);
    }

    @JsInterface("removeSavedFile")
    public void removeSavedFile(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mFileOperation.removeSavedFile(param, callbackFunction);
    }

    /**
     * The four storage calls share one StorageSubJSBridge built on the web view, so they all act
     * through the same instance.
     */
    @JsInterface("setStorage")
    public void setStorage(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mStorage.setStorage(param, callbackFunction);
    }

    @JsInterface("getStorage")
    public void getStorage(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mStorage.getStorage(param, callbackFunction);
    }

    @JsInterface("removeStorage")
    public void removeStorage(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mStorage.removeStorage(param, callbackFunction);
    }

    @JsInterface("clearStorage")
    public void clearStorage(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mStorage.clearStorage(param, callbackFunction);
    }

    /**
     * The three navigation-bar calls share mNavigationBar, which was built on the web view.
     */
    @JsInterface("setNavigationBarColor")
    public void setNavigationBarColor(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mNavigationBar.setNavigationBarColor(param, callbackFunction);
    }

    @JsInterface("setNavigationBarTitle")
    public void setNavigationBarTitle(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mNavigationBar.setNavigationBarTitle(param, callbackFunction);
    }

    @JsInterface("setNavigationTitleColor")
    public void setNavigationTitleColor(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mNavigationBar.setNavigationTitleColor(param, callbackFunction);
    }

    @JsInterface("showToast")
    public void showToast(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mToast.showToast(param, callbackFunction);
    }

    /**
     * showLoading and hideLoading use the same LoadingSubJSBridge, which was built on the page
     * object.
     */
    @JsInterface("showLoading")
    public void showLoading(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mLoading.showLoading(param, callbackFunction);
    }

    @JsInterface("hideLoading")
    public void hideLoading(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mLoading.hideLoading(param, callbackFunction);
    }

    @JsInterface("navigateTo")
    public void navigateTo(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mNavigator.navigateTo(param, callbackFunction);
    }

    @JsInterface("redirectTo")
    public void redirectTo(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mNavigator.redirectTo(param, callbackFunction);
    }

    @JsInterface("reLaunch")
    public void reLaunch(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mNavigator.reLaunch(param, callbackFunction);
    }

    @JsInterface("navigateBack")
    public void navigateBack(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mNavigator.navigateBack(param, callbackFunction);
    }

    @JsInterface("getSystemInfo")
    public void getSystemInfo(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mSystemInfo.getSystemInfo(param, callbackFunction);
    }

    /**
     * mActivity is passed on each call here; the image bridge itself was built with only the
     * mina's context.
     */
    @JsInterface("chooseImage")
    public void chooseImage(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mImage.chooseImage(param, callbackFunction, mActivity);
    }

    /**
     * ScanSubJSBridge is built with no arguments, so this call is the only way the Activity
     * reaches it.
     */
    @JsInterface("scanCode")
    public void scanCode(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mScan.scanCode(param, callbackFunction, mActivity);
    }

    /**
     * The param object is dropped and only the callback reaches the map bridge.
     * getCurrentCoordinate and bindRegionChange do the same, while setMapProperties forwards both.
     */
    @JsInterface("bindMarkerTap")
    public void bindMarkerTap(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mMap.bindMarkerTap(callbackFunction);
    }

    @JsInterface("getCurrentCoordinate")
    public void getCurrentCoordinate(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mMap.getCurrentCoordinate(callbackFunction);
    }

    @JsInterface("setMapProperties")
    public void setMapProperties(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mMap.setMapProperties(param, callbackFunction);
    }

    @JsInterface("bindRegionChange")
    public void bindRegionChange(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mMap.bindRegionChange(callbackFunction);
    }

    /**
     * Both Apollo calls go to one ApolloSubJSBridge built with no arguments.
     */
    @JsInterface("dataFromApollo")
    public void dataFromApollo(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mApollo.dataFromApollo(param, callbackFunction);
    }

    @JsInterface("enableApollo")
    public void enableApollo(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mApollo.enableApollo(param, callbackFunction);
    }

    @JsInterface("publish")
    public void publish(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mPublish.publish(param, callbackFunction);
    }

    @JsInterface("showPopup")
    public void showPopup(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mPopup.showPopup(param, callbackFunction);
    }

    @JsInterface("hidePopup")
    public void hidePopup(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mPopup.hidePopup(param, callbackFunction);
    }

    @JsInterface("injectComplete")
    public void injectComplete(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mSafeInject.injectComplete(param, callbackFunction);
    }

    /**
     * Handled by the same NavigateSubJSBridge as the navigation calls, not by a bridge of its own.
     */
    @JsInterface("getCurrentPages")
    public void getCurrentPages(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mNavigator.getCurrentPages(param, callbackFunction);
    }

    @JsInterface("getImageInfo")
    public void getImageInfo(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mImage.getImageInfo(param, callbackFunction);
    }

    @JsInterface("hideKeyboard")
    public void hideKeyboard(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mKeyboard.hideKeyboard(param, callbackFunction);
    }

    /**
     * Each log level maps to its own LogSubJSBridge method on the shared mLog instance.
     */
    @JsInterface("logInfo")
    public void logInfo(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mLog.logInfo(param, callbackFunction);
    }

    @JsInterface("logDebug")
    public void logDebug(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mLog.logDebug(param, callbackFunction);
    }

    @JsInterface("logWarn")
    public void logWarn(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mLog.logWarn(param, callbackFunction);
    }

    @JsInterface("logError")
    public void logError(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mLog.logError(param, callbackFunction);
    }

    /**
     * Goes to the Omega bridge, not to mLog.
     */
    @JsInterface("trace")
    public void trace(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mOmega.trace(param, callbackFunction);
    }

    /**
     * The un-prefixed mounted, updated and destroyed calls go to TouchViewSubJSBridge. The
     * com-prefixed calls below go to ComponentSubJSBridge instead.
     */
    @JsInterface("mounted")
    public void mounted(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mTouchView.mounted(param, callbackFunction);
    }

    @JsInterface("updated")
    public void updated(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mTouchView.updated(param, callbackFunction);
    }

    @JsInterface("destroyed")
    public void destroyed(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mTouchView.destroyed(param, callbackFunction);
    }

    /**
     * The exported names comDestroyed, comMounted and comUpdated map to destroyComponent,
     * mountComponent and updateComponent. A rename on either side has to keep this mapping in
     * step.
     */
    @JsInterface("comDestroyed")
    public void comDestroyed(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mComponent.destroyComponent(param, callbackFunction);
    }

    @JsInterface("comMounted")
    public void comMounted(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mComponent.mountComponent(param, callbackFunction);
    }

    @JsInterface("comUpdated")
    public void comUpdated(final JSONObject param, final CallbackFunction callbackFunction) {
        if (mBeatlesWebView == null) return;
        mComponent.updateComponent(param, callbackFunction);
    }
}
