/*
 * Builds an image banner from the layout variant's JSON, reporting an exposure per selected page
 * and a click per frame. createView turns variant.data into a list of DataBean, drops entries
 * without an image URL, and feeds the rest to LegoBanner through ImageAdapter with a circle
 * indicator. Page selection reports an exposure and calls listener.onShow; a banner click reports
 * a jump and calls listener.onClick. Null is returned when nothing usable remains.
 */
package com.didi.bike.cms.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.didi.bike.cms.ILegoActionListener;
import com.didi.bike.cms.NativeLayoutIDs;
import com.didi.bike.cms.SourceObj;
import com.didi.bike.cms.kop.LayoutVariant;
import com.didi.bike.cms.ui.banner.DataBean;
import com.didi.bike.cms.ui.banner.ImageAdapter;
import com.didi.bike.cms.ui.banner.LegoBanner;
import com.didi.bike.cms.util.LegoMonitorHelper;
import com.didi.bike.cms.util.LogReporter;
import com.didi.bike.utils.JsonUtil;
import com.youth.bannerpuhui.Banner;
import com.youth.bannerpuhui.indicator.CircleIndicator;
import com.youth.bannerpuhui.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerViewFactory extends AbsFactory {

    public BannerViewFactory(Context context,
                             String sourceId,
                             LayoutVariant variant,
                             LogReporter reporter) {
        super(context, sourceId, variant, reporter);
    }

    @Override
    public View createView(final ILegoActionListener listener) {
        List<DataBean> beanList = null;
        // For layout ids that NativeLayoutIDs.isImageStyle1 accepts, data holds one object, which
        // is wrapped into a one-item list; other layouts carry a JSON array.
        if (NativeLayoutIDs.isImageStyle1(variant.layoutId)) {
            DataBean bean = JsonUtil.fromJson(variant.data, DataBean.class);
            if (bean != null) {
                beanList = new ArrayList<>();
                beanList.add(bean);
            }
        } else {
            beanList = JsonUtil.fromJsonList(variant.data, DataBean.class);
        }

        if (beanList == null
                || beanList.isEmpty()) {
            return null;
        }

        // Positions reported later index this filtered list, not the raw data. For example, given
        // [a, b without img, c], c is shown at position 1.
        List<DataBean> dataList = new ArrayList<>();
        for (DataBean bean : beanList) {
            if (TextUtils.isEmpty(bean.img)) {
                continue;
            }
            dataList.add(bean);
        }
        if (dataList.isEmpty()) {
            return null;
        }

        // add view
        Banner<DataBean, ImageAdapter> banner = new LegoBanner(context, new LegoBanner.onPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // 这里会导致每次切换页面都会上报一次曝光，但是忽略掉，没有办法确定曝光范围，所以只能认为是在曝光中
                reporter.reportWithParam("phpub_cms_view_sw", "frame", position);
                LegoMonitorHelper.getInstance().reportEventJson(context, LegoMonitorHelper.EventType.EXPOSURE, variant.sceneId);
                if (listener != null) {
                    SourceObj obj = new SourceObj(sourceId, variant.layoutId);
                    obj.sourceIndex = position;
                    obj.bizContent = reporter.getBizContent();
                    listener.onShow(obj);
                }
            }
        });
        banner.setAdapter(new ImageAdapter(dataList));
        banner.setIndicator(new CircleIndicator(context));
        // 0x4dffffff is white with alpha 0x4d (about 30%) in Android's ARGB int form, so
        // unselected dots are drawn faint white.
        banner.setIndicatorSelectedColor(Color.WHITE)
                .setIndicatorNormalColor(0x4dffffff);
        banner.setOnBannerListener(new OnBannerListener<DataBean>() {
            @Override
            public void OnBannerClick(DataBean data, int position) {
                String jumpLink = data.jumpLink;
                // A frame without a jumpLink is ignored entirely: it gets no click report, no
                // monitor event and no listener call.
                if (TextUtils.isEmpty(jumpLink)) {
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("frame", position + 1);
                params.put("element_id", 201);
                params.put("action", "jump");
                reporter.reportWithParams("phpub_cms_view_ck", params);
                LegoMonitorHelper.getInstance().reportEventJson(context, LegoMonitorHelper.EventType.CLICK, variant.sceneId);
                if (listener != null) {
                    SourceObj obj = new SourceObj(sourceId, variant.layoutId, 201);
                    obj.sourceIndex = position + 1;
                    obj.jumpUrl = jumpLink;
                    obj.bizContent = reporter.getBizContent();
                    listener.onClick(obj);
                }
            }
        });
        return banner;
    }
}
