package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The type Plr fragment ride history path ly binding.
 */
public final class PlrFragmentRideHistoryPathLyBinding implements ViewBinding {

  /**
   * The root is a ConstraintLayout. vgNoneMessage is a separate ConstraintLayout child found by
   * ID, not the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The App bar.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The History path.
   */
  @NonNull
  public final RecyclerView historyPath;

  /**
   * The Img none message.
   */
  @NonNull
  public final ImageView imgNoneMessage;

  /**
   * The Toolbar.
   */
  @NonNull
  public final CenterTitleToolbar toolbar;

  /**
   * The Vg none message.
   */
  @NonNull
  public final ConstraintLayout vgNoneMessage;

  private PlrFragmentRideHistoryPathLyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView historyPath,
      @NonNull ImageView imgNoneMessage, @NonNull CenterTitleToolbar toolbar,
      @NonNull ConstraintLayout vgNoneMessage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.historyPath = historyPath;
    this.imgNoneMessage = imgNoneMessage;
    this.toolbar = toolbar;
    this.vgNoneMessage = vgNoneMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate plr fragment ride history path ly binding.
   *
   * @param inflater the inflater
   * @return the plr fragment ride history path ly binding
   */
  @NonNull
  public static PlrFragmentRideHistoryPathLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate plr fragment ride history path ly binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the plr fragment ride history path ly binding
   */
  @NonNull
  public static PlrFragmentRideHistoryPathLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Adding happens below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.plr_fragment_ride_history_path_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind plr fragment ride history path ly binding.
   *
   * @param rootView the root view
   * @return the plr fragment ride history path ly binding
   */
  @NonNull
  public static PlrFragmentRideHistoryPathLyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    // The five IDs are checked in field order; when several are missing, only the first in this
    // order is reported.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.history_path;
      // historyPath must be a RecyclerView or subclass; a view of another type under this ID
      // throws ClassCastException here.
      RecyclerView historyPath = rootView.findViewById(id);
      if (historyPath == null) {
        break missingId;
      }

      id = R.id.img_none_message;
      ImageView imgNoneMessage = rootView.findViewById(id);
      if (imgNoneMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vg_none_message;
      ConstraintLayout vgNoneMessage = rootView.findViewById(id);
      if (vgNoneMessage == null) {
        break missingId;
      }

      // The root cast happens after every child lookup succeeded, so a wrong root type shows up as
      // ClassCastException, not as a missing-ID error.
      return new PlrFragmentRideHistoryPathLyBinding((ConstraintLayout) rootView, appBar,
          historyPath, imgNoneMessage, toolbar, vgNoneMessage);
    }
    // id still holds the ID that failed, so the message names it, e.g.
    // "<package>:id/vg_none_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
