// Stand-in for the Hummer SDK's HMBase: a component wrapping one Android view, styled from a style map.
package com.didi.hummer.render.component.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

import java.util.Map;

public abstract class HMBase<T extends View> {
    protected final HummerContext hummerContext;
    private final JSValue jsValue;
    private final String viewID;
    private final T view;

    public HMBase(HummerContext hummerContext, JSValue jsValue, String viewID) {
        this.hummerContext = hummerContext;
        this.jsValue = jsValue;
        this.viewID = viewID;
        this.view = createViewInstance(hummerContext.getContext());
    }

    protected abstract T createViewInstance(Context context);

    public T getView() {
        return view;
    }

    public Context getContext() {
        return hummerContext.getContext();
    }

    public HummerContext getHummerContext() {
        return hummerContext;
    }

    public JSValue getJSValue() {
        return jsValue;
    }

    public String getViewID() {
        return viewID;
    }

    /** A style the component handles itself; false leaves it to the common styles. */
    public boolean setStyle(String key, Object value) {
        return false;
    }

    /** Applies the styles: the component's own first, then backgroundColor, width, height, opacity, display. */
    @SuppressWarnings("rawtypes")
    public void setStyle(Map styles) {
        if (styles == null || view == null) {
            return;
        }
        for (Object o : styles.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            String key = String.valueOf(e.getKey());
            Object value = e.getValue();
            if (setStyle(key, value)) {
                continue;
            }
            applyCommonStyle(key, value);
        }
    }

    private void applyCommonStyle(String key, Object value) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        switch (key) {
            case "backgroundColor":
                try {
                    view.setBackgroundColor(value instanceof Number ? ((Number) value).intValue() : Color.parseColor(String.valueOf(value)));
                } catch (IllegalArgumentException ignored) {
                }
                break;
            case "width":
                if (value instanceof Number) {
                    lp.width = ((Number) value).intValue();
                    view.setLayoutParams(lp);
                }
                break;
            case "height":
                if (value instanceof Number) {
                    lp.height = ((Number) value).intValue();
                    view.setLayoutParams(lp);
                }
                break;
            case "opacity":
                if (value instanceof Number) {
                    view.setAlpha(((Number) value).floatValue());
                }
                break;
            case "display":
                view.setVisibility("none".equals(value) ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /** Back to the view's default style. */
    public void resetStyle() {
        if (view != null) {
            view.setBackground(null);
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
        }
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
