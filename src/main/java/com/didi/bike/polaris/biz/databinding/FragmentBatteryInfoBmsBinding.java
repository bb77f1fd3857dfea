/*
 * Gives callers typed references to the seventeen required views of the fragment_battery_info_bms
 * layout. The inflate overloads build the tree and hand it to bind; callers that already hold a
 * tree call bind directly. bind checks the IDs in a fixed order and builds the binding only after
 * all of them resolve. If any ID is absent, it throws naming that ID. Compared with the normal
 * battery binding, this one adds the cycle-times, health-score, temperature, km and right-label
 * views and has no battery_voltage view.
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

public final class FragmentBatteryInfoBmsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied tree to CoordinatorLayout to fill it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Four fields share the BatteryBottomRectView type and differ only by the ID each was found
   * under. If those IDs were swapped in the layout, the wrong view would be bound with no error,
   * because every cast still succeeds.
   */
  @NonNull
  public final BatteryBottomRectView batteryCycleTimesView;

  @NonNull
  public final BatteryBottomRectView batteryHealthScoreView;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final TextView batteryIdTv;

  @NonNull
  public final TextView batterySpecTv;

  @NonNull
  public final BatteryBottomRectView batteryTempView;

  @NonNull
  public final BatteryBottomRectView batteryTodayUsageView;

  /**
   * Typed as plain View, and bind does not cast it, so any view type under this ID is accepted.
   */
  @NonNull
  public final View bottomBgView;

  @NonNull
  public final TextView kmTv;

  @NonNull
  public final TextView lastUpdateTimeTv;

  @NonNull
  public final TextView lastUpdateTv;

  @NonNull
  public final TextView leftTextLabel;

  @NonNull
  public final TextView percentTv;

  /**
   * Found as an ImageView, so the layout may use an ImageView or any subclass under this ID; any
   * other type makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView refreshBtn;

  @NonNull
  public final TextView rightTextLabel;

  @NonNull
  public final CenterTitleToolbar toolbar;

  /**
   * Private, so the only way to obtain an instance is bind, which guarantees none of these
   * arguments is null.
   */
  private FragmentBatteryInfoBmsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull BatteryBottomRectView batteryCycleTimesView,
      @NonNull BatteryBottomRectView batteryHealthScoreView, @NonNull ImageView batteryIcon,
      @NonNull TextView batteryIdTv, @NonNull TextView batterySpecTv,
      @NonNull BatteryBottomRectView batteryTempView,
      @NonNull BatteryBottomRectView batteryTodayUsageView, @NonNull View bottomBgView,
      @NonNull TextView kmTv, @NonNull TextView lastUpdateTimeTv, @NonNull TextView lastUpdateTv,
      @NonNull TextView leftTextLabel, @NonNull TextView percentTv, @NonNull ImageView refreshBtn,
      @NonNull TextView rightTextLabel, @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.batteryCycleTimesView = batteryCycleTimesView;
    this.batteryHealthScoreView = batteryHealthScoreView;
    this.batteryIcon = batteryIcon;
    this.batteryIdTv = batteryIdTv;
    this.batterySpecTv = batterySpecTv;
    this.batteryTempView = batteryTempView;
    this.batteryTodayUsageView = batteryTodayUsageView;
    this.bottomBgView = bottomBgView;
    this.kmTv = kmTv;
    this.lastUpdateTimeTv = lastUpdateTimeTv;
    this.lastUpdateTv = lastUpdateTv;
    this.leftTextLabel = leftTextLabel;
    this.percentTv = percentTv;
    this.refreshBtn = refreshBtn;
    this.rightTextLabel = rightTextLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryInfoBmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller is responsible for placing getRoot
    // into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryInfoBmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; adding the
    // root is left to the check below.
    View root = inflater.inflate(R.layout.fragment_battery_info_bms, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBatteryInfoBmsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies exactly which view was missing.
    int id;
    // A break leaves this labeled block at the first null, skipping the remaining lookups and the
    // return, and falls through to the throw below.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.battery_cycle_times_view;
      // findViewById returns View, so this cast throws ClassCastException if the layout holds a
      // different view type under this ID. A missing ID instead yields null and leads to the error
      // below.
      BatteryBottomRectView batteryCycleTimesView = (BatteryBottomRectView) rootView.findViewById(id);
      if (batteryCycleTimesView == null) {
        break missingId;
      }

      id = R.id.battery_health_score_view;
      BatteryBottomRectView batteryHealthScoreView = (BatteryBottomRectView) rootView.findViewById(id);
      if (batteryHealthScoreView == null) {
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

      id = R.id.battery_temp_view;
      BatteryBottomRectView batteryTempView = (BatteryBottomRectView) rootView.findViewById(id);
      if (batteryTempView == null) {
        break missingId;
      }

      id = R.id.battery_today_usage_view;
      BatteryBottomRectView batteryTodayUsageView = (BatteryBottomRectView) rootView.findViewById(id);
      if (batteryTodayUsageView == null) {
        break missingId;
      }

      id = R.id.bottom_bg_view;
      View bottomBgView = rootView.findViewById(id);
      if (bottomBgView == null) {
        break missingId;
      }

      id = R.id.km_tv;
      TextView kmTv = (TextView) rootView.findViewById(id);
      if (kmTv == null) {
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

      id = R.id.right_text_label;
      TextView rightTextLabel = (TextView) rootView.findViewById(id);
      if (rightTextLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = (CenterTitleToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list; two adjacent arguments of
      // the same type, such as two TextViews, could be swapped without a compile error.
      return new FragmentBatteryInfoBmsBinding((CoordinatorLayout) rootView, appBar,
          batteryCycleTimesView, batteryHealthScoreView, batteryIcon, batteryIdTv, batterySpecTv,
          batteryTempView, batteryTodayUsageView, bottomBgView, kmTv, lastUpdateTimeTv,
          lastUpdateTv, leftTextLabel, percentTv, refreshBtn, rightTextLabel, toolbar);
    }
    // The resource name turns the numeric ID into a readable package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
