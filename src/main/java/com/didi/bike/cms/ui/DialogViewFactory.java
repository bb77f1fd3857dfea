/*
 * Inflates the full-screen dialog body from the layout variant's JSON and wires click reporting
 * for its image or button. createView parses variant.data into a DialogLayoutResp and returns null
 * only when parsing fails. The dialog then takes one of two shapes. The first is image-only, where
 * the enlarged image is itself the click target. The second is an image with an optional title,
 * content and button, where only the button responds to clicks. Both click paths report through
 * the reporter and forward a SourceObj with resp.jumpLink; no bizContent and no exposure report
 * are attached here.
 */
package com.didi.bike.cms.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.cms.ILegoActionListener;
import com.didi.bike.cms.R;
import com.didi.bike.cms.SourceObj;
import com.didi.bike.cms.kop.LayoutVariant;
import com.didi.bike.cms.kop.data.DialogLayoutResp;
import com.didi.bike.cms.util.LogReporter;
import com.didi.bike.utils.JsonUtil;

public class DialogViewFactory extends AbsFactory {

    public DialogViewFactory(Context context,
                             String sourceId,
                             LayoutVariant variant,
                             LogReporter reporter) {
        super(context, sourceId, variant, reporter);
    }

    @Override
    public View createView(ILegoActionListener listener) {
        final DialogLayoutResp resp = JsonUtil.fromJson(variant.data, DialogLayoutResp.class);
        if (resp == null) {
            return null;
        }

        // Inflated with a null parent, so the caller decides where the view is attached.
        View contentView = LayoutInflater.from(context).inflate(R.layout.lego_fullscreen_dialog_layout, null);
        ImageView adIv = contentView.findViewById(R.id.dialog_ad_iv);
        // 有一种特殊的情况，用图片来做全部的内容，样式可以全部放到图片中去弄，这种情况只需要设置adIv的值，并且图片的大小需要按照设计图手动适配
        if (resp.onlyImgView()) {
            ViewGroup.LayoutParams lp = adIv.getLayoutParams();
            // Doubles whatever height the inflated layout gave the image, so 150 becomes 300.
            lp.height = lp.height * 2;
            adIv.setLayoutParams(lp);
            AmmoxTechService.getImageLoader().displayUrlWithError(resp.img, 0, adIv);
            adIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Image-only clicks use idx 0 in the report and element id 201 in the
                    // SourceObj.
                    reporter.reportWithParam("phpub_cms_view_ck", "idx", 0);
                    if (listener != null) {
                        SourceObj obj = new SourceObj(sourceId, variant.layoutId, 201);
                        obj.jumpUrl = resp.jumpLink;
                        listener.onClick(obj);
                    }
                }
            });
        } else {
            AmmoxTechService.getImageLoader().displayUrlWithError(resp.img, 0, adIv);
            // Each text part and the button are filled and made visible only when non-empty, so an
            // empty field keeps the state set by the inflated layout.
            if (!TextUtils.isEmpty(resp.title)) {
                TextView titleTv = contentView.findViewById(R.id.dialog_title);
                titleTv.setText(resp.title);
                titleTv.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(resp.content)) {
                TextView contentTv = contentView.findViewById(R.id.dialog_content);
                contentTv.setText(resp.content);
                contentTv.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(resp.btnTitle)) {
                Button button = contentView.findViewById(R.id.dialog_btn);
                button.setText(resp.btnTitle);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Button clicks use idx 1 in the report and element id 101 in the
                        // SourceObj.
                        reporter.reportWithParam("phpub_cms_view_ck", "idx", 1);
                        if (listener != null) {
                            SourceObj obj = new SourceObj(sourceId, variant.layoutId, 101);
                            obj.jumpUrl = resp.jumpLink;
                            listener.onClick(obj);
                        }
                    }
                });
                button.setVisibility(View.VISIBLE);
            }
            // 隐藏右上角关闭按钮
            contentView.findViewById(R.id.dialog_close_iv).setVisibility(View.GONE);
        }

        return contentView;
    }

}
