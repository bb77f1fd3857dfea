package com.didi.bike.beatles.container.ui.custom;

import android.view.View;

import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;

import java.util.Map;

/**
 * A native view a page places over itself by id, with the attributes the page gives it.
 */
public abstract class CustomComponent {
    private View view;

    /** Makes the component's view for the page; it is kept as getView(). */
    public View createView(String id, BeatlesWebView webView, Map<String, Object> attributes) {
        view = onCreateView(id, webView, attributes);
        return view;
    }

    public View getView() {
        return view;
    }

    protected abstract View onCreateView(String id, BeatlesWebView webView, Map<String, Object> attributes);

    public abstract void updateAttributes(Map<String, Object> attributes);

    /** Ends the component; its view stays readable for its removal. */
    public void destroy() {
        ComponentManager.remove(this);
    }
}
