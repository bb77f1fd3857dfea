/*
 * Wraps the fragment_mine layout: a CoordinatorLayout root holding an app bar, a head icon, a
 * toolbar, three text views and a RecyclerView. inflate produces the tree and bind resolves each
 * view in a fixed order, stopping with an exception at the first missing id. A returned holder
 * therefore has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView myHeadIcon;

  /**
   * Same object as root: bind fills it from the root view itself rather than by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentMineBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull ImageView myHeadIcon, @NonNull CoordinatorLayout contentLayout,
      @NonNull RecyclerView rvContent, @NonNull CenterTitleToolbar toolbar,
      @NonNull TextView tvEditProfile, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.root = root;
    this.appBar = appBar;
    this.myHeadIcon = myHeadIcon;
    this.contentLayout = contentLayout;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
    this.tvEditProfile = tvEditProfile;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The return type narrows ViewBinding's View to CoordinatorLayout, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is left to addView below so the returned view
    // stays the layout root.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; for example, if tv_edit_profile is absent, id is
    // R.id.tv_edit_profile when the block is left, and that name is the one reported.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.my_head_icon;
      ImageView myHeadIcon = rootView.findViewById(id);
      if (myHeadIcon == null) {
        break missingId;
      }

      // No lookup or null check here. The cast runs after app_bar and my_head_icon are found, so
      // if both exist but the root is not a CoordinatorLayout, ClassCastException is thrown before
      // the remaining ids are checked.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.rv_content;
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_edit_profile;
      TextView tvEditProfile = rootView.findViewById(id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentMineBinding((CoordinatorLayout) rootView, appBar, myHeadIcon,
          contentLayout, rvContent, toolbar, tvEditProfile, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
