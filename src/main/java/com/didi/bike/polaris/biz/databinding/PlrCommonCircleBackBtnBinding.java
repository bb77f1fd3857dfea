/*
 * Wraps the inflated back-button layout and exposes only its root, which must be a
 * ConstraintLayout. No child views are looked up. Both inflate overloads end in bind, and bind
 * does the cast.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrCommonCircleBackBtnBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private PlrCommonCircleBackBtnBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static PlrCommonCircleBackBtnBinding bind(@NonNull View rootView) {
        // The explicit check is needed because nothing else in bind dereferences rootView before
        // the cast. A non-null root of another type fails at the cast with a ClassCastException
        // instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PlrCommonCircleBackBtnBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static PlrCommonCircleBackBtnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrCommonCircleBackBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching happens below.
        View root = inflater.inflate(R.layout.plr_common_circle_back_btn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
