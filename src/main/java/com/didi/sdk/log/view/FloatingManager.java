/*
 * Manages one overlay debug view in the window manager through a lazily created singleton. show,
 * hide, dismiss and setMessage each post their work to the main-thread handler, so window changes
 * and text updates run in the order they were called. show builds the view if none is held. hide
 * detaches the view but keeps it. dismiss detaches the view and drops it. setMessage only updates
 * a view that already exists.
 */
package com.didi.sdk.log.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.didi.sdk.log.util.UiThreadHandler;

public class FloatingManager {

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile FloatingManager instance = null;

    private FloatingManager() {
    }

    public static FloatingManager getInstance() {

        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // that passed it together from both constructing.
        if (instance == null) {
            synchronized (FloatingManager.class) {
                if (instance == null)
                    instance = new FloatingManager();
            }
        }

        return instance;
    }

    private FloatingView floatingView = null;
    private Handler handler = UiThreadHandler.getMainHandler();

    private void addToWindow(final WindowManager windowManager) {

        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.width = WindowManager.LayoutParams.WRAP_CONTENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A system overlay window type, so the view floats above app activities.
        p.type = WindowManager.LayoutParams.TYPE_PHONE;
        // Touches and key focus pass through to whatever lies beneath the view.
        p.flags =
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        p.format = PixelFormat.TRANSPARENT;
        p.x = 0;
        // Integer division after negation: a 1920-pixel-tall display gives -960, and 1081 gives
        // -540.
        p.y = -windowManager.getDefaultDisplay().getHeight() / 2;

        windowManager.addView(floatingView, p);
    }

    /**
     * Removes the floating view from the window and drops it.
     */
    public void dismiss(final Context context) {
        if (context == null)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after any earlier posted work, so it sees the view as show or hide left it.
                if (floatingView == null)
                    return;
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Removes the view only when it is attached, because WindowManager.removeView
                // throws for a view it does not hold.
                if (floatingView.getParent() != null)
                    windowManager.removeView(floatingView);
                // Clearing the field makes the next show build a fresh view from the context it is
                // given.
                floatingView = null;
            }
        });
    }

    public void show(Context context) {
        // Builds a view only when none is held; one that hide removed but kept is attached again.
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (floatingView == null) {
            // The view is built on the calling thread, outside the posted runnable; context must
            // be non-null, which Logger.showFloating checks.
            floatingView = new FloatingView(context);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked here, after any hide or dismiss posted before, so a shown view is not
                // added twice.
                if (floatingView != null && floatingView.getParent() == null)
                    addToWindow(windowManager);
            }
        });
    }

    /**
     * Removes the floating view from the window but keeps it.
     */
    public void hide(final Context context) {
        if (context == null)
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Returns when no view is held or it is already detached, so hide before show, or
                // hide twice, does nothing.
                if (floatingView == null || floatingView.getParent() == null)
                    return;
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(floatingView);
            }
        });

    }


    public void setMessage(final String message) {


        // Checked on the caller's thread, so a message sent before show has built the view is
        // dropped, not queued.
        if (floatingView == null || TextUtils.isEmpty(message))
            return;

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because a dismiss posted earlier may have cleared the view before
                // this runs.
                if (floatingView != null)
                    floatingView.setMsg(message);
            }
        });
    }
}
