// Stand-in for the Hummer SDK's invoker of the built-in ViewPager component.
package com.didi.hummer.component.viewpager;

import com.didi.hummer.component.ComponentInvoker;
import com.didi.hummer.core.engine.JSValue;

public class ViewPager$$Invoker extends ComponentInvoker<ViewPager> {
    @Override
    public String getName() {
        return "ViewPager";
    }

    @Override
    protected Class<ViewPager> componentClass() {
        return ViewPager.class;
    }

    @Override
    public ViewPager b(JSValue jsValue, Object[] args) {
        return new ViewPager(a, jsValue, args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
    }
}
