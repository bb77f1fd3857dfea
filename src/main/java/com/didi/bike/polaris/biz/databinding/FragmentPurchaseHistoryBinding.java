/*
 * Holds typed references to the purchase history layout's app bar, list, pull-to-refresh wrapper
 * and toolbar. Both inflate overloads end in bind. bind looks up each required child under the
 * root and builds the holder only if every lookup succeeds; otherwise it throws, naming the first
 * id not found.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPurchaseHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclePurchase;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final CenterTitleToolbar toolbar;

  private FragmentPurchaseHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView recyclePurchase,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclePurchase = recyclePurchase;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater give the root layout params
    // from parent, while addView below does the attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves the missing one for the message; e.g. if
    // app_bar is found but recycle_purchase is absent, the error reports recycle_purchase.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycle_purchase;
      RecyclerView recyclePurchase = rootView.findViewById(id);
      if (recyclePurchase == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentPurchaseHistoryBinding((CoordinatorLayout) rootView, appBar,
          recyclePurchase, refreshLayout, toolbar);
    }
    // getResourceName turns the int id back into its full resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
