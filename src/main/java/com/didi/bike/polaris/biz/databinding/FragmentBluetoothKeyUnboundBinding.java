/*
 * Gives typed access to the unbound-key layout: an app bar, a toolbar, a RecyclerView content list
 * and an action button inside a CoordinatorLayout. The inflate methods build the view hierarchy
 * and pass its root to bind. bind can also be called on its own for a root inflated elsewhere. In
 * both cases it fails fast with a NullPointerException naming the first required child it cannot
 * find.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentBluetoothKeyUnboundBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final CenterTitleToolbar toolbar;

  private FragmentBluetoothKeyUnboundBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button actionButton,
      @NonNull RecyclerView contentList, @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.contentList = contentList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothKeyUnboundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no layout params from a container; use the three-argument overload
    // when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothKeyUnboundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bluetooth_key_unbound, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothKeyUnboundBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Four lookups run in the order app_bar, btn_action, rv_content, toolbar. Breaking out on the
    // first null leaves id at that lookup's value for the error below.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four views were found, so every field of the new binding is
      // non-null.
      return new FragmentBluetoothKeyUnboundBinding((CoordinatorLayout) rootView, appBar,
          actionButton, contentList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
