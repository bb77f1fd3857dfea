package com.didi.bike.beatles.container.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.beatles.container.util.PixUtil;

/**
 * The popup's view: the page's image (a tap on it is reported) over a close button.
 */
public class ImageCloseView extends LinearLayout {
    private final ImageView imageView;
    private final TextView closeView;

    public interface OnImageCloseClickListener {
        void onImageClick();

        void onClose();
    }

    public ImageCloseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closeView = new TextView(context);
        closeView.setText("\u00d7");
        closeView.setTextSize(28);
        closeView.setGravity(Gravity.CENTER);
        int size = PixUtil.dp2px(context, 40f);
        addView(closeView, new LayoutParams(size, size));
    }

    public void setImageUrl(String url) {
        AmmoxTechService.getImageLoader().displayUrlWithError(url, 0, imageView);
    }

    public void setClickListener(final OnImageCloseClickListener listener) {
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onImageClick();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
    }
}
