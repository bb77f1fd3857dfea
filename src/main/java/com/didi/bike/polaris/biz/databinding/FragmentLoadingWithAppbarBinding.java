/*
 * Maps `R.layout.fragment_loading_with_appbar` to typed references for an app bar, a list and a
 * toolbar inside a `CoordinatorLayout` root. `inflate` creates the tree and hands it to `bind`,
 * which resolves the three children by id in order. `bind` returns the binding only when all three
 * exist and otherwise throws naming the first one absent. The list field and its id are spelled
 * `recycleView` and `recycle_view`, which differs from `recycler_view` in
 * `FragmentInviteCodeBinding`.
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

public final class FragmentLoadingWithAppbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Bound to `R.id.recycle_view`, not `R.id.recycler_view`, so a layout using the other id
   * spelling fails `bind` at this lookup.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final CenterTitleToolbar toolbar;

  private FragmentLoadingWithAppbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView recycleView,
      @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recycleView = recycleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingWithAppbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingWithAppbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the `addView` below, which dereferences `parent`, so
    // `attachToParent` true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_loading_with_appbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingWithAppbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, keeping its id.
    int id;
    // The checks run `app_bar`, `recycle_view`, then `toolbar`; when several are missing, only the
    // earliest in this order reaches the error message.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to `CoordinatorLayout` without a check, so another top-level type throws
      // `ClassCastException` after all three lookups succeed.
      return new FragmentLoadingWithAppbarBinding((CoordinatorLayout) rootView, appBar, recycleView,
          toolbar);
    }
    // `id` holds the value from the failed lookup, and `getResourceName` turns it into its full
    // package:type/entry name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
