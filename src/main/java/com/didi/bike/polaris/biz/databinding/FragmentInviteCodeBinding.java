/*
 * Maps `R.layout.fragment_invite_code` to typed references for its app bar, list and toolbar.
 * `inflate` creates the tree and passes its root to `bind`, which finds the three children by id
 * in order and throws on the first one that is absent. The binding only holds the found views;
 * filling the list and wiring the toolbar are left to callers.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentInviteCodeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CenterTitleToolbar toolbar;

  private FragmentInviteCodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView recyclerView,
      @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes only the root's layout params; the `addView` below performs any
    // attach and needs a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.fragment_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, keeping its id.
    int id;
    // The lookups run `app_bar`, then `recycler_view`, then `toolbar`, and the first null leaves
    // `id` on that view for the error below.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to `CoordinatorLayout` unchecked, so a layout with another top-level type
      // throws `ClassCastException` here rather than the missing-view error.
      return new FragmentInviteCodeBinding((CoordinatorLayout) rootView, appBar, recyclerView,
          toolbar);
    }
    // `getResourceName` expands the numeric id into its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
