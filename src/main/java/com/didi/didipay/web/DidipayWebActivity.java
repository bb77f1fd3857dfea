/*
 * Hosts the in-app payment web page and links it to native features through a JavaScript bridge.
 * onCreate reads a DidipayWebParams from the intent and then, in order, resolves the ticket, sets
 * the open animation, top offset and title bar, registers the bridge functions and loads the URL.
 * Each bridge function either answers at once by returning a JSONObject, or later through the
 * callback the bridge attaches to it. Final outcomes go to the SDK's CalledCallBack when one was
 * captured in onCreate; otherwise they go to the caller through setResult. finish() reports a
 * cancel if nothing was reported before the page closes.
 */
package com.didi.didipay.web;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.aoe.core.AoeClient;
import com.didi.aoe.ocr.BankcardScanner;
import com.didi.cardscan.CardScanResult;
import com.didi.cardscan.DidiCardScanner;
import com.didi.cardscan.ScanCallback;
import com.didi.cardscan.permission.PermissionCheckHelper;
import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.IBizParam;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.WebViewModel;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.util.DidipayClipboardUtils;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayRiskUtil;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.didipay.web.hybird.DidipayWebView;
import com.didi.didipay.web.hybird.config.DidipayBridgeModule;
import com.didi.didipay.web.hybird.config.DidipayCallbackFunction;
import com.didi.didipay.web.hybird.config.DidipayJSBridgeAdapter;
import com.didi.didipay.web.widget.RightButton;
import com.didi.onehybrid.FusionWebActivity;
import com.didi.onehybrid.resource.FusionCacheClient;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.security.safecollector.WsgSecInfo;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类为 didipay  内部Web容器
 */
public class DidipayWebActivity extends Activity {

    private final static String TAG = "DidipayWebActivity";

    /**
     * Intent extra key under which the caller must put a serializable DidipayWebParams; without it
     * onCreate stops after inflating the layout.
     */
    public static final String EXTRA_MODEL = "didipay_extra_key_model";

    /**
     * Both keys are handed to the external web page through WebViewModel, and onActivityResult
     * reads the same keys back from the intent that page returns.
     */
    public static final String EXTRA_RESULT_DATA = "result_data";
    public static final String EXTRA_CLOSE_PAGE_CODE = "close_page_code";
    /**
     * Passed to the external page opener as its request code; onActivityResult does not compare
     * it.
     */
    private static final int REQUEST_CODE = 10000;
    /**
     * onActivityResult expects this value in the close_page_code extra; any other value, or a
     * missing extra, is reported to the page as a failure.
     */
    public static final int RESULT_CODE_CLOSE_PAGE = 10001;
    /**
     * The four RESULT_* codes go to setResult: in BindCardFunction and CloseWebViewFunction only
     * when no SDK callback exists, and in ForgotPsdFunction on every call.
     */
    public static final int RESULT_CANCEL = 0x00020001;
    public static final int RESULT_SUCCESS = 0x00020002;
    public static final int RESULT_FAIL = 0x00020003;
    public static final int RESULT_UNKNOWN = 0x00020004;

    /**
     * Names the page can query through isSupport and getAllSupport. It holds the same 25 names
     * initWebView registers, each mapped to true, so a function added there must also be added
     * here or the queries will call it unsupported.
     */
    private static final Map<String, Boolean> SUPPORTED_BRIDGES = new HashMap<>();
    static {
        SUPPORTED_BRIDGES.put("bindCardCallback", true);
        SUPPORTED_BRIDGES.put("forgetPwdCallback", true);
        SUPPORTED_BRIDGES.put("setUserinterfaceDisabled", true);
        SUPPORTED_BRIDGES.put("getNativeData", true);
        SUPPORTED_BRIDGES.put("getSystemInfo", true);
        SUPPORTED_BRIDGES.put("getLocationInfo", true);
        SUPPORTED_BRIDGES.put("getUserInfo", true);
        SUPPORTED_BRIDGES.put("setWebTitle", true);
        SUPPORTED_BRIDGES.put("faceRecognize", true);
        SUPPORTED_BRIDGES.put("openContainerWebView",true);
        SUPPORTED_BRIDGES.put("registerBackListener", true);
        SUPPORTED_BRIDGES.put("openThirdpartH5Page", true);
        SUPPORTED_BRIDGES.put("verifyPayPwdCallback", true);
        SUPPORTED_BRIDGES.put("closeWebView", true);
        SUPPORTED_BRIDGES.put("verifyPayPassword", true);
        SUPPORTED_BRIDGES.put("openNativeWebPage", true);
        SUPPORTED_BRIDGES.put("setRightButtons", true);
        SUPPORTED_BRIDGES.put("ocrRecognizeBankCard", true);
        SUPPORTED_BRIDGES.put("isSupportOCRRecognizeBankCard", true);
        SUPPORTED_BRIDGES.put("hasPermissions", true);
        SUPPORTED_BRIDGES.put("isSupport", true);
        SUPPORTED_BRIDGES.put("getAllSupport", true);
        SUPPORTED_BRIDGES.put("getPasteInfo", true);
        SUPPORTED_BRIDGES.put("hasInstalledCMBApp", true);
        SUPPORTED_BRIDGES.put("getCurPageScreenshot", true);
    }

    /**
     * Hands out the static map itself rather than a copy, so a change made through it alters what
     * isSupport and getAllSupport report.
     */
    public static Map getSupportedBridges() {
        return SUPPORTED_BRIDGES;
    }

    //Web容器
    private DidipayWebView webView;

    //顶部偏移View
    private View offsetView;
    //返回按钮
    private LinearLayout titleBackView;
    //标题
    private TextView titleText;
    //右侧按钮容器
    private LinearLayout rightContainer;

    //页面参数
    private DidipayWebParams webParams;
    //didipay回调
    private DidipayPageSDK.CalledCallBack callBack;

    // JS返回拦截Function
    private BackByJSFunction backByJsFunction;

    // 打开H5页面拦截Function
    private OpenH5PageFunction openH5PageFunction;

