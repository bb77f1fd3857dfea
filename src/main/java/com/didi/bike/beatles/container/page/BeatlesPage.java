package com.didi.bike.beatles.container.page;

import android.content.Context;
import android.view.View;

import com.didi.bike.beatles.container.ui.titlebar.BeatlesWebTitleBar;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebViewContainer;

/**
 * One page of a mina, shown in a BeatlesWebViewContainer under its title bar.
 */
public class BeatlesPage {
    private final String url;
    private BeatlesWebViewContainer container;
    private BeatlesWebTitleBar titleBar;
    private View view;

    public BeatlesPage(String url) {
        this.url = url;
    }

    public BeatlesPage(String url, BeatlesWebViewContainer container, BeatlesWebTitleBar titleBar, View view) {
        this(url);
        this.container = container;
        this.titleBar = titleBar;
        this.view = view;
    }

    public String getUrl() {
        return url;
    }

    public Context getContext() {
        return container == null ? null : container.getContext();
    }

    public BeatlesWebViewContainer getWebViewContainer() {
        return container;
    }

    public BeatlesWebTitleBar getWebTitleBar() {
        return titleBar;
    }

    /** The page's whole view (title bar and container) in the mina's host. */
    public View getView() {
        return view;
    }
}
