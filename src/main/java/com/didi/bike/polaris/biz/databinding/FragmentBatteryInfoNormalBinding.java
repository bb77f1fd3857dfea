/*
 * Gives callers typed references to the thirteen required views of the
 * fragment_battery_info_normal layout. Both inflate overloads delegate to bind, which resolves
 * every ID in turn and only then constructs the binding. A missing ID aborts with an exception
 * naming that ID. Unlike the BMS battery binding, this one has a battery_voltage view but no
 * cycle-times, health-score, temperature, km or right-label views, so code that uses both bindings
 * must not assume those fields exist here.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.pages.battery.BatteryBottomRectView;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentBatteryInfoNormalBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind supplies it by casting the passed tree to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final TextView batteryIdTv;

  @NonNull
  public final TextView batterySpecTv;

  /**
   * Both BatteryBottomRectView fields are told apart only by ID, so the types alone cannot catch
   * an ID mix-up in the layout.
   */
  @NonNull
  public final BatteryBottomRectView batteryTodayUsageView;

  @NonNull
  public final BatteryBottomRectView batteryVoltage;

  /**
   * No cast is applied to this lookup, so a view of any type with this ID satisfies bind.
   */
  @NonNull
  public final View bottomBgView;

  @NonNull
  public final TextView lastUpdateTimeTv;

  @NonNull
  public final TextView lastUpdateTv;

  @NonNull
  public final TextView leftTextLabel;

  @NonNull
  public final TextView percentTv;

  @NonNull
  public final ImageView refreshBtn;

  @NonNull
  public final CenterTitleToolbar toolbar;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private FragmentBatteryInfoNormalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView batteryIcon,
      @NonNull TextView batteryIdTv, @NonNull TextView batterySpecTv,
      @NonNull BatteryBottomRectView batteryTodayUsageView,
      @NonNull BatteryBottomRectView batteryVoltage, @NonNull View bottomBgView,
      @NonNull TextView lastUpdateTimeTv, @NonNull TextView lastUpdateTv,
      @NonNull TextView leftTextLabel, @NonNull TextView percentTv, @NonNull ImageView refreshBtn,
      @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.batteryIcon = batteryIcon;
    this.batteryIdTv = batteryIdTv;
    this.batterySpecTv = batterySpecTv;
    this.batteryTodayUsageView = batteryTodayUsageView;
    this.batteryVoltage = batteryVoltage;
    this.bottomBgView = bottomBgView;
    this.lastUpdateTimeTv = lastUpdateTimeTv;
    this.lastUpdateTv = lastUpdateTv;
    this.leftTextLabel = leftTextLabel;
    this.percentTv = percentTv;
    this.refreshBtn = refreshBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryInfoNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryInfoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only informs the root's layout params; attaching is done separately so bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_battery_info_normal, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryInfoNormalBinding bind(@NonNull View rootView) {
    // After a failed lookup, this holds the ID that returned null.
    int id;
    // The first null result breaks to the code after this block; reaching the return means all
    // thirteen views were found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.battery_icon;
      ImageView batteryIcon = (ImageView) rootView.findViewById(id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.battery_id_tv;
      TextView batteryIdTv = (TextView) rootView.findViewById(id);
      if (batteryIdTv == null) {
        break missingId;
      }

      id = R.id.battery_spec_tv;
      TextView batterySpecTv = (TextView) rootView.findViewById(id);
      if (batterySpecTv == null) {
        break missingId;
      }

      id = R.id.battery_today_usage_view;
      BatteryBottomRectView batteryTodayUsageView = (BatteryBottomRectView) rootView.findViewById(id);
      if (batteryTodayUsageView == null) {
        break missingId;
      }

      id = R.id.battery_voltage;
      BatteryBottomRectView batteryVoltage = (BatteryBottomRectView) rootView.findViewById(id);
      if (batteryVoltage == null) {
        break missingId;
      }

      id = R.id.bottom_bg_view;
      View bottomBgView = rootView.findViewById(id);
      if (bottomBgView == null) {
        break missingId;
      }

      id = R.id.last_update_time_tv;
      TextView lastUpdateTimeTv = (TextView) rootView.findViewById(id);
      if (lastUpdateTimeTv == null) {
        break missingId;
      }

      id = R.id.last_update_tv;
      TextView lastUpdateTv = (TextView) rootView.findViewById(id);
      if (lastUpdateTv == null) {
        break missingId;
      }

      id = R.id.left_text_label;
      TextView leftTextLabel = (TextView) rootView.findViewById(id);
      if (leftTextLabel == null) {
        break missingId;
      }

      id = R.id.percent_tv;
      TextView percentTv = (TextView) rootView.findViewById(id);
      if (percentTv == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      ImageView refreshBtn = (ImageView) rootView.findViewById(id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = (CenterTitleToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the supplied root is not a CoordinatorLayout.
      return new FragmentBatteryInfoNormalBinding((CoordinatorLayout) rootView, appBar, batteryIcon,
          batteryIdTv, batterySpecTv, batteryTodayUsageView, batteryVoltage, bottomBgView,
          lastUpdateTimeTv, lastUpdateTv, leftTextLabel, percentTv, refreshBtn, toolbar);
    }
    // Converts the numeric ID to its package:type/entry name so the exception states which view
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
