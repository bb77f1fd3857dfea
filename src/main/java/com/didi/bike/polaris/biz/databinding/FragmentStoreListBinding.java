/*
 * Holds typed references to the store list layout: app bar and toolbar, a city name text, an area
 * container with two area text views, a search box container with its text, the store RecyclerView
 * and a pull-to-refresh wrapper. Both inflate overloads end in bind, which resolves ten required
 * children one by one and builds the holder only when all are found. A missing child stops the
 * lookups at once and raises a NullPointerException naming it, so no partly filled holder is ever
 * returned.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public final class FragmentStoreListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout storeAreaContainer;

  @NonNull
  public final TextView storeAreaPrimary;

  @NonNull
  public final TextView storeAreaSecondary;

  @NonNull
  public final TextView storeCityName;

  @NonNull
  public final RecyclerView storeList;

  @NonNull
  public final FrameLayout storeSearchBoxContainer;

  /**
   * This is bound from store_search_box_tv, just as storeCityName comes from store_city_name_tv.
   */
  @NonNull
  public final TextView storeSearchBoxText;

  @NonNull
  public final CenterTitleToolbar toolbar;

  /**
   * Eleven positional arguments arrive in field order, which here also matches bind's lookup
   * order; keep both in step when adding a view.
   */
  private FragmentStoreListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout storeAreaContainer, @NonNull TextView storeAreaPrimary,
      @NonNull TextView storeAreaSecondary, @NonNull TextView storeCityName,
      @NonNull RecyclerView storeList, @NonNull FrameLayout storeSearchBoxContainer,
      @NonNull TextView storeSearchBoxText, @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.refreshLayout = refreshLayout;
    this.storeAreaContainer = storeAreaContainer;
    this.storeAreaPrimary = storeAreaPrimary;
    this.storeAreaSecondary = storeAreaSecondary;
    this.storeCityName = storeCityName;
    this.storeList = storeList;
    this.storeSearchBoxContainer = storeSearchBoxContainer;
    this.storeSearchBoxText = storeSearchBoxText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it gets layout params, and it is attached only by
    // addView when attachToParent is true; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_store_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreListBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in fixed order from app_bar to toolbar, and id is reassigned before each, so
    // a break leaves the failing id; e.g. store_list is reported when every view before it was
    // found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.store_area_container;
      LinearLayout storeAreaContainer = rootView.findViewById(id);
      if (storeAreaContainer == null) {
        break missingId;
      }

      // Field names differ from the ids here: store_area_tv1 becomes storeAreaPrimary, and
      // store_area_tv2 becomes storeAreaSecondary.
      id = R.id.store_area_tv1;
      TextView storeAreaPrimary = rootView.findViewById(id);
      if (storeAreaPrimary == null) {
        break missingId;
      }

      id = R.id.store_area_tv2;
      TextView storeAreaSecondary = rootView.findViewById(id);
      if (storeAreaSecondary == null) {
        break missingId;
      }

      id = R.id.store_city_name_tv;
      TextView storeCityName = rootView.findViewById(id);
      if (storeCityName == null) {
        break missingId;
      }

      id = R.id.store_list;
      RecyclerView storeList = rootView.findViewById(id);
      if (storeList == null) {
        break missingId;
      }

      id = R.id.store_search_box_container;
      FrameLayout storeSearchBoxContainer = rootView.findViewById(id);
      if (storeSearchBoxContainer == null) {
        break missingId;
      }

      id = R.id.store_search_box_tv;
      TextView storeSearchBoxText = rootView.findViewById(id);
      if (storeSearchBoxText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only after all ten lookups succeed; the cast throws ClassCastException if
      // the layout root is not a CoordinatorLayout.
      return new FragmentStoreListBinding((CoordinatorLayout) rootView, appBar, refreshLayout,
          storeAreaContainer, storeAreaPrimary, storeAreaSecondary, storeCityName, storeList,
          storeSearchBoxContainer, storeSearchBoxText, toolbar);
    }
    // Turns the missing int id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
