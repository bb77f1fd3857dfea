package com.didi.bike.cms.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.http.Response;
import com.didi.bike.cms.common.LambdaCallBack;
import com.didi.bike.cms.util.Utils;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.render.style.HummerLayout;

import java.util.List;
import java.util.Map;

/**
 * Hummer container of a CMS layout: runs the layout's JS bundle in a Hummer context and hands the
 * layout and its data to it. The bundle calls native code through the global "Lego" object's
 * nativeCall(eventId, params, callback), which reaches the listener.
 */
public class HummerView extends FrameLayout {

    public interface CallBackListener {
        void onNativeCall(String eventId, Map<String, Object> params, JSCallback callback);

        void onShowChanged(boolean isDialogShow);
    }

    private final HummerLayout layout;
    private final HummerContext hummerContext;
    private CallBackListener listener;
    private LambdaCallBack<Boolean> bundleCallBack;
    private boolean bundleLoaded;

    public HummerView(Context context) {
        super(context);
        layout = new HummerLayout(context);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hummerContext = new HummerContext(layout);
        hummerContext.i().b("Lego", this);
    }

    public void setNativeCallbackListener(CallBackListener listener) {
        this.listener = listener;
    }

    /** Called by the bundle. */
    public void nativeCall(String eventId, Map<String, Object> params, JSCallback callback) {
        if (listener != null) {
            listener.onNativeCall(eventId, params, callback);
        }
    }

    /** Called by the bundle when its layout shows or hides. */
    public void showChanged(boolean show) {
        if (listener != null) {
            listener.onShowChanged(show);
        }
    }

    /**
     * Runs bundleJs; renderCallBack is told whether the layout rendered once renderLayout has
     * handed it its data.
     */
    public void loadBundle(String bundleJs, LambdaCallBack<Boolean> renderCallBack) {
        bundleCallBack = renderCallBack;
        try {
            hummerContext.i().evaluateJavaScript(bundleJs, "lego_bundle.js");
            bundleLoaded = true;
        } catch (RuntimeException e) {
            bundleLoaded = false;
        }
    }

    /** Fetches the bundle at bundleUrl (off the main thread), runs it, then calls loaded. */
    public void loadBundleUrl(final String bundleUrl, final LambdaCallBack<Void> loaded, final LambdaCallBack<Boolean> renderCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = TextUtils.isEmpty(bundleUrl) ? null : AmmoxTechService.getInstance().request(bundleUrl, null, null);
                final String js = response != null && response.code == 200 ? Utils.readString(response.body) : "";
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(js)) {
                            renderCallBack.call(false);
                            return;
                        }
                        loadBundle(js, renderCallBack);
                        loaded.call(null);
                    }
                });
            }
        }, "Lego HummerView bundle").start();
    }

    public void renderLayout(String layoutId, String jsonData, List<String> bizContents, String extraJson) {
        boolean rendered = false;
        if (bundleLoaded) {
            try {
                hummerContext.i().b("layoutId", layoutId);
                hummerContext.i().b("jsonData", jsonData);
                hummerContext.i().b("bizContents", bizContents);
                hummerContext.i().b("extraJson", extraJson);
                Object result = hummerContext.i().evaluateJavaScript("render(layoutId, jsonData, bizContents, extraJson)", "lego_render.js");
                rendered = !Boolean.FALSE.equals(result);
            } catch (RuntimeException e) {
                rendered = false;
            }
        }
        if (bundleCallBack != null) {
            LambdaCallBack<Boolean> cb = bundleCallBack;
            bundleCallBack = null;
            cb.call(rendered);
        }
    }

    public void enableAd(String layoutId) {
        hummerContext.i().b("enableAd", layoutId);
    }
}