    //token
    private String ticket;

    //是否拦截返回事件
    private boolean willTaken = false;

    //业务方参数
    private IBizParam bizParam;

    /**
     * 初始化WebView，并设置交互的Function
     */
    private void initWebView() {
        // The web view is looked up before the empty-URL check so the field is set either way;
        // with no URL nothing is registered or loaded, and backByJsFunction and openH5PageFunction
        // stay null, which onBackAction and onActivityResult allow for.
        webView = findViewById(R.id.didipay_web_acitivity_webview);

        if (TextUtils.isEmpty(webParams.url)) {
            return;
        }

        // The module class is exported before getBridgeModule is first called, because
        // getBridgeModule looks the instance up on the web view by this class.
        DidipayJSBridgeAdapter.export("didipay_DidiBridgeAdapter", DidipayBridgeModule.class);
        getBridgeModule().addFunction("bindCardCallback", new BindCardFunction());
        getBridgeModule().addFunction("forgetPwdCallback", new ForgotPsdFunction());
        getBridgeModule().addFunction("setUserinterfaceDisabled", new SetTitleBackableFunction());
        getBridgeModule().addFunction("getNativeData", new GetNativeDataFunction());
        getBridgeModule().addFunction("getSystemInfo", new GetSystemInfo());
        getBridgeModule().addFunction("getLocationInfo", new GetLocationInfo());
        getBridgeModule().addFunction("getUserInfo",new GetUserInfo());
        getBridgeModule().addFunction("setWebTitle",new SetTitleTextFunction());
        getBridgeModule().addFunction("faceRecognize",new FaceRecognizeFunction());
        getBridgeModule().addFunction("openContainerWebView",new OpenContainerWebViewFunction());
        // These two instances are kept in fields because their callbacks are used outside their
        // own handle: the back listener in onBackAction and the external page result in
        // onActivityResult.
        backByJsFunction = new BackByJSFunction();
        getBridgeModule().addFunction("registerBackListener",backByJsFunction);
        openH5PageFunction = new OpenH5PageFunction();
        getBridgeModule().addFunction("openThirdpartH5Page", openH5PageFunction);
        getBridgeModule().addFunction("verifyPayPwdCallback", new VerifyPasswdFunction());
        getBridgeModule().addFunction("closeWebView", new CloseWebViewFunction());
        getBridgeModule().addFunction("verifyPayPassword",new VerifyPayPwdFunction());
        getBridgeModule().addFunction("openNativeWebPage",new OpenNativeWebFunction());
        getBridgeModule().addFunction("setRightButtons",new SetRightButtonFunction());
        getBridgeModule().addFunction("ocrRecognizeBankCard",new OpenBankCardOcrFunction());
        getBridgeModule().addFunction("isSupportOCRRecognizeBankCard",new SupportBankCardOcrFunction());
        getBridgeModule().addFunction("hasPermissions",new HasOcrPermissionFunction());
        getBridgeModule().addFunction("isSupport",new CheckSupportOneJsBridgeFunction());
        getBridgeModule().addFunction("getAllSupport",new CheckSupportJsBridgeFunction());
        getBridgeModule().addFunction("getPasteInfo", new getClipBoardStringFunction());
        getBridgeModule().addFunction("hasInstalledCMBApp", new HasInstalledCMBApp());
        getBridgeModule().addFunction("getCurPageScreenshot", new GetCurPageScreenshot());

        // The URL goes through buildLoadUrl so that any fragment stays out of rewriteUrl.
        String url = buildLoadUrl(webParams.url);
        webView.loadUrl(url);
    }

    public class GetCurPageScreenshot extends DidipayBridgeModule.Function{

        /**
         * Draws the web view into a half-size bitmap and sends it to the page as PNG Base64 text,
         * always through the callback and never as a return value.
         */
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            JSONObject result=new JSONObject();
            try {
                // Width and height are halved and the canvas is scaled by 0.5 so the whole view
                // fits; a 1080x1920 view gives a 540x960 bitmap. RGB_565 drops alpha. A view under
                // 2 px wide or tall gives a zero dimension, createBitmap throws, and the catch
                // leaves the result empty.
                Bitmap bitmap = Bitmap.createBitmap(webView.getWidth()/2,webView.getHeight()/2, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.scale(0.5f, 0.5f);
                webView.draw(canvas);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value has no effect; Base64.DEFAULT inserts line
                // breaks into the encoded text.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                String str = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                result.put("screenshotBase64", str);
            }catch (Exception e){
                e.printStackTrace();
            }
            // An empty object is still sent when capture fails, so the page always gets an answer.
            getCallbackFunction().onCallBack(1, result);
            return null;
        }
    }

