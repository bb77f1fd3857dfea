/*
 * Base for popups that slide up from the bottom of the screen. A subclass supplies a layout id and
 * an initView hook. onCreateView inflates that layout into contentView and then calls initView, so
 * the subclass can look up child views there. The window is given no title, a transparent
 * background and the shared popup animation when the dialog is created, and again in onStart.
 * onStart also stretches the window to the display width, wraps its height, pins it to the bottom
 * and dims what is behind it. Both show overloads do nothing while the fragment is already added,
 * visible or being removed.
 */
package com.didi.sdk.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.base.privatelib.R;

/**
 * 弹出框基类
 */
public abstract class SimplePopupBase extends BaseDialogFragment {

    /**
     * Null until onCreateView runs. It is assigned before initView is called, so subclasses may
     * use it inside initView and afterwards.
     */
    public View contentView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.getWindow().getAttributes().windowAnimations = R.style.common_popup_anim_style;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Passing container as the root returns that parent when it is non-null, so contentView is
        // whatever inflate returns, not always the layout's own root view.
        contentView = inflater.inflate(getLayoutId(), container);
        initView();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getAttributes().windowAnimations = R.style.common_popup_anim_style;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width comes from the activity's display metrics, so the popup spans the full screen
        // width; the height wraps the content.
        window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0.4 only takes effect together with FLAG_DIM_BEHIND, which is set on the
        // next line.
        params.dimAmount = 0.4f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Skipping the call keeps the same fragment instance from being shown a second time while
        // it is still attached or on its way out.
        if (isAdded() || isVisible() || isRemoving()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (isAdded() || isVisible() || isRemoving()) {
            // Returns 0 instead of a back-stack id when the show is skipped.
            return 0;
        }
        return super.show(transaction, tag);
    }

}
