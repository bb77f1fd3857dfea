// Stand-in for the OneHybrid web container's FusionWebView: a WebView with JavaScript on, the bridge client and load progress.
package com.didi.onehybrid.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.didi.onehybrid.BaseHybridModule;

import java.util.HashMap;
import java.util.Map;

public class FusionWebView extends WebView implements HybridableContainer {
    private final Map<Class<?>, BaseHybridModule> modules = new HashMap<Class<?>, BaseHybridModule>();
    private int progress;

    public FusionWebView(Context context) {
        super(context);
        init();
    }

    public FusionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FusionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new FusionWebViewClient(this));
        setWebChromeClient(new FusionWebChromeClient(this));
    }

    @Override
    public FusionWebView getWebView() {
        return this;
    }

    @Override
    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The module instance of this page for the class, made on first use. */
    public synchronized BaseHybridModule getModule(Class<?> moduleClass) {
        BaseHybridModule module = modules.get(moduleClass);
        if (module == null) {
            try {
                java.lang.reflect.Constructor<?> c = moduleClass.getConstructor(HybridableContainer.class);
                module = (BaseHybridModule) c.newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create bridge module " + moduleClass.getName(), e);
            }
            modules.put(moduleClass, module);
        }
        return module;
    }

    /** Load progress below 100. */
    public void i(int newProgress) {
        progress = newProgress;
    }

    /** The load is complete. */
    public void d() {
        progress = 100;
    }

    /** Whether to show a load progress bar: this stand-in draws none, so there is nothing to hide. */
    public void setNeedShowProgressBar(boolean need) {
    }

    public int getLoadProgress() {
        return progress;
    }
}
