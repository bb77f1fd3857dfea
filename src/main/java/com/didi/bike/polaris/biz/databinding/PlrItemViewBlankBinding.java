/*
 * Wraps the plr_item_view_blank layout, whose root view is the only view bound. No child lookup
 * happens, so blankView and the root are the same object.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

import java.util.Objects;

public final class PlrItemViewBlankBinding implements ViewBinding {
    @NonNull
    public final View blankView;
    @NonNull
    private final View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    private PlrItemViewBlankBinding(@NonNull View rootView, @NonNull View blankView) {
        this.rootView = rootView;
        this.blankView = blankView;
    }

    @NonNull
    public static PlrItemViewBlankBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrItemViewBlankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent set to true requires a non-null parent, because the view is added with
        // parent.addView after inflation.
        View root = inflater.inflate(R.layout.plr_item_view_blank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrItemViewBlankBinding bind(@NonNull View rootView) {
        // With no child to look up, the only check bind makes is for a null root, which throws
        // NullPointerException with the message rootView.
        Objects.requireNonNull(rootView, "rootView");
        return new PlrItemViewBlankBinding(rootView, rootView);
    }
}
