/*
 * Builds a bottom-aligned image view from the layout variant's JSON and wires up its click, close
 * and exposure reporting. createView parses variant.data into a DataBean and returns null when
 * parsing fails or no image URL is set. Otherwise it hands the bean and two click handlers to
 * AlignBottomImgContainer. Each handler first logs through the reporter and LegoMonitorHelper.
 * Then, if a listener was given, it forwards a SourceObj carrying the source id, the layout id, an
 * element id and the reporter's bizContent.
 */
package com.didi.bike.cms.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.bike.cms.ILegoActionListener;
import com.didi.bike.cms.SourceObj;
import com.didi.bike.cms.kop.LayoutVariant;
import com.didi.bike.cms.ui.alignbottomimg.AlignBottomImgContainer;
import com.didi.bike.cms.ui.banner.DataBean;
import com.didi.bike.cms.util.LegoMonitorHelper;
import com.didi.bike.cms.util.LogReporter;
import com.didi.bike.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class AlignBottomImageFactory extends AbsFactory {

    public AlignBottomImageFactory(Context context,
                                   String sourceId,
                                   LayoutVariant variant,
                                   LogReporter reporter) {
        super(context, sourceId, variant, reporter);
    }

    @Override
    public View createView(final ILegoActionListener listener) {
        final DataBean bean = JsonUtil.fromJson(variant.data, DataBean.class);
        // Returning null means this variant gets no view; an image URL is the one field required.
        if (bean == null
                || TextUtils.isEmpty(bean.img)) {
            return null;
        }
        AlignBottomImgContainer container = new AlignBottomImgContainer(context);
        // The first handler passed to bind reports a jump with element id 201 and forwards
        // bean.jumpLink. The second reports a close with element id 101 and no jump URL.
        container.bind(bean, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("element_id", 201);
                params.put("action", "jump");
                reporter.reportWithParams("phpub_cms_view_ck", params);
                LegoMonitorHelper.getInstance().reportEventJson(context, LegoMonitorHelper.EventType.CLICK, variant.sceneId);
                if (listener != null) {
                    // The element id 201 here matches the value sent in the report params above,
                    // so the log and the listener see the same element.
                    SourceObj obj = new SourceObj(sourceId, variant.layoutId, 201);
                    obj.jumpUrl = bean.jumpLink;
                    obj.bizContent = reporter.getBizContent();
                    listener.onClick(obj);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("element_id", 101);
                params.put("action", "close");
                // 关闭埋点
                reporter.reportWithParams("phpub_cms_view_ck", params);
                LegoMonitorHelper.getInstance().reportEventJson(context, LegoMonitorHelper.EventType.CLOSE, variant.sceneId);
                if (listener != null) {
                    SourceObj obj = new SourceObj(sourceId, variant.layoutId, 101);
                    obj.bizContent = reporter.getBizContent();
                    listener.onClick(obj);
                }
            }
        });
        // Exposure is reported on every attach to a window, so a view that is detached and
        // reattached reports again. The SourceObj sent to onShow carries no element id.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                reporter.report("phpub_cms_view_sw");
                LegoMonitorHelper.getInstance().reportEventJson(context, LegoMonitorHelper.EventType.EXPOSURE, variant.sceneId);
                if (listener != null) {
                    SourceObj obj = new SourceObj(sourceId, variant.layoutId);
                    obj.bizContent = reporter.getBizContent();
                    listener.onShow(obj);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });

        return container;
    }
}
