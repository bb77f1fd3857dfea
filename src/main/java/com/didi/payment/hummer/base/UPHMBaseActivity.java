/*
 * Base Activity that hosts a Hummer page: onCreate inflates a layout, builds a UPHMManager on its
 * root and injects every Intent extra into the JS context. Subclasses implement handleNotify and
 * call evaluateJs or evaluateUri to run script. Notifications from JS reach handleNotify through
 * the anonymous callback set at creation and, after a successful evaluation, through this
 * Activity's own onNotify. The manager also serves as the lifecycle object returned by
 * getILifecycle.
 */
package com.didi.payment.hummer.base;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.payment.base.lifecycle.ILifecycle;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.base.view.activity.PayBaseActivity;
import com.didi.payment.hummer.HummerBase;
import com.didi.payment.hummer.R;
import com.didi.payment.hummer.manager.NotifyCallback;
import com.didi.payment.hummer.manager.UPHMManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base Hummer Activity
 */
public abstract class UPHMBaseActivity extends PayBaseActivity implements IUPComBase, NotifyCallback {
    private static final String LOG_TAG = "UPHMBaseActivity";
    // root layout
    private HummerLayout rootLayout;
    // hummer manager
    private UPHMManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super runs first; initLayout must come before initManager because the manager is built
        // around rootLayout.
        super.onCreate(savedInstanceState);
        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "create activity");

        initLayout();

        initManager();
    }

    /**
     * init hummer layout
     */
    private void initLayout() {
        setContentView(R.layout.activity_hummer_base);
        rootLayout = findViewById(R.id.activity_hummer_base_root);
    }

    /**
     * init hummer manager
     */
    private void initManager() {
        PayLogUtils.info(HummerBase.TAG, LOG_TAG, "init UPHMManager");
        manager = new UPHMManager(this, rootLayout);
        // Installed before any script runs so that early notifications still reach handleNotify; a
        // later successful evaluation sets this Activity itself as the callback.
        manager.setNotifyCallback(new NotifyCallback() {
            @Override
            public void onNotify(JSONObject data) {
                PayLogUtils.info(HummerBase.TAG, LOG_TAG, "receive notify data: " + data.toString());
                handleNotify(data);
            }
        });
        // Every extra, whatever its type, is copied under its own key; for example, an extra
        // orderId=42 reaches injectData as orderId -> 42.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.keySet() != null) {
            Map<String, Object> jsDataMap = new HashMap<>();
            for(String key : bundle.keySet()) {
                jsDataMap.put(key, bundle.get(key));
            }
            // No extras means no injection and no log line.
            if(!jsDataMap.isEmpty()){
                PayLogUtils.info(HummerBase.TAG, LOG_TAG, "injectData: " + new Gson().toJson(jsDataMap));
                manager.injectData(jsDataMap);
            }
        }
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
                        // Reads the manager through getManager, the same object as the field;
                        // making this Activity the callback routes notifications through the final
                        // onNotify.
                        UPHMBaseActivity.getManager(UPHMBaseActivity.this).setNotifyCallback(UPHMBaseActivity.this);
                    }

                    @Override
                    public void onFailure() {
                        PayLogUtils.error(HummerBase.TAG, LOG_TAG, "evaluateJs failed.");
                    }
                });
    }

    /**
     * Returns the manager as the lifecycle handle; it is null before onCreate runs.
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
                        UPHMBaseActivity.getManager(UPHMBaseActivity.this).setNotifyCallback(UPHMBaseActivity.this);
                    }

                    @Override
                    public void onFailure() {
                        PayLogUtils.error(HummerBase.TAG, LOG_TAG, "evaluateJs failed.");
                    }
                });
    }

    @Override
    public final void onNotify(JSONObject data) {
        // handle js notify
        handleNotify(data);
    }

    @Override
    public void injectData(Map<String, Object> map) {
        // Ignored before initManager has run or for a null map.
        if(manager != null && map != null) {
            PayLogUtils.info(HummerBase.TAG, LOG_TAG, "injectData: " + new Gson().toJson(map));
            manager.injectData(map);
        }
    }

    /**
     * Static accessor used by the evaluation callbacks; it gives any caller the private manager.
     */
    public static UPHMManager getManager(UPHMBaseActivity baseActivity) {
        return baseActivity.manager;
    }
}
