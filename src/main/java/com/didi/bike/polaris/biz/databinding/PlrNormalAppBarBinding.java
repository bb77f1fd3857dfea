/*
 * View binding for plr_normal_app_bar, whose root is an AppBarLayout with a required toolbar
 * child. inflate creates the view detached, adds it to a parent only on request, then binds it.
 * bind exposes the root as both root and appBar, and throws if the toolbar is absent.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrNormalAppBarBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CenterTitleToolbar toolbar;

    public PlrNormalAppBarBinding(@NonNull AppBarLayout root, @NonNull AppBarLayout appBar,
            @NonNull CenterTitleToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlrNormalAppBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrNormalAppBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.plr_normal_app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrNormalAppBarBinding bind(@NonNull View rootView) {
        // appBar is the root view itself, so root and appBar are the same object; the cast throws
        // ClassCastException if the root is not an AppBarLayout.
        AppBarLayout appBar = (AppBarLayout) rootView;

        int id = R.id.toolbar;
        // The toolbar is the only child looked up; if it is missing, the exception names its
        // resource, e.g. package:id/toolbar.
        CenterTitleToolbar toolbar = rootView.findViewById(id);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PlrNormalAppBarBinding((AppBarLayout) rootView, appBar, toolbar);
    }
}
