/*
 * Maps `R.layout.fragment_home_unbound` to typed references for two buttons, a guideline, an inner
 * `ConstraintLayout`, a video view and a background image. `inflate` builds the tree and defers to
 * `bind`, which checks each id in turn and throws on the first one missing, so a returned binding
 * never holds a null field. The `CoordinatorLayout` root is kept apart from the
 * `homeUnbinedRootView` child, which is found by id.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentHomeUnboundBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnLegalInfo;

  /**
   * A `Guideline` is a positioning helper for `ConstraintLayout` and draws nothing, but it is
   * still required: a layout without it fails `bind`.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * This view is found by id, unlike `rootView`. Because it is typed as `ConstraintLayout` while
   * the root is a `CoordinatorLayout`, the two are separate views.
   */
  @NonNull
  public final ConstraintLayout homeUnbinedRootView;

  @NonNull
  public final VideoView homeVideoView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final Button mainBtn;

  private FragmentHomeUnboundBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnLegalInfo, @NonNull Guideline guideline,
      @NonNull ConstraintLayout homeUnbinedRootView, @NonNull VideoView homeVideoView,
      @NonNull ImageView ivBackground, @NonNull Button mainBtn) {
    this.rootView = rootView;
    this.btnLegalInfo = btnLegalInfo;
    this.guideline = guideline;
    this.homeUnbinedRootView = homeUnbinedRootView;
    this.homeVideoView = homeVideoView;
    this.ivBackground = ivBackground;
    this.mainBtn = mainBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeUnboundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeUnboundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the explicit `addView` below is the
    // sole attach step, so `attachToParent` true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_unbound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeUnboundBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, keeping its id.
    int id;
    // The checks go through the fields in a fixed order, so if both `btn_legal_info` and
    // `main_btn` are absent, only `btn_legal_info` appears in the error.
    missingId: {
      id = R.id.btn_legal_info;
      Button btnLegalInfo = rootView.findViewById(id);
      if (btnLegalInfo == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.home_unbined_root_view;
      ConstraintLayout homeUnbinedRootView = rootView.findViewById(id);
      if (homeUnbinedRootView == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the others here, so it must be matched exactly as
      // `homeVideoView` in the layout.
      id = R.id.homeVideoView;
      VideoView homeVideoView = rootView.findViewById(id);
      if (homeVideoView == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.main_btn;
      Button mainBtn = rootView.findViewById(id);
      if (mainBtn == null) {
        break missingId;
      }

      // The cast of the root to `CoordinatorLayout` is unchecked and runs only after all six
      // lookups pass, so a wrong root type surfaces as `ClassCastException` rather than the
      // missing-view message.
      return new FragmentHomeUnboundBinding((CoordinatorLayout) rootView, btnLegalInfo, guideline,
          homeUnbinedRootView, homeVideoView, ivBackground, mainBtn);
    }
    // `getResourceName` turns the last assigned `id` into its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
