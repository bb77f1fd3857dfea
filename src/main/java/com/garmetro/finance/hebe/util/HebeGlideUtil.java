package com.garmetro.finance.hebe.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class HebeGlideUtil {
    public static void loadImage(Context context, String url, ImageView view, int placeholder, int error) {
        if (!(context instanceof android.app.Activity) || HebeUtils.isActivityAlive((android.app.Activity) context)) {
            Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
        }
    }
}
