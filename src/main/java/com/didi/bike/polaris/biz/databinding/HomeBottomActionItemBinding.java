/*
 * Binds the home bottom action row, a LinearLayout holding three HomeBottomRectView children for
 * battery, history path and ride stats. inflate builds the row, and bind searches for the three in
 * that order, ending at the first missing one. The binding only stores references, so each field
 * refers to a view of the one tree it came from.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.pages.HomeBottomRectView;

public final class HomeBottomActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HomeBottomRectView batteryView;

  @NonNull
  public final HomeBottomRectView historyPathView;

  @NonNull
  public final HomeBottomRectView rideStatsView;

  private HomeBottomActionItemBinding(@NonNull LinearLayout root,
      @NonNull HomeBottomRectView batteryView, @NonNull HomeBottomRectView historyPathView,
      @NonNull HomeBottomRectView rideStatsView) {
    this.root = root;
    this.batteryView = batteryView;
    this.historyPathView = historyPathView;
    this.rideStatsView = rideStatsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBottomActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView when requested, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_bottom_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomActionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order battery, history path, ride stats. If only the last is absent, id
      // ends at R.id.home_bottom_rect_view_ride_stats, and the two views already found are dropped
      // when the exception is thrown.
      id = R.id.home_bottom_rect_view_battery;
      HomeBottomRectView batteryView = rootView.findViewById(id);
      if (batteryView == null) {
        break missingId;
      }

      id = R.id.home_bottom_rect_view_history_path;
      HomeBottomRectView historyPathView = rootView.findViewById(id);
      if (historyPathView == null) {
        break missingId;
      }

      id = R.id.home_bottom_rect_view_ride_stats;
      HomeBottomRectView rideStatsView = rootView.findViewById(id);
      if (rideStatsView == null) {
        break missingId;
      }

      return new HomeBottomActionItemBinding((LinearLayout) rootView, batteryView, historyPathView,
          rideStatsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
