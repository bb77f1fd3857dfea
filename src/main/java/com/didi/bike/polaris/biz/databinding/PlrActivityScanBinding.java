/*
 * Binds the plr_activity_scan layout: a FullScreenCoordinatorLayout root containing an
 * AppBarLayout, a CenterTitleToolbar, a DecoratedBarcodeView and a Button. inflate creates the
 * tree and passes it to bind, which looks up the four children in a fixed order. An instance
 * exists only when all four are found, so code using the binding gets the scanner view, toolbar
 * and button without null checks.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.didi.bike.widgets.FullScreenCoordinatorLayout;
import com.didi.zxing.barcodescanner.DecoratedBarcodeView;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrActivityScanBinding implements ViewBinding {
  @NonNull
  private final FullScreenCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final DecoratedBarcodeView bvScannerContainer;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final Button torchButton;

  private PlrActivityScanBinding(@NonNull FullScreenCoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull DecoratedBarcodeView bvScannerContainer,
      @NonNull CenterTitleToolbar toolbar, @NonNull Button torchButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bvScannerContainer = bvScannerContainer;
    this.toolbar = toolbar;
    this.torchButton = torchButton;
  }

  @Override
  @NonNull
  public FullScreenCoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and has no parent-derived layout params; the caller
    // must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added through addView only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.plr_activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrActivityScanBinding bind(@NonNull View rootView) {
    int id;
    // The order app_bar, bv_scanner_container, toolbar, torch_button decides which ID the
    // exception names when several are absent.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bv_scanner_container;
      // The declared type sets the cast, so a view with this ID that is not a DecoratedBarcodeView
      // fails with a ClassCastException, not with the missing-view exception.
      DecoratedBarcodeView bvScannerContainer = rootView.findViewById(id);
      if (bvScannerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.torch_button;
      Button torchButton = rootView.findViewById(id);
      if (torchButton == null) {
        break missingId;
      }

      // The cast requires the root to be a FullScreenCoordinatorLayout.
      return new PlrActivityScanBinding((FullScreenCoordinatorLayout) rootView, appBar,
          bvScannerContainer, toolbar, torchButton);
    }
    // getResourceName maps the ID still held in id to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
