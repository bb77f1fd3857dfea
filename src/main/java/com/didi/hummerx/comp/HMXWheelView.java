/*
 * Exposes a wheel-style picker to Hummer scripts as the "WheelView" component, wrapping a
 * WheelView of strings. Scripts supply the item list and selected index, register a selection
 * callback, and size the wheel through the wheelWidth and wheelHeight styles. The style setters
 * only record the size in fields, and setStyle(Map) later turns those fields into layout params.
 * WheelView$$Invoker routes script method calls to this class.
 */
package com.didi.hummerx.comp;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsAttribute;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;
import com.zyyoona7.wheel.WheelView;

import java.util.List;
import java.util.Map;

@Component("WheelView")
public class HMXWheelView extends HMBase<WheelView<String>> {

    private static final String STYLE_WHEEL_WIDTH = "wheelWidth";
    private static final String STYLE_WHEEL_HEIGHT = "wheelHeight";

    @JsProperty("data")
    public List<String> data;

    @JsProperty("selectedPosition")
    public int selectedPosition;

    /**
     * Defaults to -1, the value of ViewGroup.LayoutParams.MATCH_PARENT, so the wheel fills its
     * parent's width until wheelWidth is set; height starts at 0.
     */
    private int width = -1;
    private int height;

    public HMXWheelView(HummerContext hummerContext, JSValue jsValue) {
        super(hummerContext, jsValue, null);
    }

    @Override
    public WheelView<String> createViewInstance(Context context) {
        WheelView<String> wheelView = new WheelView<>(context);

        // Opaque white background; the wheel shows five rows at once.
        wheelView.setBackgroundColor(0xffffffff);
        wheelView.Y(20f, true);
        wheelView.R(1f, true);
        wheelView.setDividerColor(0xffebebeb);
        wheelView.setVisibleItems(5);
        wheelView.U(20f, true);

        return wheelView;
    }

    @Override
    public boolean setStyle(String key, Object value) {
        // Returns true only for the two wheel size keys, so any other key is reported as
        // unhandled. The value must be a boxed Float, and the int cast truncates, so 120.7f
        // becomes 120.
        switch (key) {
            case STYLE_WHEEL_WIDTH:
                setWheelWidth((float) value);
                break;
            case STYLE_WHEEL_HEIGHT:
                setWheelHeight((float) value);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void resetStyle() {
        super.resetStyle();
        WheelView<String> wheelView = getView();
        // Resets to parent width and zero height; the stored width and height fields are left as
        // they were.
        wheelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setData(List<String> data) {
        // A null or empty list is ignored, so the wheel keeps its previous items.
        if (data == null || data.isEmpty()) return;
        this.data = data;
        getView().setData(this.data);
    }

    @JsMethod("setOnItemSelectedListener")
    public void setOnItemSelectedListener(JSCallback jsItemSelectedCallback) {
        // Each selection forwards the position and item text to the script callback; with a null
        // callback the listener is still installed but forwards nothing.
        getView().setOnItemSelectedListener((view, s, position) -> {
            if (jsItemSelectedCallback != null) {
                jsItemSelectedCallback.d(position, s);
            }
        });
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        getView().setSelectedItemPosition(selectedPosition);
    }

    @Override
    public void setStyle(Map styles) {
        super.setStyle(styles);
        // Runs after super.setStyle, so sizes stored by setWheelWidth or setWheelHeight up to this
        // point are used. A style map without these keys reapplies the last stored values, or -1
        // by 0 if none were ever set.
        getView().setLayoutParams(new ViewGroup.LayoutParams(this.width, this.height));
    }

    @JsAttribute(STYLE_WHEEL_WIDTH)
    public void setWheelWidth(float width) {
        // Only stores the value, truncated to int; it takes effect on the next setStyle(Map).
        this.width = (int) width;
    }

    @JsAttribute(STYLE_WHEEL_HEIGHT)
    public void setWheelHeight(float height) {
        this.height = (int) height;
    }
}
