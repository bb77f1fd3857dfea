/*
 * Gives callers typed references to the four required views of the fragment_bluetooth_key_bound
 * layout: app bar, btn_unbound, rv_content and toolbar. Callers reach bind either directly with an
 * existing tree or through an inflate overload. bind resolves each ID in order and throws on the
 * first one absent, so a binding is never partly filled. The structure matches the bond binding
 * except that its button has the btn_unbound ID.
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

public final class FragmentBluetoothKeyBoundBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnUnbound;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CenterTitleToolbar toolbar;

  /**
   * Private; only bind creates instances, after every lookup has returned a view.
   */
  private FragmentBluetoothKeyBoundBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button btnUnbound, @NonNull RecyclerView rvContent,
      @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnUnbound = btnUnbound;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothKeyBoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothKeyBoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; adding it is done by the check below.
    View root = inflater.inflate(R.layout.fragment_bluetooth_key_bound, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothKeyBoundBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw, with id still set to the view that was missing.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_unbound;
      Button btnUnbound = (Button) rootView.findViewById(id);
      if (btnUnbound == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = (CenterTitleToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other type makes this cast throw
      // ClassCastException.
      return new FragmentBluetoothKeyBoundBinding((CoordinatorLayout) rootView, appBar, btnUnbound,
          rvContent, toolbar);
    }
    // The package:type/entry name of the missing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
