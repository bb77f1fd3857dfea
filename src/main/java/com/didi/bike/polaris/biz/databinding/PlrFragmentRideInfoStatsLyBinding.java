/*
 * Binds the ride info stats layout so callers reach its views through typed final fields instead
 * of repeated lookups. Creation runs from inflate to bind: the three-argument inflate builds the
 * view tree, optionally adds it to a parent, and hands the root to bind. bind finds each of the 21
 * required children by ID and passes them, with the root, to the private constructor. If any child
 * is missing, bind throws a NullPointerException naming that resource, so a partly filled binding
 * is never returned.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.pages.PillarsBgView;
import com.didi.bike.polaris.biz.pages.PillarsLinearLayout;
import com.didi.bike.polaris.biz.pages.battery.BatteryBottomRectView;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The type Plr fragment ride info stats ly binding.
 */
public final class PlrFragmentRideInfoStatsLyBinding implements ViewBinding {

  /**
   * Holds the inflated layout's root, cast to ConstraintLayout in bind; callers read it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The App bar.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The Battery bottom rect view 1.
   */
  @NonNull
  public final BatteryBottomRectView batteryBottomRectView1;

  /**
   * The Battery bottom rect view 2.
   */
  @NonNull
  public final BatteryBottomRectView batteryBottomRectView2;

  /**
   * The Battery bottom rect view 3.
   */
  @NonNull
  public final BatteryBottomRectView batteryBottomRectView3;

  /**
   * The Battery bottom rect view 4.
   */
  @NonNull
  public final BatteryBottomRectView batteryBottomRectView4;

  /**
   * The H scrollview.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * The Period day tv.
   */
  @NonNull
  public final Button periodDayTv;

  /**
   * The Period frequency tv.
   */
  @NonNull
  public final Button periodFrequencyTv;

  /**
   * The Period month tv.
   */
  @NonNull
  public final Button periodMonthTv;

  /**
   * The Period views container.
   */
  @NonNull
  public final LinearLayout periodViewsContainer;

  /**
   * The Period week tv.
   */
  @NonNull
  public final Button periodWeekTv;

  /**
   * The Pillars bg view.
   */
  @NonNull
  public final PillarsBgView pillarsBgView;

  /**
   * The Pillars container.
   */
  @NonNull
  public final PillarsLinearLayout pillarsContainer;

  /**
   * The Ride one stat time.
   */
  @NonNull
  public final TextView rideOneStatTime;

  /**
   * The Toolbar.
   */
  @NonNull
  public final CenterTitleToolbar toolbar;

  /**
   * The Top label 1.
   */
  @NonNull
  public final TextView topLabel1;

  /**
   * The Top label 2.
   */
  @NonNull
  public final TextView topLabel2;

  /**
   * The Top label 3.
   */
  @NonNull
  public final TextView topLabel3;

  /**
   * The Top tv 1.
   */
  @NonNull
  public final TextView topTv1;

  /**
   * The Top tv 2.
   */
  @NonNull
  public final TextView topTv2;

  /**
   * The Top tv 3.
   */
  @NonNull
  public final TextView topTv3;

