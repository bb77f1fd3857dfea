// Stand-in for the Hummer SDK's built-in Loading component: a spinner.
package com.didi.hummer.component.loading;

import android.content.Context;
import android.widget.ProgressBar;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

public class Loading extends HMBase<ProgressBar> {
    public Loading(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected ProgressBar createViewInstance(Context context) {
        return new ProgressBar(context);
    }
}
