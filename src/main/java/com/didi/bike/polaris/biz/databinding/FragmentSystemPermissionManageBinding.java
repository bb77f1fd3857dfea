/*
 * Binds the system permission management screen, whose root is a CoordinatorLayout holding an app
 * bar, a toolbar, a title and three LinearLayout rows used as buttons. inflate creates the tree,
 * and bind looks up all six children by ID in a fixed order. bind stops at the first child that is
 * absent and throws with its resource name. The returned binding only keeps references and sets no
 * text or listeners itself.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentSystemPermissionManageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout btnBluetooth;

  @NonNull
  public final LinearLayout btnCamera;

  @NonNull
  public final LinearLayout btnLocation;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private FragmentSystemPermissionManageBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout btnBluetooth,
      @NonNull LinearLayout btnCamera, @NonNull LinearLayout btnLocation,
      @NonNull CenterTitleToolbar toolbar, @NonNull TextView tvTitle) {
    this.root = root;
    this.appBar = appBar;
    this.btnBluetooth = btnBluetooth;
    this.btnCamera = btnCamera;
    this.btnLocation = btnLocation;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSystemPermissionManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemPermissionManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attachment, when requested, happens
    // through addView just after, so passing true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.fragment_system_permission_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemPermissionManageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still naming that view. If btn_camera is absent, the app bar and bluetooth lookups succeed,
    // id is left at R.id.btn_camera, and the location row, toolbar and title are never searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_bluetooth;
      LinearLayout btnBluetooth = rootView.findViewById(id);
      if (btnBluetooth == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      LinearLayout btnCamera = rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_location;
      LinearLayout btnLocation = rootView.findViewById(id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById is generic, so its result is assigned straight to CenterTitleToolbar. A view
      // with this ID but of another type would fail with a ClassCastException rather than yield
      // null.
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentSystemPermissionManageBinding((CoordinatorLayout) rootView, appBar,
          btnBluetooth, btnCamera, btnLocation, toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
