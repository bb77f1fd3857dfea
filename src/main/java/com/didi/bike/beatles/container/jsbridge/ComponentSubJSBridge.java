/*
 * Turns component messages from the page into native views laid over the web view. mountComponent
 * creates a view through ComponentManager and adds it at a frame given in dp. updateComponent
 * applies new attributes and moves or resizes the existing view, and destroyComponent tears the
 * view down and removes it. A component is identified by the id string passed to ComponentManager,
 * and the web view is the parent of these views. None of the three methods calls its
 * callbackFunction.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.didi.bike.beatles.container.ui.custom.ComponentManager;
import com.didi.bike.beatles.container.ui.custom.CustomComponent;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.beatles.container.util.TraceUtil;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ComponentSubJSBridge {
    private BeatlesWebView webView;
    private Context context;
    public ComponentSubJSBridge(Context context, BeatlesWebView webView) {
        this.webView = webView;
        this.context = context;
        LogUtil.log("ComponentSubJSBridge init");
    }

    /**
     * Copies the top-level keys into a HashMap with values as opt returns them, so nested objects
     * and arrays pass through unconverted. A null object gives an empty map; optJSONObject yields
     * null when "attributes" is absent or not an object.
     */
    private Map<String, Object> jsonToMap(JSONObject jsonObject) {
        Map<String, Object> attr = new HashMap<String, Object>();
        if (jsonObject != null) {
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object val = jsonObject.opt(key);
                attr.put(key, val);
            }
        }
        return attr;
    }

    public void destroyComponent(final JSONObject param, final CallbackFunction callbackFunction) {
        LogUtil.log("ComponentSubJSBridge comDestroyed: "  + param);
        // An id that is missing, empty, or unknown to ComponentManager makes this call a no-op.
        if (param.has("id")) {
            String id = param.optString("id");
            if (TextUtils.isEmpty(id)) {
                return;
            }
            CustomComponent component = ComponentManager.getComponent(id);
            if (component != null) {
                component.destroy();
                View view = component.getView();
                webView.removeView(view);
            }
        }
    }

    public void mountComponent(final JSONObject param, final CallbackFunction callbackFunction) {
        LogUtil.log("ComponentSubJSBridge comMounted: " + param);
        if (param.has("name") && param.has("id") && param.has("frame")) {
            String name = param.optString("name");
            String id = param.optString("id");
            JSONObject frame = param.optJSONObject("frame");
            // A missing frame field defaults to -1 so the check below rejects it. Zero passes, so
            // a 0-by-0 view at the origin is accepted.
            int x = frame.optInt("x", -1);
            int y = frame.optInt("y", -1);
            int height = frame.optInt("height", -1);
            int width = frame.optInt("width", -1);
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || y < 0 || x < 0 || height < 0 || width < 0) {
                return;
            }
            JSONObject attributesInfo = param.optJSONObject("attributes");
            Map<String, Object> attributes = jsonToMap(attributesInfo);
            CustomComponent component = ComponentManager.obtainComponent(name, id);
            if (component != null) {
                View view = component.createView(id, webView, attributes);
                // The conversion rounds half up: at density 1.5 a width of 11 gives 11*1.5+0.5 =
                // 17 px, and at 2.75 an x of 15 gives 41.75, truncated to 41.
                float density = context.getResources().getDisplayMetrics().density;
                // frame values are in dp, convert to px
                if (webView instanceof AbsoluteLayout) {
                    AbsoluteLayout absoluteLayout = webView;
                    absoluteLayout.addView(view, new AbsoluteLayout.LayoutParams((int)(width *density + 0.5f), (int)(height *density + 0.5f), (int)(x *density + 0.5f), (int)(y *density + 0.5f)));
                } else {
                    TraceUtil.traceInvalidLayout();
                }
            }
        }
    }

    public void updateComponent(final JSONObject param, final CallbackFunction callbackFunction) {
        LogUtil.log("ComponentSubJSBridge comUpdated: " + param);
        if (param.has("name") && param.has("id") && param.has("frame")) {
            String name = param.optString("name");
            String id = param.optString("id");
            JSONObject frame = param.optJSONObject("frame");
            int x = frame.optInt("x", -1);
            int y = frame.optInt("y", -1);
            int height = frame.optInt("height", -1);
            int width = frame.optInt("width", -1);
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || y < 0 || x < 0 || height < 0 || width < 0) {
                return;
            }
            JSONObject attributesInfo = param.optJSONObject("attributes");
            Map<String, Object> attributes = jsonToMap(attributesInfo);
            // Fetched with name and id through obtainComponent, the same call mountComponent uses,
            // not getComponent as in destroyComponent.
            CustomComponent component = ComponentManager.obtainComponent(name, id);
            if (component != null) {
                // Attributes are applied on every update, even when the frame is unchanged.
                component.updateAttributes(attributes);
                View view = component.getView();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params instanceof AbsoluteLayout.LayoutParams) {
                    AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) params;
                    float density = context.getResources().getDisplayMetrics().density;
                    int newX = (int)(x *density + 0.5f);
                    int newY = (int)(y *density + 0.5f);
                    int newHeight = (int)(height *density + 0.5f);
                    int newWidth = (int)(width *density + 0.5f);
                    // setLayoutParams runs only when some value differs, so an unchanged frame
                    // requests no new layout pass.
                    if (layoutParams.x != newX || layoutParams.y != newY
                            || layoutParams.width != newWidth || layoutParams.height != newHeight) {
                        layoutParams.x = newX;
                        layoutParams.y = newY;
                        layoutParams.width = newWidth;
                        layoutParams.height = newHeight;
                        view.setLayoutParams(layoutParams);
                    }
                } else {
                    TraceUtil.traceInvalidLayout();
                }
            }
        }
    }
}
