// Stand-in for the Hummer SDK's built-in Text component.
package com.didi.hummer.component.text;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

public class Text extends HMBase<TextView> {
    public Text(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected TextView createViewInstance(Context context) {
        return new TextView(context);
    }

    public void setText(String text) {
        getView().setText(text);
    }

    public void setRichText(String html) {
        getView().setText(html == null ? null : Html.fromHtml(html));
    }

    public void setFormattedText(String html) {
        setRichText(html);
    }
}
