/*
 * Process-wide entry point that sets up the Hummer engine for the payment pages and exposes native
 * payment and verification handlers to their scripts. initWithApplication acts once per process:
 * it registers custom widget classes and installs a callback that registers the UPPayMethods and
 * UPPayVerify handlers on each HummerContext passed to it. It then initializes HummerBase with the
 * engine type read from Apollo. initWithActivity and setParams supply the Activity and the payment
 * parameters those handlers read at call time, and release clears both. isSupported gates the flow
 * on a null check, an Apollo switch and an engine check.
 */
package com.didi.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.didi.hummer.Hummer;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.register.HummerRegister$$pay;
import com.didi.pay.channel.UPPayMethods;
import com.didi.pay.channel.UPPayVerify;
import com.didi.pay.widget.Button;
import com.didi.pay.widget.Image;
import com.didi.pay.widget.ScrollYogaView;
import com.didi.pay.widget.Text;
import com.didi.pay.widget.UPActivityIndicator;
import com.didi.pay.widget.UPAnimateImageView;
import com.didi.pay.widget.UPLoadingView;
import com.didi.pay.widget.UPScrollView;
import com.didi.pay.widget.UPSuccessView;
import com.didi.pay.widget.View;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.CustomJSInitCallback;
import com.didi.payment.hummer.HummerBase;
import com.didi.payment.hummer.utils.CommonUtil;
import com.didi.raven.RavenSdk;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HummerPay {
    /**
     * This log tag is shared with the pay views and HummerPayBizManager.
     */
    public static final String LOG_TAG = "HummerPay";

    /**
     * It has the same value as LOG_TAG; the methods here log with LOG_TAG.
     */
    public static final String TAG = "HummerPay";

    /**
     * The pay views use this event module for their read_js tracker event.
     */
    public final static String TRACKER_MODULE = "hummer_pay";

    /**
     * 支付参数，供JS调用的native方法使用
     */
    private Map<String, Object> params;

    // JS引擎类型，取自Apollo配置
    private final int jsEngine = Apollo.n("Unipay_NetCar_China_Android_Switch").b().getParam("JsEngine", 0);

    /**
     * Holder idiom: INSTANCE is created when SingleHolder is first initialized. The JVM does this
     * once and under its class-initialization lock, so concurrent first calls see one object.
     */
    public static class SingleHolder {
        private static final HummerPay INSTANCE = new HummerPay();

        private SingleHolder() {
        }

        public static HummerPay getInstance() {
            return INSTANCE;
        }
    }

    public static HummerPay getInstance() {
        return HummerPay.SingleHolder.getInstance();
    }

    /**
     * The constructor is private so SingleHolder's INSTANCE is the only object. As a result,
     * jsEngine is read from Apollo once per process.
     */
    private HummerPay() {
    }


    private void registerPayMethods(HummerContext hummerContext) {
        // A null context is skipped without registering anything.
        if (hummerContext == null) return;
        // Per the registration comment in initWithApplication, scripts reach this handler by this
        // name. Arguments arrive as objects[0], a Map, and objects[1], a JSCallback.
        hummerContext.F("UPPayMethods.call", new ICallback() {
            @Override
            public Object d(Object... objects) {
                try {
                    // params is read at each call rather than captured at registration. A later
                    // setParams is therefore seen, and after release the handler receives null.
                    UPPayMethods.invokePayMethod((Map<String, Object>) objects[0], (JSCallback) objects[1], HummerPay.this.params);
                } catch (Exception e) {
                    PayLogUtils.exception(LOG_TAG, LOG_TAG, "invoke UPPayMethods.call error.", e);
                    PayTracker.getInstance().error("CATCHED_EXCEPTION", "invoke UPPayMethods.call error.", "")
                            .exception(e)
                            .report();
                    RavenSdk.getInstance().trackError("RAVEN_APP_ID", "HummerPay_registerJSFunction_UPPayMethods_call",
                            CommonUtil.getStackTraceString(e));
                }
                // The script always gets null back; any result has to travel through the
                // JSCallback.
                return null;
            }
        });
    }

    private void registerPayVerify(HummerContext hummerContext) {
        if (hummerContext == null) return;
        hummerContext.F("UPPayVerify.call", new ICallback() {
            @Override
            public Object d(Object... objects) {
                try {
                    // Like the payment handler, this reads the current params at call time.
                    UPPayVerify.showVerifyDialog((Map<String, Object>) objects[0], (JSCallback) objects[1], HummerPay.this.params);
                } catch (Exception e) {
                    PayLogUtils.exception(LOG_TAG, LOG_TAG, "invoke UPPayVerify.call error.", e);
                    PayTracker.getInstance().error("CATCHED_EXCEPTION", "invoke UPPayVerify.call error.", "")
                            .exception(e)
                            .report();
                    RavenSdk.getInstance().trackError("RAVEN_APP_ID", "HummerPay_registerJSFunction_UPPayVerify_call",
                            CommonUtil.getStackTraceString(e));
                }
                return null;
            }
        });

        hummerContext.F("UPPayVerify.getOpenid", new ICallback() {
            @Override
            public Object d(Object... objects) {
                try {
                    // Unlike call, getOpenid receives no payment params.
                    UPPayVerify.getOpenid((Map<String, Object>) objects[0], (JSCallback) objects[1]);
                } catch (Exception e) {
                    PayLogUtils.exception(LOG_TAG, LOG_TAG, "invoke UPPayVerify.call error.", e);
                    PayTracker.getInstance().error("CATCHED_EXCEPTION", "invoke UPPayVerify.call error.", "")
                            .exception(e)
                            .report();
                    RavenSdk.getInstance().trackError("RAVEN_APP_ID", "HummerPay_registerJSFunction_UPPayVerify_getOpenid",
                            CommonUtil.getStackTraceString(e));
                }
                return null;
            }
        });
    }

    /**
     * Activity引用
     */
    public void initWithActivity(Activity activity) {
        PayLogUtils.info(LOG_TAG, LOG_TAG, "initWithActivity...");
        // The activity goes to both handler groups; release clears both contexts again.
        UPPayMethods.addContext(activity);
        UPPayVerify.setContext(activity);
    }

    public void initWithApplication(Application application) {
        PayLogUtils.info(LOG_TAG, LOG_TAG, "initWithApp, JsEngine: " + jsEngine);

        // The flag is never reset, not even by release, so only the first call in a process
        // registers classes and initializes the engine.
        if (initialized) {
            PayLogUtils.warn(LOG_TAG, LOG_TAG, "inited, abort.");
            return;
        } else {
            initialized = true;
        }

        // These are the custom widget classes registered with HummerBase. A widget left out of
        // this list is not registered by this method.
        List<Class> extraList = new ArrayList<>();
        extraList.add(Image.class);
        extraList.add(Button.class);
        extraList.add(Text.class);
        extraList.add(View.class);
        extraList.add(UPActivityIndicator.class);
        extraList.add(UPAnimateImageView.class);
        extraList.add(UPLoadingView.class);
        extraList.add(UPScrollView.class);
        extraList.add(UPSuccessView.class);
        extraList.add(ScrollYogaView.class);

        PayLogUtils.info(LOG_TAG, LOG_TAG, "addExportClass");
        // 注册自定义View
        HummerBase.getInstance().registerClasses(extraList);

        // 注册方法
        // JS端调用native方法
        HummerBase.getInstance().setInitCallback(new CustomJSInitCallback() {
            @Override
            public void onJSContextInit(HummerContext hummerContext) {
                PayLogUtils.info(LOG_TAG, LOG_TAG, "register custom JSContext");
                registerPayMethods(hummerContext);
                registerPayVerify(hummerContext);

                HummerRegister$$pay.register(hummerContext);
            }
        });
        // This is called after registerClasses and setInitCallback, so both are already in place
        // when HummerBase.init runs with the Apollo engine type.
        HummerBase.getInstance().init(application, jsEngine);

    }


    /**
     * @return true if Hummer compat & remote switcher on, otherwise false
     */
    public boolean isSupported(Context context) {
        // The checks run in order: null context, then the Apollo switch, then the engine. The
        // first one that fails returns false.
        if(context == null) {
            PayLogUtils.info(LOG_TAG, LOG_TAG, "context can not be null");
            return false;
        }

        // This is the same Apollo toggle that supplies jsEngine. When a() is false, no engine
        // check or tracking happens.
        if (!Apollo.n("Unipay_NetCar_China_Android_Switch").a()) {
            PayLogUtils.info(LOG_TAG, LOG_TAG, "apollo config not support");
            return false;
        }

        PayLogUtils.info(LOG_TAG, LOG_TAG, "check support with JsEngine: " + jsEngine);
        // Hummer.i decides with the same engine type that initWithApplication uses.
        if (Hummer.i(context, jsEngine)) {
            return true;
        } else {
            // Only this branch reports, to Omega, PayTracker and Raven; PayTracker gets the engine
            // number as its detail.
            Omega.trackEvent("tech_paycard_nonsupport_hummer");
            PayTracker.getInstance().error("paycard_nonsupport_hummer", "JsEngine not support", String.valueOf(jsEngine)).report();
            RavenSdk.getInstance().trackError("RAVEN_APP_ID", "HummerPay_isSupport", "JsEngine not support");
            return false;
        }
    }


    /**
     * 全局都释放资源
     */
    public void release() {
        // This does not reset initialized, so a later initWithApplication still returns early.
        UPPayMethods.clearContexts();
        UPPayVerify.clearContext();
        this.params = null;
    }

    public void setParams(Map<String, Object> params) {
        // The map is stored as given, and the JS handlers read it at call time.
        this.params = params;
    }

    /**
     * It is set once by initWithApplication and never cleared.
     */
    private boolean initialized = false;
}
