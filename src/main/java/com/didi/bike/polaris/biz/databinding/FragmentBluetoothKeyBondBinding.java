/*
 * Gives callers typed references to the four required views of the fragment_bluetooth_key_bond
 * layout: app bar, btn_action, rv_content and toolbar. The inflate overloads create the tree and
 * pass it to bind, which looks up each ID in order and throws, naming the first one absent, before
 * any binding exists. The structure matches the bound-key binding except for btn_action.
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

public final class FragmentBluetoothKeyBondBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CenterTitleToolbar toolbar;

  /**
   * Private, so bind is the only path to an instance and all arguments are non-null.
   */
  private FragmentBluetoothKeyBondBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button btnAction, @NonNull RecyclerView rvContent,
      @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAction = btnAction;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothKeyBondBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothKeyBondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps only in building the root's layout params; attachment happens below if
    // requested.
    View root = inflater.inflate(R.layout.fragment_bluetooth_key_bond, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothKeyBondBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out, leaving id on the missing view and skipping the
    // constructor.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button btnAction = (Button) rootView.findViewById(id);
      if (btnAction == null) {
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

      // Throws ClassCastException if the supplied root is not a CoordinatorLayout.
      return new FragmentBluetoothKeyBondBinding((CoordinatorLayout) rootView, appBar, btnAction,
          rvContent, toolbar);
    }
    // Builds the message from the missing ID's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
