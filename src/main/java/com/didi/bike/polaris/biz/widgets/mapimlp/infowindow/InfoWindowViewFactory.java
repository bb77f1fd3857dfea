/*
 * Builds info-window views from their models. Each method constructs the concrete view, which
 * inflates its own layout, then passes the model to that view's setData.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.infowindow;

import android.content.Context;
import android.view.View;

public class InfoWindowViewFactory {



    /**
     * A null model still produces a view, because setData ignores null and the inflated layout
     * keeps its defaults.
     */
    public static View createImageTextView(Context context, ImageTextModel model) {
        View infoWindowView = new ImageTextInfoWindow(context);
        ((ImageTextInfoWindow) infoWindowView).setData(model);
        return infoWindowView;
    }

    /**
     * Unlike createImageTextView, a null model returns null, so callers must check before adding
     * the view.
     */
    public static View createOneLineView(Context context, OneMessageModel model) {
        if (model == null) {
            return null;
        }
        View infoWindowView = new OneLineInfoWindow(context);
        ((OneLineInfoWindow) infoWindowView).setData(model);
        return infoWindowView;
    }

}
