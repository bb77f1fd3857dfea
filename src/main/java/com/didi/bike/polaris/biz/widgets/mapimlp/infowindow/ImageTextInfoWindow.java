/*
 * Info-window view that inflates a text-and-image layout into itself. setData or setText fills
 * that layout, and InfoWindowViewFactory builds it from an ImageTextModel. Empty text and null
 * bitmaps are skipped rather than cleared, so content set earlier stays on screen.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.infowindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.polaris.biz.R;

public class ImageTextInfoWindow extends LinearLayout{


    private TextView textView;
    private ImageView imageView;

    public ImageTextInfoWindow(Context context) {
        super(context);
        initView(context);
    }


    /**
     * The layout is inflated into this LinearLayout, so the lookups below find its children. This
     * must run before either setter touches the two views.
     */
    private void initView(Context context) {
        inflate(context, R.layout.plr_map_image_text_info_window, this);
        textView = findViewById(R.id.info_window_text);
        imageView = findViewById(R.id.info_window_image);
    }

    /**
     * Null or empty text leaves the current label unchanged instead of blanking it.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * The image and the text are applied independently, so a model holding only a bitmap replaces
     * the image and keeps the old text.
     */
    public void setData(ImageTextModel model) {
        if (model == null) {
            return;
        }
        Bitmap bitmap = model.bitmap;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (!TextUtils.isEmpty(model.text)) {
            textView.setText(model.text);
        }
    }
}
