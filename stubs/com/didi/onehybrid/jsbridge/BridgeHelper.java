// Stand-in for the OneHybrid web container's BridgeHelper: runs a script from the app's assets in a page.
package com.didi.onehybrid.jsbridge;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BridgeHelper {
    private BridgeHelper() {
    }

    /** Runs the asset script in the page; an asset the app does not hold is skipped. */
    public static void e(WebView view, String assetPath) {
        if (view == null) {
            return;
        }
        String script;
        try {
            InputStream in = view.getContext().getAssets().open(assetPath);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                script = out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return;
        }
        view.loadUrl("javascript:" + script);
    }
}
