/*
 * Shows an image full-screen by adding a black-backed ImageView directly to the host Activity's
 * WindowManager. Setting src loads an http(s) URL with Glide, an absolute path with BitmapFactory,
 * or a "type/name" resource. show adds the view and fades it in. hide or the back key removes it,
 * and a tap runs the click callback set from JS.
 */
package com.didi.hummerx.comp;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.render.utility.YogaResUtils;

@Component("PhotoViewer")
public class HMXPhotoViewer {
    
    private WindowManager windowManager;
    private ImageView imageView;
    private Context context;
    private JSCallback btnCallBack;
    
    @JsProperty("src")
    public String src;
    
    /**
     * The context must be an Activity, since the window manager is taken from it. One ImageView is
     * created here and reused for every show.
     */
    public HMXPhotoViewer(Context context) {
        this.context = context;
        windowManager = ((Activity) context).getWindowManager();
        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(this::onImageClick);
        imageView.setOnKeyListener(this::onImageKey);
    }
    
    private void onImageClick(View view) {
        if(btnCallBack != null)
            btnCallBack.call();
    }
    
    /**
     * Returns false even after hiding, so the back key event still reaches other handlers.
     */
    private boolean onImageKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.hide();
        }
        return false;
    }
    
    @JsMethod("show")
    public void show() {
        // Fresh params with both dimensions set to MATCH_PARENT; type and flags keep their
        // defaults.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The view can be in the window only once, so show should not run again until hide has
        // removed it.
        windowManager.addView(this.imageView, params);
        // Fades from fully transparent to opaque over 300 ms.
        ObjectAnimator.ofFloat(this.imageView, "alpha", 0, 1).setDuration(300).start();
    }
    
    @JsMethod("hide")
    public void hide() {
        // A view with no parent is not in the window, so hide does nothing when not shown.
        if (this.imageView.getParent() != null) {
            windowManager.removeView(this.imageView);
        }
    }
    
    @JsMethod("setClickListener")
    public void setClickEvent(JSCallback callback) {
        btnCallBack = callback;
    }
    
    public void setSrc(String src) {
        this.src = src;
        // The "http" prefix also matches "https" URLs.
        if (src.startsWith("http")) {
            Glide.with(this.context).load(this.src).into(this.imageView);
        } else if (this.src.startsWith("/")) {
            // Only local files get CENTER_INSIDE, which scales the bitmap down to fit without
            // cropping.
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.imageView.setImageBitmap(BitmapFactory.decodeFile(this.src));
        } else {
            // resource reference in the form "type/name"
            String[] parts = this.src.split("/");
            // Needs at least two segments. For "drawable/icon", parts is ["drawable", "icon"], and
            // any segments after the second are ignored.
            if (parts.length < 2)return;
            int resId = YogaResUtils.a(parts[1], parts[0], null);
            this.imageView.setImageResource(resId);
        }
        
    }
}
