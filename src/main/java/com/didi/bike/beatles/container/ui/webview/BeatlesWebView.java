/*
 * WebView subclass that installs BeatlesWebChromeClient for injection, disables the HTTP cache,
 * and carries the mina, page and container that BeatlesWebViewContainer.setupPage binds. Page
 * loads go through loadPageWithEnv so that the injected values are in place first.
 */
package com.didi.bike.beatles.container.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.didi.bike.beatles.container.BeatlesEnvVersion;
import com.didi.bike.beatles.container.mina.BeatlesMina;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.onehybrid.container.FusionWebView;

import java.util.Map;

public class BeatlesWebView extends FusionWebView {

    private BeatlesMina mina;
    private BeatlesPage page;
    private BeatlesWebViewContainer container;

    private BeatlesWebChromeClient chromeClient;

    public BeatlesWebView(Context context) {
        super(context);
        initWebView();
    }

    public BeatlesWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BeatlesWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    private void initWebView() {
        chromeClient = new BeatlesWebChromeClient(this);
        setWebChromeClient(chromeClient);
        // LOAD_NO_CACHE makes every load fetch fresh content instead of reusing cached responses.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Null until bindContainer runs, and the container's error handlers check for that before
     * reporting.
     */
    public BeatlesMina getBeatlesMina() {
        return mina;
    }

    public BeatlesPage getBeatlesPage() {
        return page;
    }

    public BeatlesWebViewContainer getContainer() {
        return container;
    }

    /**
     * The chrome client reads these values during progress callbacks, so they are stored before
     * loadUrl starts the load.
     */
    public void loadPageWithEnv(String url, Map<String, Object> pageProp, BeatlesEnvVersion envVersion) {
        chromeClient.setPageProp(pageProp);
        chromeClient.setEnvVersion(envVersion);
        loadUrl(url);
    }

    public void bindContainer(BeatlesWebViewContainer container, BeatlesPage page, BeatlesMina mina) {
        this.mina = mina;
        this.page = page;
        this.container = container;
    }

}
