/*
 * Shows an image full screen by adding an ImageView directly to the activity's WindowManager, and
 * removes it on a tap, the back key or close. The instance keeps the current view and window
 * manager between show and close, so each instance has at most one viewer on screen; show closes
 * any earlier one first.
 */
package com.didi.ph.foundation.impl.media;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.didi.ph.foundation.service.media.PhotoViewerService;

/**
 * @see com.didi.ph.foundation.service.media.PhotoViewerService
 */
public class PhotoViewerServiceImpl implements PhotoViewerService {
    private ImageView imageView;
    private WindowManager windowManager;

    @Override
    public void close() {
        // With this guard, close does nothing before the first show or once the view is gone;
        // windowManager is kept and replaced on the next show.
        if (windowManager != null && imageView != null) {
            windowManager.removeView(imageView);
            imageView = null;
        }
    }

    @Override
    public void show(Activity activity, String url) {
        // A null or empty URL is ignored, and any viewer already showing stays open.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        close();
        imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(this::onImageClicked);
        imageView.setOnKeyListener(this::onBackKeyPressed);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowManager = activity.getWindowManager();
        windowManager.addView(imageView, params);

        // URLs starting with http load through Glide. Paths starting with / are decoded on the
        // calling thread at full size. Any other URL leaves the view black.
        if (url.startsWith("http")) {
            Glide.with(activity)
                    .load(url)
                    .into(imageView);
        } else if (url.startsWith("/")) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageBitmap(BitmapFactory.decodeFile(url));
        }

        // Fades the view in from fully transparent over 300 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        alphaAnimator.setDuration(300);
        alphaAnimator.start();
    }

    private void onImageClicked(View view) {
        close();
    }

    /**
     * Returns false, so the key event still reaches other handlers after the viewer closes.
     */
    private boolean onBackKeyPressed(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }

        return false;
    }
}
