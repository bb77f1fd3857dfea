package com.garmetro.finance.dcep.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /**
     * Loads the url into the view, the placeholder while loading and for an empty url.
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        if (view == null) {
            return;
        }
        if (context == null || TextUtils.isEmpty(url)) {
            view.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
