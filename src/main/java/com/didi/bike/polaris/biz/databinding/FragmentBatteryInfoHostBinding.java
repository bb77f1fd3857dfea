/*
 * View binding for fragment_battery_info_host: a CoordinatorLayout root holding an app bar, a
 * fragment container and a centered-title toolbar. inflate creates the view detached, optionally
 * adds it to a parent, and hands it to bind. bind looks up each child by ID and builds the binding
 * only when all three exist. Otherwise it fails fast with a NullPointerException naming the first
 * ID it could not find.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentBatteryInfoHostBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final CenterTitleToolbar toolbar;

    public FragmentBatteryInfoHostBinding(@NonNull CoordinatorLayout root,
            @NonNull AppBarLayout appBar, @NonNull FragmentContainerView fragmentContainer,
            @NonNull CenterTitleToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentBatteryInfoHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBatteryInfoHostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attach is false so the view comes back
        // detached. A null parent with attachToParent set would fail at addView.
        View root = inflater.inflate(R.layout.fragment_battery_info_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBatteryInfoHostBinding bind(@NonNull View rootView) {
        // id always holds the last ID looked up, so after a break it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labeled block. Only the success path returns from
        // inside it; everything after the block is the failure path.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FragmentContainerView fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            CenterTitleToolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout, which throws ClassCastException if the
            // layout's root is some other type.
            return new FragmentBatteryInfoHostBinding((CoordinatorLayout) rootView, appBar,
                    fragmentContainer, toolbar);
        }
        // For example, with the toolbar absent, id is R.id.toolbar and the message ends in the
        // full resource name in package:id/toolbar form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
