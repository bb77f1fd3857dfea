/*
 * View binding for the activity_detail layout, whose root view is itself a FrameLayout. inflate
 * always inflates the view detached, adds it to a parent only on request, then passes it to bind.
 * The root and content fields hold the same view.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class ActivityDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final FrameLayout content;

    public ActivityDetailBinding(@NonNull FrameLayout root,
            @NonNull FrameLayout content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach set to false so that it is returned directly; attaching
        // is done by hand below. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // content is the root itself; the cast throws ClassCastException if the layout's root is
        // not a FrameLayout.
        FrameLayout content = (FrameLayout) rootView;

        return new ActivityDetailBinding((FrameLayout) rootView, content);
    }
}
