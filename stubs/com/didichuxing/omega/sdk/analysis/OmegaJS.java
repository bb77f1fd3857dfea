// Stand-in for the Omega SDK's analysis.OmegaJS: the JavaScript interface through which pages track events.
package com.didichuxing.omega.sdk.analysis;

import android.webkit.JavascriptInterface;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import org.json.JSONObject;

import java.util.Iterator;

public class OmegaJS {
    private static final OmegaJS INSTANCE = new OmegaJS();

    public static OmegaJS getInstance() {
        return INSTANCE;
    }

    @JavascriptInterface
    public void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    /** attrs: a JSON object of the event's attributes. */
    @JavascriptInterface
    public void trackEvent(String eventId, String attrs) {
        Event event = new Event(eventId);
        event.setFrom("h5");
        if (attrs != null && attrs.length() > 0) {
            try {
                JSONObject o = new JSONObject(attrs);
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    event.putAttr(k, o.opt(k));
                }
            } catch (Exception ignored) {
            }
        }
        Omega.trackEvent(event);
    }

    @JavascriptInterface
    public String getOmegaId() {
        return Omega.getOmegaId();
    }
}
