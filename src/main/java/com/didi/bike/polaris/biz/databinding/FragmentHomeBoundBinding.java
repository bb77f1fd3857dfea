/*
 * Maps `R.layout.fragment_home_bound` to typed references for its app bar, brand image, refresh
 * layout, content list, toolbar and brand name. `inflate` creates the tree and hands the root to
 * `bind`, which resolves each child by id and stops at the first one not found. The root itself
 * doubles as the `coordinator` field, so no lookup is made for it. The resulting object only holds
 * references and adds no listeners or state of its own.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentHomeBoundBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This is the same object as `rootView`: `bind` stores the cast root here instead of searching
   * for it, so this field can never be the one reported missing.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView ivBrand;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView tvBrandName;

  private FragmentHomeBoundBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView ivBrand, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView rvContent, @NonNull CenterTitleToolbar toolbar,
      @NonNull TextView tvBrandName) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.ivBrand = ivBrand;
    this.refreshLayout = refreshLayout;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
    this.tvBrandName = tvBrandName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with `attachToParent` false and adding the view afterwards lets the same path
    // serve both cases; with `attachToParent` true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home_bound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBoundBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, keeping its id.
    int id;
    // Lookups run in a fixed order, and `id` is overwritten before each one. When several views
    // are missing, the exception names only the first failure; for example, a missing `app_bar` is
    // reported rather than a missing `tv_brand_name`.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // The cast happens before the remaining lookups. A root that is not a `CoordinatorLayout`
      // therefore throws `ClassCastException` here even if every later view exists, though a
      // missing `app_bar` is still reported first.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.iv_brand;
      ImageView ivBrand = rootView.findViewById(id);
      if (ivBrand == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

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

      id = R.id.tv_brand_name;
      TextView tvBrandName = rootView.findViewById(id);
      if (tvBrandName == null) {
        break missingId;
      }

      return new FragmentHomeBoundBinding((CoordinatorLayout) rootView, appBar, coordinator, ivBrand,
          refreshLayout, rvContent, toolbar, tvBrandName);
    }
    // `id` still holds the value from the failed lookup, and `getResourceName` expands it to the
    // full package:type/entry form, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
