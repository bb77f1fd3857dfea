/*
 * Base view that is itself the Hummer root layout: each constructor leads to the three-argument
 * one, which builds a UPHMManager on this layout and initializes the Raven SDK. Window attachment
 * drives the manager's lifecycle: attach calls willAppear, and detach calls didComplete and then a
 * call on the Hummer context. Script runs through evaluateJs or evaluateUri, and after a
 * successful run JS notifications go to this view's onNotify and on to the subclass's
 * handleNotify. Unlike the Activity base, no notify callback is set at creation and no data is
 * injected automatically.
 */
package com.didi.payment.hummer.base;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.payment.base.lifecycle.ILifecycle;
import com.didi.payment.base.lifecycle.LifecycleOwner;
import com.didi.payment.base.router.impl.RouterFactory;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.HummerBase;
import com.didi.payment.hummer.manager.NotifyCallback;
import com.didi.payment.hummer.manager.UPHMManager;
import com.didi.payment.hummer.utils.UPRavenUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base Hummer Layout
 */
public abstract class UPHMBaseView extends HummerLayout implements IUPComBase, LifecycleOwner, NotifyCallback {
    private static final String LOG_TAG = "UPHMBaseView";
    // hummer manager
    private UPHMManager manager;

    public UPHMBaseView(@NonNull Context context) {
        // Chains with null attributes, then style 0, so all setup happens in the three-argument
        // constructor.
        this(context, null);
    }

    public UPHMBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPHMBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // super must run first; the manager is then created in the constructor, so it exists
        // before any script call or attach.
        super(context, attrs, defStyleAttr);
        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "create view");

        initManager();

        UPRavenUtil.initRavenSdk(context);
    }

    /**
     * init hummer manager
     */
    private void initManager() {
        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "init UPHMManager");
        // Hands this view to the manager as its layout, with the view's own Context.
        manager = new UPHMManager(getContext(), this);
    }

    /**
     * execute js
     *
     * @param jsSnippet js code
     */
    @Override
    public void evaluateJs(@NonNull String jsSnippet) {
        manager.evaluateJs(jsSnippet,
                new UPHMManager.EvaluateCallBack() {
                    @Override
                    public void onSuccess(JSValue value) {
                        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "evaluateJs success.");
                        // The view becomes the notify callback only after a run succeeds; until
                        // then this class sets no receiver for notifications.
                        UPHMBaseView.getManager(UPHMBaseView.this).setNotifyCallback(UPHMBaseView.this);
                    }

                    @Override
                    public void onFailure() {
                        PayLogUtils.error(HummerBase.TAG, LOG_TAG, "evaluateJs failed.");
                    }
                });
    }

    /**
     * The manager doubles as the lifecycle object and is set from construction onward.
     */
    public ILifecycle getILifecycle() {
        return manager;
    }

    @Override
    public void evaluateUri(@NonNull Uri uri) {
        manager.evaluateUri(uri,
                new UPHMManager.EvaluateCallBack() {
                    @Override
                    public void onSuccess(JSValue value) {
                        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "evaluateJs success.");
                        UPHMBaseView.getManager(UPHMBaseView.this).setNotifyCallback(UPHMBaseView.this);
                    }

                    @Override
                    public void onFailure() {
                        PayLogUtils.error(HummerBase.TAG, LOG_TAG, "evaluateJs failed.");
                    }
                });
    }

    @Override
    public final void onNotify(JSONObject data) {
        // Logs the data, then hands it to the subclass; final, so handleNotify is the only hook.
        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "receive notify data: " + data.toString());
        // handle js notify
        handleNotify(data);
    }

    /**
     * Static accessor used by the evaluation callbacks; it gives any caller the private manager.
     */
    public static UPHMManager getManager(UPHMBaseView baseView) {
        return baseView.manager;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "view attached");
        // Every attach calls willAppear again, so repeated attach and detach give one willAppear
        // and one didComplete per cycle.
        if(getILifecycle() != null) {
            PayLogUtils.info(HummerBase.TAG, LOG_TAG, "invoke willAppear");
            getILifecycle().willAppear();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "view detached");
        if(getILifecycle() != null) {
            PayLogUtils.info(HummerBase.TAG, LOG_TAG, "invoke didComplete");
            getILifecycle().didComplete();
        }
        // Runs after didComplete and is skipped when the manager has no Hummer context.
        if (manager.getHummerContext() != null){
            manager.getHummerContext().v();
        }
    }

    @Override
    public void injectData(Map<String, Object> map) {
        // Same guard as the Activity version, but without logging the map.
        if(manager != null && map != null) {
            manager.injectData(map);
        }
    }

    public void setRouterFactory(RouterFactory factory) {
        // Forwards the factory to the manager; without a manager it only logs a warning.
        if(manager != null) {
            manager.setRouterFactory(factory);
        } else {
            PayLogUtils.warn(HummerBase.TAG, LOG_TAG, "set router factory failed.");
        }
    }
}
