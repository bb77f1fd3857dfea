/*
 * Binds the web view screen, either by inflating plr_fragment_webview or by wrapping an existing
 * view. It finds the app bar, a CenterTitleToolbar and a FrameLayout container by id and keeps
 * them, with the root CoordinatorLayout, in final fields. A missing child ends bind with a
 * NullPointerException that names its resource.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrFragmentWebviewBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final CoordinatorLayout plrWebViewRoot;
    @NonNull
    public final CenterTitleToolbar toolbar;
    /**
     * Only exposed here; this class adds no children to it.
     */
    @NonNull
    public final FrameLayout webViewContainer;

    private PlrFragmentWebviewBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull CenterTitleToolbar centerTitleToolbar, @NonNull FrameLayout frameLayout) {
        this.plrWebViewRoot = coordinatorLayout;
        this.appBar = appBarLayout;
        this.toolbar = centerTitleToolbar;
        this.webViewContainer = frameLayout;
    }

    @NonNull
    public static PlrFragmentWebviewBinding bind(@NonNull View view) {
        // Lookups stop at the first missing id, and i then names it in the exception; for example,
        // the message names web_view_container when app_bar and toolbar were both found.
        int i = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(i);
        if (appBarLayout != null) {
            i = R.id.toolbar;
            CenterTitleToolbar centerTitleToolbar = (CenterTitleToolbar) view.findViewById(i);
            if (centerTitleToolbar != null) {
                i = R.id.web_view_container;
                FrameLayout frameLayout = (FrameLayout) view.findViewById(i);
                if (frameLayout != null) {
                    // The root is cast to CoordinatorLayout, so a root of any other layout class
                    // throws ClassCastException.
                    return new PlrFragmentWebviewBinding((CoordinatorLayout) view, appBarLayout, centerTitleToolbar, frameLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PlrFragmentWebviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PlrFragmentWebviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater gets the parent only to build layout params; attaching is left to addView
        // below, and only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.plr_fragment_webview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.plrWebViewRoot;
    }
}
