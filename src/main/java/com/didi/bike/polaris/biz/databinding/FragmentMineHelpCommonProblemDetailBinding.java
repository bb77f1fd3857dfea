/*
 * Binds the fragment_mine_help_common_problem_detail layout: inflate builds the CoordinatorLayout
 * tree, and bind finds seven child views and stores them with the root. These are the app bar, the
 * btn_zan text view, a bottom FrameLayout, an image, the toolbar, and the title and content texts.
 * The lookups run in a fixed order and the first missing one aborts with an exception naming its
 * id, so no holder is built with a null field.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentMineHelpCommonProblemDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Declared as TextView, so the view with id btn_zan may be a TextView or any subclass of it; a
   * view of another class fails the cast in bind.
   */
  @NonNull
  public final TextView btnZan;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final ImageView imgProblem;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView tvProblemContent;

  @NonNull
  public final TextView tvProblemTitle;

  private FragmentMineHelpCommonProblemDetailBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBar, @NonNull TextView btnZan, @NonNull FrameLayout flBottom,
      @NonNull ImageView imgProblem, @NonNull CenterTitleToolbar toolbar,
      @NonNull TextView tvProblemContent, @NonNull TextView tvProblemTitle) {
    this.root = root;
    this.appBar = appBar;
    this.btnZan = btnZan;
    this.flBottom = flBottom;
    this.imgProblem = imgProblem;
    this.toolbar = toolbar;
    this.tvProblemContent = tvProblemContent;
    this.tvProblemTitle = tvProblemTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineHelpCommonProblemDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineHelpCommonProblemDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for the root's layout params; the root comes back detached unless
    // attachToParent adds it.
    View root = inflater.inflate(R.layout.fragment_mine_help_common_problem_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineHelpCommonProblemDetailBinding bind(@NonNull View rootView) {
    int id;
    // With seven lookups, a miss at img_problem means app_bar, btn_zan and fl_bottom were found.
    // id then equals R.id.img_problem and only that view is named, even if later ones are missing
    // too.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_zan;
      TextView btnZan = rootView.findViewById(id);
      if (btnZan == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = rootView.findViewById(id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.img_problem;
      ImageView imgProblem = rootView.findViewById(id);
      if (imgProblem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_problem_content;
      TextView tvProblemContent = rootView.findViewById(id);
      if (tvProblemContent == null) {
        break missingId;
      }

      id = R.id.tv_problem_title;
      TextView tvProblemTitle = rootView.findViewById(id);
      if (tvProblemTitle == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups pass; a non-CoordinatorLayout root
      // throws ClassCastException here.
      return new FragmentMineHelpCommonProblemDetailBinding((CoordinatorLayout) rootView, appBar,
          btnZan, flBottom, imgProblem, toolbar, tvProblemContent, tvProblemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
