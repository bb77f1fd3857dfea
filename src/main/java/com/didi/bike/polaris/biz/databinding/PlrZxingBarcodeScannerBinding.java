/*
 * Binds the barcode scanner layout's surface, loading overlay, status text and viewfinder into
 * final fields. There is only a parent-attaching inflate: the layout content goes into the
 * caller's parent, and bind then searches that parent, so the parent is the root. bind resolves
 * the four IDs in order and throws naming the first one that is missing.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.zxing.barcodescanner.BarcodeView;
import com.didi.zxing.barcodescanner.ViewfinderView;

public final class PlrZxingBarcodeScannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BarcodeView barcodeView;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final ViewfinderView viewfinderView;

  private PlrZxingBarcodeScannerBinding(@NonNull View rootView,
      @NonNull BarcodeView barcodeView, @NonNull RelativeLayout loadingLayout,
      @NonNull TextView statusView, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.loadingLayout = loadingLayout;
    this.statusView = statusView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrZxingBarcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached variant, so a parent is always required.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root without an attach flag makes LayoutInflater attach the content to
    // parent. The binding's root is therefore parent itself, and its four views are found beneath
    // it.
    inflater.inflate(R.layout.plr_zxing_barcode_scanner, parent);
    return bind(parent);
  }

  @NonNull
  public static PlrZxingBarcodeScannerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break carries the ID that failed. For example, if
    // the surface and loading layout resolve but zxing_status_view does not, the exception names
    // zxing_status_view.
    missingId: {
      id = R.id.zxing_barcode_surface;
      BarcodeView barcodeView = rootView.findViewById(id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.zxing_rl_surface_loading;
      RelativeLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.zxing_status_view;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewfinderView viewfinderView = rootView.findViewById(id);
      if (viewfinderView == null) {
        break missingId;
      }

      return new PlrZxingBarcodeScannerBinding(rootView, barcodeView, loadingLayout, statusView,
          viewfinderView);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
