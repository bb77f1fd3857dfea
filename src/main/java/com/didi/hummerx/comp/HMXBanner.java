package com.didi.hummerx.comp;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.component.viewpager.ViewPager;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

/**
 * JS-facing "Banner" component: pages of images with page and click callbacks.
 */
@Component("Banner")
public class HMXBanner extends ViewPager {
    public HMXBanner(HummerContext hummerContext, JSValue jsValue) {
        super(hummerContext, jsValue, null);
    }
}
