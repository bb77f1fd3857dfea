/*
 * Gives callers typed references to the views of the fragment_account_security layout so they need
 * no repeated lookups. Callers either inflate the layout through one of the two inflate overloads
 * or pass an already inflated tree to bind. Both paths end in bind, which finds each required view
 * by ID and only then calls the private constructor. Every field is final and set once, so a
 * binding reflects exactly one view tree. A tree lacking any required ID makes bind throw instead
 * of returning a partial binding.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * 用户信息相关
   */
  @NonNull
  public final Button btnDeleteUserinfo;

  /**
   * Held as a LinearLayout, not a Button, so this field offers only View and ViewGroup methods.
   */
  @NonNull
  public final LinearLayout btnModifyMobile;

  @NonNull
  public final LinearLayout btnNickName;

  @NonNull
  public final Button btnRealName;

  @NonNull
  public final Button btnUnregister;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found; the arguments are
   * stored without further checks.
   */
  private FragmentAccountSecurityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button btnDeleteUserinfo,
      @NonNull LinearLayout btnModifyMobile, @NonNull LinearLayout btnNickName,
      @NonNull Button btnRealName, @NonNull Button btnUnregister,
      @NonNull CenterTitleToolbar toolbar, @NonNull TextView tvMobile,
      @NonNull TextView tvNickName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDeleteUserinfo = btnDeleteUserinfo;
    this.btnModifyMobile = btnModifyMobile;
    this.btnNickName = btnNickName;
    this.btnRealName = btnRealName;
    this.btnUnregister = btnUnregister;
    this.toolbar = toolbar;
    this.tvMobile = tvMobile;
    this.tvNickName = tvNickName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params for the root from
    // that parent without adding it; the add happens below only on request.
    View root = inflater.inflate(R.layout.fragment_account_security, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSecurityBinding bind(@NonNull View rootView) {
    // On failure this still holds the first ID that was not found, and the error message reports
    // that ID.
    int id;
    // The first null lookup breaks out of this labeled block, so later views are not searched;
    // reaching the return means all ten views were found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_delete_userinfo;
      Button btnDeleteUserinfo = (Button) rootView.findViewById(id);
      if (btnDeleteUserinfo == null) {
        break missingId;
      }

      id = R.id.btn_modify_mobile;
      LinearLayout btnModifyMobile = (LinearLayout) rootView.findViewById(id);
      if (btnModifyMobile == null) {
        break missingId;
      }

      id = R.id.btn_nick_name;
      LinearLayout btnNickName = (LinearLayout) rootView.findViewById(id);
      if (btnNickName == null) {
        break missingId;
      }

      id = R.id.btn_real_name;
      Button btnRealName = (Button) rootView.findViewById(id);
      if (btnRealName == null) {
        break missingId;
      }

      id = R.id.btn_unregister;
      Button btnUnregister = (Button) rootView.findViewById(id);
      if (btnUnregister == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = (CenterTitleToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = (TextView) rootView.findViewById(id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = (TextView) rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // If the passed root is not a CoordinatorLayout, this cast throws ClassCastException even
      // when all children exist.
      return new FragmentAccountSecurityBinding((CoordinatorLayout) rootView, appBar,
          btnDeleteUserinfo, btnModifyMobile, btnNickName, btnRealName, btnUnregister, toolbar,
          tvMobile, tvNickName, tvTitle);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
