package com.didi.bike.cms;

import android.content.Context;

import com.didi.bike.cms.common.RenderCallBack;
import com.didi.bike.cms.util.BizConfigHolder;

/**
 * Entry of the CMS SDK for one business (app id): makes the view of a spot and renders it.
 */
public class LegoInstance {
    private final Context context;
    private final String appId;

    public LegoInstance(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        Lego.init(context, appId);
    }

    /** The view of spotId, not yet rendered. */
    public LegoView createView(String spotId) {
        LegoView view = LegoView.create(context, spotId);
        Config config = BizConfigHolder.getConfig(spotId);
        if (config != null) {
            view.setPageId(config.pageId);
            view.setExtraJson(config.extraJson);
        }
        return view;
    }

    /** Renders the request's spot; the render listener gets the widget once it has rendered. */
    public void render(LegoRenderRequest request, final ILegoRenderListener renderListener, ILegoActionListener actionListener) {
        final LegoView view = createView(request.spotId);
        if (request.extraJson != null) {
            view.setExtraJson(request.extraJson);
        }
        final ILegoWidget widget = new ILegoWidget() {
            @Override
            public LegoView getView() {
                return view;
            }
        };
        view.renderWithListener(new RenderCallBack() {
            @Override
            public void onRender(State state, Code code) {
                if (state == State.SUCC && renderListener != null) {
                    renderListener.onRender(widget);
                }
            }
        }, actionListener);
    }

    /** Settings of one spot, kept in BizConfigHolder. */
    public static class Config {
        public String pageId;
        public String extraJson;
    }
}
