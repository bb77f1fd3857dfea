/*
 * Binds the search fragment layout, either by inflating plr_fragment_search or by wrapping a view
 * that is already inflated. It finds the app bar and the SearchView child by id and keeps them,
 * with the root ConstraintLayout, in final fields. Both inflate overloads end in bind, so a layout
 * missing either child fails right away with a NullPointerException and never yields an instance
 * with a null field.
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
import com.didi.bike.polaris.biz.widgets.search.SearchView;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrFragmentSearchBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final ConstraintLayout plrFragmentRoot;
    @NonNull
    public final SearchView searchView;

    private PlrFragmentSearchBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppBarLayout appBarLayout, @NonNull SearchView searchView) {
        this.plrFragmentRoot = constraintLayout;
        this.appBar = appBarLayout;
        this.searchView = searchView;
    }

    @NonNull
    public static PlrFragmentSearchBinding bind(@NonNull View view) {
        // i always holds the id of the lookup just attempted, so the message names the missing
        // view; for example, with app_bar present but search_view absent, i is R.id.search_view at
        // the throw.
        int i = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(i);
        if (appBarLayout != null) {
            i = R.id.search_view;
            SearchView searchView = (SearchView) view.findViewById(i);
            if (searchView != null) {
                // The root is cast without a check, so a root that is not a ConstraintLayout
                // throws ClassCastException here.
                return new PlrFragmentSearchBinding((ConstraintLayout) view, appBarLayout, searchView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PlrFragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PlrFragmentSearchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.plr_fragment_search, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.plrFragmentRoot;
    }
}
