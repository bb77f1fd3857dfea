// Stand-in for the Hummer SDK's built-in Anchor component: a View container used as a link target.
package com.didi.hummer.component.anchor;

import com.didi.hummer.component.view.View;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;

public class Anchor extends View {
    public Anchor(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }
}