    public class HasInstalledCMBApp extends DidipayBridgeModule.Function{

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            // Reports whether package "cmb.pb" is installed. installStatus is preset to 0 because
            // getPackageInfo throws when the package is absent, and the catch then leaves that 0
            // in place.
            JSONObject result=new JSONObject();
            try {
                result.put("installStatus", 0);
                PackageInfo info = getPackageManager().getPackageInfo("cmb.pb", 0);
                if (info != null) {
                    result.put("installStatus", 1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            getCallbackFunction().onCallBack(1,result);
            return null;
        }
    }

    public class getClipBoardStringFunction extends  DidipayBridgeModule.Function{

        @Override
        public JSONObject handle(JSONObject jsonObject) {

            JSONObject result=new JSONObject();
            try {
                String clipText = DidipayClipboardUtils.getClipboardText(DidipayWebActivity.this);
                result.put("info", clipText);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    private DidipayBridgeModule getBridgeModule() {
        // Returns the module instance that the web view holds for the exported class; it is only
        // valid after the export call in initWebView.
        return (DidipayBridgeModule) webView.getExportModuleInstance(DidipayBridgeModule.class);
    }


    public class OpenNativeWebFunction extends DidipayBridgeModule.Function {


        /**
         * Opens a URL in the way chosen by "target". A null object or an empty url does nothing
         * and sends no callback. presentMode defaults to 1 and is passed on as a string together
         * with the title, which is "" when missing.
         */
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (null != jsonObject){
                String target = jsonObject.optString("target");
                String url = jsonObject.optString("url");
                String title = jsonObject.optString("title");
                int presentMode = jsonObject.optInt("presentMode",1);
                if (!TextUtils.isEmpty(url)){
                    // "native" sends a system VIEW intent and reports success or failure by
                    // whether an activity handled it. "self" loads the URL in this web view with
                    // no callback. Any other target, including a missing one, opens the SDK's
                    // native web page with the ticket and forwards that page's outcome.
                    switch (null != target ? target : "") {
                        case "native":
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            try {
                                startActivity(intent);
                                sendResultToCallback(DDPSDKCode.DDPSDKCodeSuccess,getResources().getString(R.string.didipay_result_success),null,getCallbackFunction());
                            } catch (ActivityNotFoundException e) {
                                sendResultToCallback(DDPSDKCode.DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,getCallbackFunction());
                            }
                            break;
                        case "self":
                            webView.loadUrl(url);
                            break;
                        default:
                            Map<String ,String> extInfo = new HashMap<>();
                            extInfo.put("presentMode", String.valueOf(presentMode));
                            extInfo.put("title", title);
                            DidipayPageSDK.openNativeWeb(DidipayWebActivity.this, url, ticket, extInfo, new DidipayPageSDK.CompletionCallBack() {
                                @Override
                                public void onComplete(DDPSDKCode ddpsdkCode, String msg, Map extInfo) {
                                    // The returned map becomes the data field; when the map is
                                    // null, the data key is left out.
                                    sendResultToCallback(ddpsdkCode,msg,extInfo == null ? null : new JSONObject(extInfo),getCallbackFunction());

                                }
                            });
                            break;
                    }
                }
            }
            return null;
        }
    }


    /**
     * 安全键盘验密
     */
    public class VerifyPayPwdFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            // A null object sends no callback. usageScene is 0 when missing, and the extInfo
            // object is turned into a string map. The token is the ticket resolved in initTicket.
            // The outcome of the native password page reaches the page as {code, msg, data}.
            if (null != jsonObject){
                int usageScene = jsonObject.optInt("usageScene");
                JSONObject extInfoJson = jsonObject.optJSONObject("extInfo");

                DDPSDKVerifyPwdPageParams pageParams = new DDPSDKVerifyPwdPageParams();
                pageParams.token = ticket;
                pageParams.extInfo = DidipayTransUtil.getExtInfo(extInfoJson);
                pageParams.usageScene = usageScene;
                DidipayPageSDK.verifyPwdNativeWithParams(DidipayWebActivity.this, pageParams, new DidipayPageSDK.CompletionCallBack() {
                    @Override
                    public void onComplete(DDPSDKCode ddpsdkCode, String msg, Map map) {
                        sendResultToCallback(ddpsdkCode,msg,null == map ? null : new JSONObject(map),getCallbackFunction());
                    }
                });
            }
            return null;
        }
    }

    /**
     * 打开H5页面
     */
    public class OpenH5PageFunction extends DidipayBridgeModule.Function {


        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject != null) {

                // The key is the upper-case "URL"; the "query" object is turned into a query
                // string and appended to it.
                String url = jsonObject.optString("URL");
                String queryParams = DidipayTransUtil.getQueryParam(jsonObject.optJSONObject("query"));

                if (!TextUtils.isEmpty(queryParams)){
                    if (url.contains("?")){
                        url = url + queryParams;
                    }else{
                        url = url + "?" +queryParams;
                    }
                }

                boolean closeDiDiPay = jsonObject.optBoolean("closeDiDiPay", false);
                // Only URLs passing isHttpUrl go on; an empty or other URL reports the unknown
                // code at once, and closeDiDiPay is then ignored.
                if (!TextUtils.isEmpty(url) && isHttpUrl(url)) {

                    DidipayPageSDK.WebViewListener listener = DidipayPageSDK.getWebListener();
                    // The listener opens the page for a result. The outcome arrives later in
                    // onActivityResult, which answers through this function's callback.
                    if (listener != null) {
                        WebViewModel model = new WebViewModel();
                        model.setUrl(url);
                        model.setRequestCode(REQUEST_CODE);
                        model.setResultCode(RESULT_CODE_CLOSE_PAGE);
                        model.setParamKey(EXTRA_RESULT_DATA);
                        model.setClosePageCode(EXTRA_CLOSE_PAGE_CODE);
                        model.setContext(DidipayWebActivity.this);
                        listener.openWebView(model);
                    } else {
                        //内部异常 direct返回
                        DidipayCallbackFunction callbackFunction = getCallbackFunction();
                        // With no listener registered, the page gets a failure right away.
                        sendResultToCallback(DDPSDKCode.DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,callbackFunction);
                    }

                    // Runs whether or not the listener existed, so this page can close while the
                    // external page is opening.
                    if (closeDiDiPay){
                        finish();
                    }
                }else{
                    //解析失败
                    sendResultToCallback(DDPSDKCode.DDPSDKCodeUnknow,getResources().getString(R.string.didipay_result_unknow),null,getCallbackFunction());
                }

            }

            return null;
        }

    }


