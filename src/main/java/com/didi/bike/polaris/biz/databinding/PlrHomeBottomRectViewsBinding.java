/*
 * Holds typed references to the three HomeBottomRectView children of the
 * plr_home_bottom_rect_views layout, whose root is a ConstraintLayout. Callers either inflate the
 * layout through one of the inflate overloads, which end in bind, or pass an already inflated root
 * straight to bind. bind finds each child by ID and builds the instance only when all three are
 * found, so every public field is non-null once an instance exists.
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
import com.didi.bike.polaris.biz.pages.HomeBottomRectView;

public final class PlrHomeBottomRectViewsBinding implements ViewBinding {
    @NonNull
    public final HomeBottomRectView batteryView;
    @NonNull
    public final HomeBottomRectView historyPathView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HomeBottomRectView rideStatsView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private PlrHomeBottomRectViewsBinding(@NonNull ConstraintLayout rootView, @NonNull HomeBottomRectView batteryView, @NonNull HomeBottomRectView historyPathView, @NonNull HomeBottomRectView rideStatsView) {
        this.rootView = rootView;
        this.batteryView = batteryView;
        this.historyPathView = historyPathView;
        this.rideStatsView = rideStatsView;
    }

    @NonNull
    public static PlrHomeBottomRectViewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrHomeBottomRectViewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false only so the inflater can build layout
        // parameters for the root. Attaching is done in the next step, and attachToParent set to
        // true needs a non-null parent because addView is called on it.
        View root = inflater.inflate(R.layout.plr_home_bottom_rect_views, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrHomeBottomRectViewsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null the exception names
        // that ID. For example, if the battery view is found but the history path view is not, the
        // message names home_bottom_rect_view_history_path and ride stats is never looked up.
        int id = R.id.home_bottom_rect_view_battery;
        HomeBottomRectView batteryView = (HomeBottomRectView) rootView.findViewById(id);
        if (batteryView != null) {
            id = R.id.home_bottom_rect_view_history_path;
            HomeBottomRectView historyPathView = (HomeBottomRectView) rootView.findViewById(id);
            if (historyPathView != null) {
                id = R.id.home_bottom_rect_view_ride_stats;
                HomeBottomRectView rideStatsView = (HomeBottomRectView) rootView.findViewById(id);
                if (rideStatsView != null) {
                    // The root is cast to ConstraintLayout, so a root of another type throws
                    // ClassCastException here.
                    return new PlrHomeBottomRectViewsBinding((ConstraintLayout) rootView, batteryView, historyPathView, rideStatsView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
