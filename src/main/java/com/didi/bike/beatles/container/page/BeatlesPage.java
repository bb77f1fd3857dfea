package com.didi.bike.beatles.container.page;

/**
 * One page of a mina, shown in a BeatlesWebViewContainer.
 */
public class BeatlesPage {
    private final String url;

    public BeatlesPage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
