package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The type Plr fragment path detail binding.
 */
public final class PlrFragmentPathDetailBinding implements ViewBinding {

  /**
   * Every field is non-null once bind returns; a layout lacking any listed ID fails in bind
   * instead of giving a partial binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The App bar.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The Bottom panel.
   */
  @NonNull
  public final ConstraintLayout bottomPanel;

  /**
   * The Carbon.
   */
  @NonNull
  public final TextView carbon;

  /**
   * The Distance.
   */
  @NonNull
  public final TextView distance;

  /**
   * The End layout.
   */
  @NonNull
  public final LinearLayout endLayout;

  /**
   * The End poi.
   */
  @NonNull
  public final TextView endPoi;

  /**
   * The End time.
   */
  @NonNull
  public final TextView endTime;

  /**
   * The Main content.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * The Path time.
   */
  @NonNull
  public final TextView pathTime;

  /**
   * The Speed.
   */
  @NonNull
  public final TextView speed;

  /**
   * The Start layout.
   */
  @NonNull
  public final LinearLayout startLayout;

  /**
   * The Start poi.
   */
  @NonNull
  public final TextView startPoi;

  /**
   * The Start time.
   */
  @NonNull
  public final TextView startTime;

  /**
   * The Time.
   */
  @NonNull
  public final TextView time;

  /**
   * The Toolbar.
   */
  @NonNull
  public final CenterTitleToolbar toolbar;

  private PlrFragmentPathDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout bottomPanel,
      @NonNull TextView carbon, @NonNull TextView distance, @NonNull LinearLayout endLayout,
      @NonNull TextView endPoi, @NonNull TextView endTime, @NonNull CoordinatorLayout mainContent,
      @NonNull TextView pathTime, @NonNull TextView speed, @NonNull LinearLayout startLayout,
      @NonNull TextView startPoi, @NonNull TextView startTime, @NonNull TextView time,
      @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomPanel = bottomPanel;
    this.carbon = carbon;
    this.distance = distance;
    this.endLayout = endLayout;
    this.endPoi = endPoi;
    this.endTime = endTime;
    this.mainContent = mainContent;
    this.pathTime = pathTime;
    this.speed = speed;
    this.startLayout = startLayout;
    this.startPoi = startPoi;
    this.startTime = startTime;
    this.time = time;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate plr fragment path detail binding.
   *
   * @param inflater the inflater
   * @return the plr fragment path detail binding
   */
  @NonNull
  public static PlrFragmentPathDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate plr fragment path detail binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the plr fragment path detail binding
   */
  @NonNull
  public static PlrFragmentPathDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. The view is added to parent below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.plr_fragment_path_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind plr fragment path detail binding.
   *
   * @param rootView the root view
   * @return the plr fragment path detail binding
   */
  @NonNull
  public static PlrFragmentPathDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    // Lookups run in field order, so when several IDs are missing, only the first in this sequence
    // is reported. id always holds the last ID tried.
    missingId: {
      id = R.id.app_bar;
      // findViewById searches rootView and its descendants. If the view found has another type,
      // this assignment throws ClassCastException rather than the missing-view error.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = rootView.findViewById(id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.carbon;
      TextView carbon = rootView.findViewById(id);
      if (carbon == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = rootView.findViewById(id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.end_layout;
      LinearLayout endLayout = rootView.findViewById(id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.end_poi;
      TextView endPoi = rootView.findViewById(id);
      if (endPoi == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      // mainContent is the root itself, not a child lookup. It cannot be missing and is the same
      // object as rootView; a root that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.path_time;
      TextView pathTime = rootView.findViewById(id);
      if (pathTime == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.start_layout;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.start_poi;
      TextView startPoi = rootView.findViewById(id);
      if (startPoi == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar is also used by other layouts; the search stays inside rootView, so only this
      // layout's toolbar is bound.
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new PlrFragmentPathDetailBinding((CoordinatorLayout) rootView, appBar, bottomPanel,
          carbon, distance, endLayout, endPoi, endTime, mainContent, pathTime, speed, startLayout,
          startPoi, startTime, time, toolbar);
    }
    // Turns the numeric ID into its resource name, e.g. "<package>:id/end_poi", so the message
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
