package com.didi.bike.polaris.biz.service

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads an image url into a view, with a drawable while loading and on error.
 */
object ImageService {
    @JvmStatic
    fun load(url: String?, @DrawableRes placeholder: Int, imageView: ImageView?) {
        if (imageView == null) return
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    @JvmStatic
    fun loadImage(url: String?, @DrawableRes placeholder: Int, imageView: ImageView?) = load(url, placeholder, imageView)
}
