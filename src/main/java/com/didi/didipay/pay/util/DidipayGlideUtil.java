/*
 * Loads a drawable or a URL into an ImageView through Glide, returning early when the target or
 * the source is missing.
 */
package com.didi.didipay.pay.util;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

public class DidipayGlideUtil {

    public static void loadImageDrawable(@Nullable ImageView target, @Nullable Drawable drawable){

        if (target == null || drawable == null) {
            return;
        }

        Glide.with(target.getContext()).load(drawable).into(target);
    }

    public static void loadImageUrl(@Nullable ImageView target, @Nullable String url){

        // TextUtils.isEmpty treats a null URL and an empty URL alike, so neither of them starts a
        // Glide request.
        if (target == null || TextUtils.isEmpty(url)) {
            return;
        }

        Glide.with(target.getContext()).load(url).into(target);
    }

}
