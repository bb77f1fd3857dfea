/*
 * Binds fragment_personal_info_collect: bind locates the app bar, a plain view with id line, the
 * RecyclerView and the toolbar under a CoordinatorLayout root, and stores them with that root in
 * one object. Both inflate methods route through bind, so the same presence checks apply whether
 * the tree was just inflated or built elsewhere.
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

public final class FragmentPersonalInfoCollectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Kept as a plain View, so any view class with the line id passes; bind checks only that it
   * exists.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CenterTitleToolbar toolbar;

  private FragmentPersonalInfoCollectBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBar, @NonNull View line, @NonNull RecyclerView recyclerView,
      @NonNull CenterTitleToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.line = line;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPersonalInfoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and its XML layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_personal_info_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoCollectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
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

      // All four ids were found; the root cast is the last point of failure, throwing
      // ClassCastException if the root is not a CoordinatorLayout.
      return new FragmentPersonalInfoCollectBinding((CoordinatorLayout) rootView, appBar, line,
          recyclerView, toolbar);
    }
    // If the id has no resource name, getResourceName throws Resources.NotFoundException instead
    // of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