  /**
   * Private so that instances only come from bind, which has already checked every argument for
   * null. Many parameters share a type (TextView, Button, BatteryBottomRectView), so swapping two
   * in the call from bind would still compile but wire the wrong views.
   */
  private PlrFragmentRideInfoStatsLyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull BatteryBottomRectView batteryBottomRectView1,
      @NonNull BatteryBottomRectView batteryBottomRectView2,
      @NonNull BatteryBottomRectView batteryBottomRectView3,
      @NonNull BatteryBottomRectView batteryBottomRectView4,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull Button periodDayTv,
      @NonNull Button periodFrequencyTv, @NonNull Button periodMonthTv,
      @NonNull LinearLayout periodViewsContainer, @NonNull Button periodWeekTv,
      @NonNull PillarsBgView pillarsBgView, @NonNull PillarsLinearLayout pillarsContainer,
      @NonNull TextView rideOneStatTime, @NonNull CenterTitleToolbar toolbar,
      @NonNull TextView topLabel1, @NonNull TextView topLabel2, @NonNull TextView topLabel3,
      @NonNull TextView topTv1, @NonNull TextView topTv2, @NonNull TextView topTv3) {
    // No copying or null checks happen here; non-null fields rely entirely on the lookups in bind.
    this.rootView = rootView;
    this.appBar = appBar;
    this.batteryBottomRectView1 = batteryBottomRectView1;
    this.batteryBottomRectView2 = batteryBottomRectView2;
    this.batteryBottomRectView3 = batteryBottomRectView3;
    this.batteryBottomRectView4 = batteryBottomRectView4;
    this.horizontalScrollView = horizontalScrollView;
    this.periodDayTv = periodDayTv;
    this.periodFrequencyTv = periodFrequencyTv;
    this.periodMonthTv = periodMonthTv;
    this.periodViewsContainer = periodViewsContainer;
    this.periodWeekTv = periodWeekTv;
    this.pillarsBgView = pillarsBgView;
    this.pillarsContainer = pillarsContainer;
    this.rideOneStatTime = rideOneStatTime;
    this.toolbar = toolbar;
    this.topLabel1 = topLabel1;
    this.topLabel2 = topLabel2;
    this.topLabel3 = topLabel3;
    this.topTv1 = topTv1;
    this.topTv2 = topTv2;
    this.topTv3 = topTv3;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate plr fragment ride info stats ly binding.
   *
   * @param inflater the inflater
   * @return the plr fragment ride info stats ly binding
   */
  @NonNull
  public static PlrFragmentRideInfoStatsLyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached; the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate plr fragment ride info stats ly binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the plr fragment ride info stats ly binding
   */
  @NonNull
  public static PlrFragmentRideInfoStatsLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the call returns the layout's own root; with true
    // it would return the parent, and bind would then cast and search the wrong view. Passing the
    // parent still lets layout params be built from it.
    View root = inflater.inflate(R.layout.plr_fragment_ride_info_stats_ly, parent, false);
    if (attachToParent) {
      // Requesting attachment with a null parent throws a NullPointerException here, so
      // attachToParent true requires a parent.
      parent.addView(root);
    }
    // bind runs after the root is added, so if bind throws for a missing child, the root stays
    // attached to the parent.
    return bind(root);
  }

  /**
   * Bind plr fragment ride info stats ly binding.
   *
   * @param rootView the root view
   * @return the plr fragment ride info stats ly binding
   */
  @NonNull
  public static PlrFragmentRideInfoStatsLyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    // The labeled block works as a single error exit. Each step stores its ID in id before the
    // lookup, so after any break, id names the view that failed. Checks run in this fixed order,
    // so only the first missing view is reported, even if later ones are also absent.
    missingId: {
      id = R.id.app_bar;
      // findViewById searches the root and all its descendants; the target type comes from the
      // variable. A view of another class under this ID gives a ClassCastException rather than the
      // missing-view error.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.battery_bottom_rect_view1;
      BatteryBottomRectView batteryBottomRectView1 = rootView.findViewById(id);
      if (batteryBottomRectView1 == null) {
        break missingId;
      }

      id = R.id.battery_bottom_rect_view2;
      BatteryBottomRectView batteryBottomRectView2 = rootView.findViewById(id);
      if (batteryBottomRectView2 == null) {
        break missingId;
      }

      id = R.id.battery_bottom_rect_view3;
      BatteryBottomRectView batteryBottomRectView3 = rootView.findViewById(id);
      if (batteryBottomRectView3 == null) {
        break missingId;
      }

      id = R.id.battery_bottom_rect_view4;
      BatteryBottomRectView batteryBottomRectView4 = rootView.findViewById(id);
      if (batteryBottomRectView4 == null) {
        break missingId;
      }

      // The layout ID is h_scrollview, while the field is horizontalScrollView; renaming the ID in
      // the layout means changing this line, not the field.
      id = R.id.h_scrollview;
      HorizontalScrollView horizontalScrollView = rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.period_day_tv;
      Button periodDayTv = rootView.findViewById(id);
      if (periodDayTv == null) {
        break missingId;
      }

      id = R.id.period_frequency_tv;
      Button periodFrequencyTv = rootView.findViewById(id);
      if (periodFrequencyTv == null) {
        break missingId;
      }

      id = R.id.period_month_tv;
      Button periodMonthTv = rootView.findViewById(id);
      if (periodMonthTv == null) {
        break missingId;
      }

      id = R.id.period_views_container;
      LinearLayout periodViewsContainer = rootView.findViewById(id);
      if (periodViewsContainer == null) {
        break missingId;
      }

      id = R.id.period_week_tv;
      Button periodWeekTv = rootView.findViewById(id);
      if (periodWeekTv == null) {
        break missingId;
      }

      // PillarsBgView and PillarsLinearLayout are the app's own view classes, so the layout must
      // declare these exact types for the assignments to succeed.
      id = R.id.pillars_bg_view;
      PillarsBgView pillarsBgView = rootView.findViewById(id);
      if (pillarsBgView == null) {
        break missingId;
      }

      id = R.id.pillars_container;
      PillarsLinearLayout pillarsContainer = rootView.findViewById(id);
      if (pillarsContainer == null) {
        break missingId;
      }

      id = R.id.ride_one_stat_time;
      TextView rideOneStatTime = rootView.findViewById(id);
      if (rideOneStatTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_label1;
      TextView topLabel1 = rootView.findViewById(id);
      if (topLabel1 == null) {
        break missingId;
      }

      id = R.id.top_label2;
      TextView topLabel2 = rootView.findViewById(id);
      if (topLabel2 == null) {
        break missingId;
      }

      id = R.id.top_label3;
      TextView topLabel3 = rootView.findViewById(id);
      if (topLabel3 == null) {
        break missingId;
      }

      id = R.id.top_tv1;
      TextView topTv1 = rootView.findViewById(id);
      if (topTv1 == null) {
        break missingId;
      }

      id = R.id.top_tv2;
      TextView topTv2 = rootView.findViewById(id);
      if (topTv2 == null) {
        break missingId;
      }

      id = R.id.top_tv3;
      TextView topTv3 = rootView.findViewById(id);
      if (topTv3 == null) {
        break missingId;
      }

      // Reached only after all 21 lookups succeed. The root cast is checked here: if the layout's
      // root is not a ConstraintLayout, this throws ClassCastException.
      return new PlrFragmentRideInfoStatsLyBinding((ConstraintLayout) rootView, appBar,
          batteryBottomRectView1, batteryBottomRectView2, batteryBottomRectView3,
          batteryBottomRectView4, horizontalScrollView, periodDayTv, periodFrequencyTv,
          periodMonthTv, periodViewsContainer, periodWeekTv, pillarsBgView, pillarsContainer,
          rideOneStatTime, toolbar, topLabel1, topLabel2, topLabel3, topTv1, topTv2, topTv3);
    }
    // Reached only through a break. getResourceName turns the numeric ID into the
    // package:type/entry form for the message. It throws Resources.NotFoundException if the ID is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only topTv3 is absent, every earlier lookup succeeds, id ends as
    // R.id.top_tv3, and the message ends with ":id/top_tv3".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
