/*
 * Wraps a DidipayLoadingBar so script code can drive it. createViewInstance builds the bar with
 * the color string #FC9153. showSuccess, start and stop forward to the bar's showSuccess,
 * startLoading and stopLoading.
 */
package com.didi.didipay.hummer.view;

import android.content.Context;

import com.didi.didipay.pay.view.loadingstate.DidipayLoadingBar;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

/*
 * 用于控制loading状态场景
 */
@Component("AndroidLoadingBar")
public class DidiPayLoadingHummerView extends HMBase<DidipayLoadingBar> {
    public DidiPayLoadingHummerView(HummerContext hummerContext, JSValue jsValue, String tag) {
        super(hummerContext, jsValue, tag);
    }

    @JsMethod("showSuccess")
    public void showSuccess() {
        // Each method does nothing while getView returns null, so calls made before the view
        // exists are dropped instead of failing.
        if (getView() != null) {
            DidipayLoadingBar didipayLoadingBar = getView();
            didipayLoadingBar.showSuccess();
        }
    }

    @JsMethod("start")
    public void start() {
        if (getView() != null) {
            DidipayLoadingBar didipayLoadingBar = getView();
            didipayLoadingBar.startLoading();
        }
    }

    @JsMethod("stop")
    public void stop() {
        if (getView() != null) {
            DidipayLoadingBar didipayLoadingBar = getView();
            didipayLoadingBar.stopLoading();
        }
    }

    @Override
    public DidipayLoadingBar createViewInstance(Context context) {
        // The color is fixed here, so the script cannot choose another one through this component.
        return new DidipayLoadingBar(context, "#FC9153");
    }
}
