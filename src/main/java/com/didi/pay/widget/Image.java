package com.didi.pay.widget;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * The cashier's image (app drawable by name or URL).
 */
@Component("Image")
public class Image extends com.didi.hummer.component.imageview.Image {
    public Image(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }
}