    /**
     * 判断URl是否是http请求路径
     *
     * @param url
     * @return
     */
    private boolean isHttpUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.startsWith("http") || url.startsWith("https");
        }
        return false;
    }


    /**
     * 将结果通过JS回调返回给H5
     */
    private void sendResultToCallback(DDPSDKCode code,String message,Object data, DidipayCallbackFunction callbackFunction) {
        // Builds the {code, msg, data} envelope sent to the page. JSONObject.put with a null data
        // removes the key, so null data means no data field. A null callback drops the result
        // without a sound, and a JSONException is only logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code.getCode());
            jsonObject.put("msg",message);
            jsonObject.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callbackFunction != null){
            callbackFunction.onCallBack(1, jsonObject);
        }
    }

    private void initBizParam() {
        // Keeps a value that is already set and otherwise asks DidipayAPI. If it is still null,
        // only a warning is logged; GetLocationInfo and GetUserInfo then leave out the fields that
        // depend on it.
        if (bizParam == null) {
            bizParam = DidipayAPI.getBizParam();
        }
        if (bizParam == null) {
            DidipayLog.logWarn(TAG, "find BizParam failed, didipay will not work correctly.");
        }
    }

    /**
     * 根据业务方的参数设置打开动画
     */
    private void applyOpenAnimation() {
        // presentMode "0" slides the page in from the bottom, "1" from the right, and "2" uses no
        // animation. An empty value counts as "1". Any other value, or a null extInfo, leaves the
        // default system transition in place.
        Map<String, String> extInfo = webParams.extInfo;
        if (extInfo != null) {
            String presentMode = extInfo.get("presentMode");
            if (TextUtils.isEmpty(presentMode)) {
                presentMode = "1";
            }
            switch (presentMode) {
                //底部弹窗
                case "0":
                    overridePendingTransition(R.anim.didipay_anim_bottom_in, 0);
                    break;
                //从右侧推入
                case "1":
                    overridePendingTransition(R.anim.didipay_anim_right_in, 0);
                    break;
                //不需要动画
                case "2":
                    overridePendingTransition(0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据业务方的参数设置关闭动画
     */
    private void applyCloseAnimation() {
        // Mirrors applyOpenAnimation for closing. finish() calls it right after super.finish(),
        // which is when a pending transition override takes effect.
        Map<String, String> extInfo = webParams.extInfo;
        if (extInfo != null) {
            String presentMode = extInfo.get("presentMode");
            if (TextUtils.isEmpty(presentMode)) {
                presentMode = "1";
            }
            switch (presentMode) {
                //底部弹窗
                case "0":
                    overridePendingTransition(0, R.anim.didipay_anim_bottom_out);
                    break;
                //从右侧推入
                case "1":
                    overridePendingTransition(0, R.anim.didipay_anim_right_out);
                    break;
                //不需要动画
                case "2":
                    overridePendingTransition(0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 过滤WebView截屏录屏
     */
    private void applySecureFlag() {
        // FLAG_SECURE keeps the window out of screenshots and screen recordings. It is set only
        // when the initial URL passes isSecureUrl, and later navigation inside the web view does
        // not change it.
        if (DidipayUrlUtils.isSecureUrl(webParams.url)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * 设置顶部偏移区域的高度和颜色
     */
    private void initStatusBar() {
        offsetView = findViewById(R.id.didipay_web_activity_offset);
        // The value 1 is a marker meaning "use the status bar height". It stays when extInfo is
        // missing, or when page_topOffset is absent or not an integer, because Integer.valueOf
        // throws a NumberFormatException that is caught here.
        int pageOffset = 1;
        if (webParams != null) {
            Map<String, String> extInfo = webParams.extInfo;
            if (extInfo != null) {
                try {
                    pageOffset = Integer.valueOf(extInfo.get("page_topOffset"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The marker is replaced only on API 23 and above; below that the offset view is 1 px
        // tall. For example, "1" gives status-bar height on a white background with dark icons,
        // "0" gives zero height with a light status bar, and "40" gives 40 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (pageOffset == 1) {
                int top = DidipayUtils.getStatusBarHeight(this);
                pageOffset = top;
                offsetView.setBackgroundResource(R.color.color_FFFFFF);
                //设置状态栏黑色文字
                StatusBarLightingCompat.setStatusBarLighting(this, true, getResources().getColor(R.color.color_FFFFFF));
            } else {
                StatusBarLightingCompat.setLightStatusBar(this, true);
            }
        }
        // The height is in pixels, taken straight from pageOffset.
        offsetView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageOffset));
    }

    /**
     * 初始化Ticket参数
     */
    private void initTicket() {
        // The ticket comes first from the page params, then from DidipayHttpManager, then from
        // DidipayVerifyHttpManager; every bridge function that sends a ticket or token reads this
        // field.
        if (!TextUtils.isEmpty(webParams.ticket)) {
            ticket = webParams.ticket;
        } else {
            ticket = DidipayHttpManager.getInstance().getTicket();
            if(TextUtils.isEmpty(ticket)) {
                ticket = DidipayVerifyHttpManager.getInstance().getTicket();
            }
        }
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        titleBackView = findViewById(R.id.didipay_web_activity_title_back);
        rightContainer = findViewById(R.id.didipay_web_activity_right);
        titleText = findViewById(R.id.didipay_web_activity_title_text);
        // The title is cleared first, so the bar stays empty when extInfo has no title.
        titleText.setText("");
        if (webParams != null) {
            Map<String, String> extInfo = webParams.extInfo;
            if (extInfo != null) {
                String title = extInfo.get("title");
                if (!TextUtils.isEmpty(title)) {
                    titleText.setText(title);
                }
            }
        }
        // The back arrow follows the same path as the hardware back key, so a JS back listener
        // intercepts both.
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackAction();
            }
        });
    }

    @Override
    public void finish() {
        // super.finish() runs first so the close animation can override its transition. After
        // that, a cancel is reported only if the callback has not yet been called, so a page
        // closed without any outcome still tells the SDK caller once.
        super.finish();
        applyCloseAnimation();
        if (callBack != null && !callBack.isCalled()) {
            callBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, getResources().getString(R.string.didipay_result_cancel), null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only API level 26 leaves orientation unspecified; every other level locks the page to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.didipay_web_activity);

        // Without params the method returns after inflating the layout, with no callback, ticket
        // or web view; back then simply finishes.
        webParams = (DidipayWebParams) getIntent().getSerializableExtra(EXTRA_MODEL);
        if (webParams == null) {
            return;
        }
        // The callback is captured before any bridge setup, and the ticket is resolved before
        // initWebView because the bridge functions read it. applySecureFlag runs last, after the
        // load has started.
        callBack = DidipayPageSDK.getCallBack();
        initBizParam();
        initTicket();
        applyOpenAnimation();
        initStatusBar();
        initTitleBar();
        initWebView();
        applySecureFlag();
    }

    @Override
    public void onDestroy() {
        // Both the field and the SDK's stored callback are cleared, so nothing can report into
        // this page after destruction; finish() has already had its chance to send the cancel
        // fallback.
        super.onDestroy();
        callBack = null;
        DidipayPageSDK.clearCallBack();
        //设置默认下可截屏录屏
        DidipayEventBus.getInstance().post("didipay_event_screen_shot", false);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same path as the title bar's back arrow.
        onBackAction();
    }

    public void onBackAction() {
        // When the page asked to take back events, the key goes to its listener. Otherwise the web
        // history is popped first and the page closes only when there is no history left.
        if (willTaken) {
            if (backByJsFunction != null && backByJsFunction.getCallbackFunction() != null) {
                // The listener's callback is invoked with 0 and the page stays open, so closing is
                // left to the page itself. If no listener callback exists, the page closes
                // instead.
                backByJsFunction.getCallbackFunction().onCallBack(0);
            } else {
                finish();
            }
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }


    public String buildLoadUrl(String url) {

        // Applies rewriteUrl only to the part outside the fragment. The url must not be null
        // because indexOf is called on it directly; initWebView guarantees this by checking for an
        // empty URL first.
        String builtUrl = url;
        int indexOfTag = builtUrl.indexOf('?');
        int indexOfOuterTag = builtUrl.indexOf('#');
        if (indexOfTag != -1 && indexOfOuterTag != -1 && indexOfOuterTag < indexOfTag) {
            if (builtUrl.contains("#/")) {
                builtUrl = builtUrl.replace("#/", "$$");
            }
            builtUrl = rewriteUrl(builtUrl);

            if (builtUrl.contains("$$")) {
                builtUrl = builtUrl.replace("$$", "#/");
            }
        } else if (indexOfOuterTag != -1) {
            String outerTag = builtUrl.substring(indexOfOuterTag);
            String mainUrl = builtUrl.substring(0, indexOfOuterTag);
            builtUrl = mainUrl;
            builtUrl = rewriteUrl(builtUrl);
            builtUrl += outerTag;
        } else {
            builtUrl = rewriteUrl(builtUrl);
        }
        return builtUrl;
    }

    private String rewriteUrl(String url) {
        // Returns its argument unchanged; it is the single point where buildLoadUrl transforms the
        // URL.
        return url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is reported through the callback of openThirdpartH5Page. If that function was
        // never created, the callback is null and sendResultToCallback drops the result.
        DidipayCallbackFunction callbackFunction = null;
        if (openH5PageFunction != null) {
            callbackFunction = openH5PageFunction.getCallbackFunction();
        }
        // Any result code other than RESULT_OK, whatever the request code, is reported as a
        // failure.
        if (resultCode != RESULT_OK) {
            sendResultToCallback(DDPSDKCode.DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,callbackFunction);
        } else {
            if (data != null) {
                int code = data.getIntExtra(EXTRA_CLOSE_PAGE_CODE, 0);
                if (code == RESULT_CODE_CLOSE_PAGE) {
                    // The result_data string is passed as the data field on success.
                    String extraData = data.getStringExtra(EXTRA_RESULT_DATA);
                    //需要调用H5的回调
                    sendResultToCallback(DDPSDKCode.DDPSDKCodeSuccess,getResources().getString(R.string.didipay_result_success),extraData,callbackFunction);
                } else {
                    sendResultToCallback(DDPSDKCode.DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,callbackFunction);
                }
            } else {
                //直接失败回调
                sendResultToCallback(DDPSDKCode.DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,callbackFunction);
            }
        }
    }


    /**
     * 业务方调用JS的回调参数
     */
    public class VerifyPasswdFunction extends DidipayBridgeModule.Function {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            // Forwards the page's password outcome to the SDK callback: 0 means cancel, 1 success
            // and 2 failure. A missing result reads as 0 and so as a cancel. Other values, or a
            // null callback, report nothing, and this function never closes the page.
            if (jsonObject == null) {
                return null;
            }
            int result = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            JSONArray info = jsonObject.optJSONArray("info");
            Map<String, String> ext = null;
            if (info != null) {
                // The info array is serialised to text and then converted to a string map by
                // DidipayTransUtil.
                ext = DidipayTransUtil.getExtInfo(info.toString());
            }
            if (callBack != null) {
                if (result == 0) {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, msg, ext);
                } else if (result == 1) {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, ext);
                } else if (result == 2) {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, msg, ext);
                }
            }
            return null;
        }
    }

    public class BindCardFunction extends DidipayBridgeModule.Function {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            // Maps the card-binding outcome and then always closes the page. Result 0 is cancel, 2
            // is success, 3 is failure and any other value is unknown. A missing result reads as
            // 0.
            DidipayLog.logDebugDefault("BindCardFunction jsonObject: " + jsonObject);
            if (jsonObject == null) {
                return null;
            }
            int result = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            //如果业务方接入页面调用didipay SDK页面，SDK页面内部调用H5页面
            if (callBack != null) {
                if (result == 0) {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeCancel, msg, null);
                } else if (result == 1) {
                    // On a SIGNCARD page, result 1 is reported as a failure instead of a success,
                    // in both the callback path and the setResult path.
                    if (webParams.pageType == PageType.SIGNCARD) {
                        callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, msg, null);
                    } else {
                        callBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, null);
                    }
                } else if (result == 2) {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, null);
                } else if (result == 3) {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeFail, msg, null);
                } else {
                    callBack.onComplete(DDPSDKCode.DDPSDKCodeUnknow, msg, null);
                }
                // The outcome is reported before finish(), so the cancel fallback in finish() does
                // not replace it.
                finish();
                return null;
            }

            //业务方直接使用页面，自定义容器，直接打开H5页面
            if (result == 0) {
                setResult(RESULT_CANCEL);
            } else if (result == 1) {
                if (webParams.pageType == PageType.SIGNCARD) {
                    setResult(RESULT_FAIL);
                } else {
                    setResult(RESULT_SUCCESS);
                }
            } else if (result == 2) {
                setResult(RESULT_SUCCESS);
            } else if (result == 3) {
                setResult(RESULT_FAIL);
            } else {
                setResult(RESULT_UNKNOWN);
            }
            finish();
            return null;
        }
    }

    public class ForgotPsdFunction extends DidipayBridgeModule.Function {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            // Reports the forgot-password outcome both through setResult, with sessionId as an
            // intent extra, and through notifyComplete, with sessionId in a map; sessionId is ""
            // when info is missing.
            LoggerFactory.getLogger(TAG).info("ForgotPsdFunction jsonObject: " + jsonObject);
            if (jsonObject == null) {
                return null;
            }
            int result = jsonObject.optInt("result");
            String msg = jsonObject.optString("msg");
            JSONObject jsonInfo = jsonObject.optJSONObject("info");
            String sessionId = jsonInfo == null ? "" : jsonInfo.optString("sessionId");

            HashMap<String, String> data = new HashMap<>();
            data.put("sessionId",sessionId);
            Intent data2 = new Intent();
            data2.putExtra("sessionId",sessionId);
            // Mapping: 0 is cancel, 1 success, 2 failure and anything else unknown. Unlike
            // BindCardFunction, 2 means failure here.
            if (result == 0) {
                setResult(RESULT_CANCEL, data2);
                DidipayWebActivity.this.notifyComplete(DDPSDKCode.DDPSDKCodeCancel, msg, data);
            } else if (result == 1) {
                setResult(RESULT_SUCCESS, data2);
                DidipayWebActivity.this.notifyComplete(DDPSDKCode.DDPSDKCodeSuccess, msg, data);
            } else if (result == 2) {
                setResult(RESULT_FAIL, data2);
                DidipayWebActivity.this.notifyComplete(DDPSDKCode.DDPSDKCodeFail, msg, data);
            } else {
                setResult(RESULT_UNKNOWN, data2);
                DidipayWebActivity.this.notifyComplete(DDPSDKCode.DDPSDKCodeUnknow, msg, data);
            }
            LoggerFactory.getLogger(TAG).info("ForgotPsdFunction DidipayWebActivity.this.finish(), jsonObject=" + jsonObject);
            finish();
            return null;
        }
    }

    public class GetNativeDataFunction extends DidipayBridgeModule.Function {
        @Override
        public JSONObject handle(JSONObject appFuncValue) {

            JSONObject result = new JSONObject();
            try {
                result.put("sdk_version", "0.5.6");
                result.put("os_version", WsgSecInfo.i0(DidipayWebActivity.this));
                result.put("bundle_version", WsgSecInfo.p(DidipayWebActivity.this));
                result.put("device_mode", WsgSecInfo.a0(DidipayWebActivity.this));
                result.put("x-ddfp", DidipayUtils.getDdfp(DidipayWebActivity.this));
                result.put("phone", DidipayUtils.getPhone());
                IBizParam bizParam = DidipayAPI.getBizParam();
                if (bizParam != null) {
                    result.put("city_id", bizParam.cityId());
                }
                result.put("ticket", ticket);
                //风控参数
                Map<String, String> riskInfo = DidipayRiskUtil.buildRiskParams(DidipayWebActivity.this);
                // Risk entries are added last, so they overwrite any key of the same name set
                // above.
                for (Map.Entry<String, String> entry : riskInfo.entrySet()) {
                    result.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 只记录字段名，避免把票据和手机号写入日志
            DidipayLog.logDebugDefault("GetNativeDataFuncticoon returnJson: " + result.names());
            return result;
        }
    }

    public class GetSystemInfo extends DidipayBridgeModule.Function {
        @Override
        public JSONObject handle(JSONObject appFuncValue) {
            JSONObject returnJson = new JSONObject();
            try {
                returnJson.put("device_mode", WsgSecInfo.a0(DidipayWebActivity.this));
                returnJson.put("bundle_version", WsgSecInfo.p(DidipayWebActivity.this));
                returnJson.put("sdk_version", "0.5.6");
                returnJson.put("os_version", WsgSecInfo.i0(DidipayWebActivity.this));
                returnJson.put("x-ddfp", DidipayUtils.getDdfp(DidipayWebActivity.this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return returnJson;
        }
    }

    public class GetLocationInfo extends DidipayBridgeModule.Function {
        @Override
        public JSONObject handle(JSONObject appFuncValue) {
            // Uses the bizParam field filled by initBizParam; when it is null, an empty object is
            // returned.
            JSONObject returnJson = new JSONObject();
            //get User's Location
            if (bizParam != null) {
                try {
                    returnJson.put("city_id", bizParam.cityId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return returnJson;
        }
    }

    public class GetUserInfo extends DidipayBridgeModule.Function {
        @Override
        public JSONObject handle(JSONObject appFuncValue) {
            JSONObject returnJson = new JSONObject();
            try {
                // A null ticket is left out because put with null removes the key. The phone is
                // added only when bizParam exists, although its value comes from DidipayUtils.
                returnJson.put("ticket", ticket);
                if (bizParam != null) {
                    returnJson.put("phone", DidipayUtils.getPhone());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return returnJson;
        }
    }

    public class SetTitleBackableFunction extends DidipayBridgeModule.Function {

        @Override
        public JSONObject handle(JSONObject appFuncValue) {
            DidipayLog.logDebugDefault("SetTitleFunction jsonObject: " + appFuncValue);
            if (appFuncValue == null) {
                return null;
            }
            // Both flags act on the same back view: it is clickable only when neither flag is 1.
            // For example, backDisabled 0 with closeDisabled 1 gives not clickable, and 0 with 0
            // gives clickable. The hardware back key is not affected.
            int backDisabled = appFuncValue.optInt("backDisabled");
            int closeDisabled = appFuncValue.optInt("closeDisabled");
            String msg = appFuncValue.optString("msg");
            if (backDisabled == 1) {
                titleBackView.setClickable(false);
            } else {
                titleBackView.setClickable(true);
            }
            if (closeDisabled == 1) {
                titleBackView.setClickable(false);
            } else if (backDisabled != 1) {
                titleBackView.setClickable(true);
            }
            return null;
        }
    }

    public class SetTitleTextFunction extends DidipayBridgeModule.Function {
        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            // A missing title reads as "", which clears the bar.
            titleText.setText(jsonObject.optString("title"));
            return null;
        }
    }

    public class FaceRecognizeFunction extends DidipayBridgeModule.Function {

        @Override
        public JSONObject handle(JSONObject jsonObject) {

            if (null == jsonObject) {
                return null;
            }

            //配置
            DiFaceConfig config = new DiFaceConfig.Builder().setContext(DidipayWebActivity.this).setDebug(false).build();
            DiFace.initialize(config);
            //传参
            DiFaceParam param = new DiFaceParam();
            // bizCode defaults to 0, the token is the current ticket, and the extra is always an
            // empty JSON object.
            param.setClientSource(jsonObject.optInt("bizCode"));
            param.setToken(ticket);
            param.setSessionId(jsonObject.optString("sessionId"));
            JSONObject extraParam = new JSONObject();
            param.setExtra(extraParam.toString());
            // The object is shared with the asynchronous callback below, which fills it and sends
            // it.
            final JSONObject resultData = new JSONObject();
            DiFace.startFaceRecognition(param, new DiFace.IDiFaceCallback() {
                @Override
                public void onResult(DiFaceResult result) {

                    // With a result code, the page gets a nested "result" object holding the code,
                    // message and sessionId; without one, it gets an empty object.
                    if (null != result && null != result.resultCode) {
                        try {
                            JSONObject resultJson = new JSONObject();
                            resultJson.put("faceResultCode", result.resultCode.getCode());
                            resultJson.put("resultMessage", result.resultCode.getMessage());
                            resultJson.put("sessionId", result.getSessionId());
                            resultData.put("result", resultJson);
                            getCallbackFunction().onCallBack(1,resultData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        getCallbackFunction().onCallBack(1,resultData);
                    }
                }
            });
            return null;
        }
    }

    public class OpenContainerWebViewFunction extends DidipayBridgeModule.Function {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            try {
                // Opens the URL, possibly "", in FusionWebActivity. The page gets no callback, and
                // exceptions are only logged.
                FusionCacheClient.l(DidipayWebActivity.this);
                String url = jsonObject.optString("url");
                Intent intent = new Intent(DidipayWebActivity.this, FusionWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            return null;
        }
    }

    /**
     * 拦截系统返回键监听
     */
    public class BackByJSFunction extends DidipayBridgeModule.Function {
        @Override
        public JSONObject handle(JSONObject appFuncValue) {
            if (appFuncValue == null) {
                return null;
            }

            // Only the value 1 turns interception on; any other value or a missing key turns it
            // off. The callback this call leaves on the function is the one onBackAction later
            // invokes.
            if (appFuncValue.optInt("willTaken") == 1) {
                willTaken = true;
            } else {
                willTaken = false;
            }

            return null;
        }
    }

    public class CloseWebViewFunction extends DidipayBridgeModule.Function {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            // Code 1 is cancel, 2 success, 3 failure and anything else unknown, both in
            // toResultCode for the SDK callback and in the setResult switch. With no callback,
            // data travels as the "extraData" string extra.
            if (jsonObject != null) {
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("msg");
                JSONObject jsonData = jsonObject.optJSONObject("data");
                if (callBack != null) {
                    callBack.onComplete(toResultCode(code),msg, DidipayTransUtil.getExtInfo(jsonData));
                } else {
                    Intent data = new Intent();
                    data.putExtra("extraData", jsonData != null ? jsonData.toString() : null);
                    switch (code) {
                        case 1:
                            setResult(RESULT_CANCEL, data);
                            break;
                        case 2:
                            setResult(RESULT_SUCCESS, data);
                            break;
                        case 3:
                            setResult(RESULT_FAIL, data);
                            break;
                        case 0:
                            setResult(RESULT_UNKNOWN, data);
                            break;
                        default:
                            setResult(RESULT_UNKNOWN, data);
                            break;
                    }
                }
            }
            // The page closes even for a null object; finish() then reports a cancel if nothing
            // was reported.
            finish();
            return null;
        }

        private DDPSDKCode toResultCode(int code) {
            DDPSDKCode resultCode;
            // For example, code 0 or 7 becomes DDPSDKCodeUnknow.
            switch (code) {
                case 1:
                    resultCode = DDPSDKCode.DDPSDKCodeCancel;
                    break;
                case 2:
                    resultCode = DDPSDKCode.DDPSDKCodeSuccess;
                    break;
                case 3:
                    resultCode = DDPSDKCode.DDPSDKCodeFail;
                    break;
                default:
                    resultCode = DDPSDKCode.DDPSDKCodeUnknow;
                    break;
            }
            return resultCode;
        }
    }

    public class SetRightButtonFunction extends DidipayBridgeModule.Function {


        @Override
        public JSONObject handle(JSONObject jsonObject) {
            if (null == jsonObject){
                return null;
            }
            // Each call replaces the buttons, so an empty or missing "buttons" array clears them
            // all.
            rightContainer.removeAllViews();
            try {
                JSONArray array = jsonObject.optJSONArray("buttons");
                if (null != array && array.length() > 0){
                    for (int i = 0;i<array.length();i++){
                        JSONObject object = array.getJSONObject(i);
                        String iconUrl = object.optString("icon");
                        String text = object.optString("text");
                        String textColor = object.optString("textColor");
                        // Entries with neither an icon nor text are skipped and never become
                        // views.
                        if (TextUtils.isEmpty(iconUrl) && TextUtils.isEmpty(text)){
                            continue;
                        }
                        RightButton rightButton = new RightButton(DidipayWebActivity.this);
                        rightButton.setIconAndText(iconUrl, text);
                        rightButton.setTextColor(textColor);
                        rightContainer.addView(rightButton);
                        rightButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != getCallbackFunction()){
                                    try {
                                        JSONObject object = new JSONObject();
                                        // The index is the button's position in the container at
                                        // click time, so skipped entries shift it. For buttons
                                        // [{}, {"text":"A"}], tapping A reports index 0.
                                        object.put("index", rightContainer.indexOfChild(view));
                                        getCallbackFunction().onCallBack(0, object);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            }catch (Exception e){
                // An element that is not an object makes getJSONObject throw, which ends the loop;
                // buttons added before it stay.
                e.printStackTrace();
            }
            return null;
        }

    }
    /**
     * 打开OCR扫卡
     */
    public class OpenBankCardOcrFunction extends DidipayBridgeModule.Function {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            // cardHolderName is null when the argument is null and "" when the key is missing.
            String theCardHolderName = null;
            if (jsonObject != null) {
                theCardHolderName = jsonObject.optString("cardHolderName");
            }
            // The callback is set on the shared scanner instance before scanning, so a later call
            // replaces it and only the latest caller gets results.
            DidiCardScanner.getInstance().setScanCallback(new ScanCallback() {
                @Override
                public void onScanResult(CardScanResult cardScanResult) {
                    DidipayCallbackFunction callbackFunction = getCallbackFunction();
                    // Nothing is sent when the callback or the scan result is null.
                    if (callbackFunction != null && cardScanResult != null) {
                        int resultCode = cardScanResult.resultCode;
                        // 0 为识别成功，1 为用户取消
                        if (resultCode == 0) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("cardNumber",cardScanResult.cardNumber);
                                jsonObject.put("expiryMonth",cardScanResult.expiryMonth);
                                jsonObject.put("expiryYear",cardScanResult.expiryYear);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sendResultToCallback(DDPSDKCode.DDPSDKCodeSuccess,getResources().getString(R.string.didipay_result_success),jsonObject,callbackFunction);
                        } else if (resultCode == 1) {
                            sendResultToCallback(DDPSDKCode.DDPSDKCodeCancel,getResources().getString(R.string.didipay_result_cancel),null,callbackFunction);
                        } else {
                            sendResultToCallback(DDPSDKCode.DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,callbackFunction);
                        }
                    }

                }
            });

            DidiCardScanner.getInstance().scan(DidipayWebActivity.this, theCardHolderName);
            return null;
        }

    }

    /**
     * 异步调用OCR模型初始化,所有支付设备受限初始化使用，是否支持OCR扫卡能力
     */
    public class SupportBankCardOcrFunction extends DidipayBridgeModule.Function {

        @Override
        public JSONObject handle(JSONObject jsonObject) {
            // Answers asynchronously. Each readiness change posts to the UI thread and sends the
            // page 1 or 0 from isReady() at that moment rather than from the listener argument, so
            // several changes send several answers.
            final BankcardScanner scanner = new BankcardScanner(DidipayWebActivity.this.getApplicationContext());
            scanner.prepare(false, new AoeClient.ReadyListener() {
                @Override
                public void onReadyChanged(boolean ready) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("result", scanner.isReady() ? 1 : 0);
                                getCallbackFunction().onCallBack(1,jsonObject);
                            } catch (Exception e) {
                                // Even if building or sending fails, the callback is tried again
                                // with whatever the object holds.
                                getCallbackFunction().onCallBack(1,jsonObject);
                            }
                        }
                    });
                }
            });

            return null;
        }
    }
    /**
     * 判断相机授权
     */
    public class HasOcrPermissionFunction extends DidipayBridgeModule.Function {

        @Override
        public JSONObject handle(JSONObject jsonObject) {

            // The camera and external-storage write permissions are both passed to the check, and
            // its boolean is sent as "enabled".
            boolean hasPermission = PermissionCheckHelper.checkPermissions(DidipayWebActivity.this,new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE});
            JSONObject result = new JSONObject();
            try {
                result.put("enabled",hasPermission);
            }catch (Exception e){
                e.printStackTrace();
            }
            getCallbackFunction().onCallBack(1,result);
            return null;
        }
    }

    /**
     * 判定单个js桥支持
     */
    public class CheckSupportOneJsBridgeFunction extends DidipayBridgeModule.Function {
        @Override
        public JSONObject handle(JSONObject jsonObject) {

            JSONObject result = new JSONObject();
            try {
                // getString throws when bridgeName is missing, and a null argument throws too;
                // both are caught and give false. For example, {"bridgeName":"closeWebView"} gives
                // true.
                String bridgeName = jsonObject.getString("bridgeName");
                result.put("result", getSupportedBridges().keySet().contains(bridgeName));
            }catch (Exception e){
                e.printStackTrace();
                try {
                    result.put("result", false);
                }catch (JSONException ee) {
                    ee.printStackTrace();
                }
            }
            return result;
        }
    }

    /**
     * 判定支持的js桥
     */
    public class CheckSupportJsBridgeFunction extends DidipayBridgeModule.Function {


        @Override
        public JSONObject handle(JSONObject jsonObject) {
            JSONObject result = new JSONObject();
            try {
                // Wraps the whole name map, so the page receives every supported name with the
                // value true.
                result.put("result", new JSONObject(getSupportedBridges()));
            }catch (Exception e){
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * 通知业务方
     */
    private void notifyComplete(DDPSDKCode code, String msg, Map extInfo) {
        // Only ForgotPsdFunction uses this. Without an SDK callback, the outcome is logged with
        // extInfo serialised by Gson instead of being delivered.
        DidipayPageSDK.CompletionCallBack completionCallBack = callBack;
        if (completionCallBack != null) {
            completionCallBack.onComplete(code, msg, extInfo);
        } else {
            String extInfoStr = new Gson().toJson(extInfo);
            LoggerFactory.getLogger(TAG).info("onCompleteCallback  completionCallBack is null ,code=" + code + " ,message=" + msg + " ,otherInfoStr=" + extInfoStr);
        }
    }
}
