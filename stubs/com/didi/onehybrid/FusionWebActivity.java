// Stand-in for the OneHybrid web container's FusionWebActivity: a screen showing the page in the intent's "url" extra.
package com.didi.onehybrid;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.didi.onehybrid.container.FusionWebView;

public class FusionWebActivity extends Activity {
    protected FusionWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new FusionWebView(this);
        setContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String url = getIntent() == null ? null : getIntent().getStringExtra("url");
        if (url != null && url.length() > 0) {
            mWebView.loadUrl(url);
        }
    }

    public FusionWebView getWebView() {
        return mWebView;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
