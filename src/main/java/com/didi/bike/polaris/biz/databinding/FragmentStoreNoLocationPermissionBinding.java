/*
 * Holds typed references to the store no-location-permission layout: its ConstraintLayout root
 * (also exposed as container), a horizontal guideline, a message text and a request button. bind
 * looks up the three children and reuses the root as container. If a child is not found, it throws
 * a NullPointerException naming the first one missing.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentStoreNoLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind sets both from the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final TextView noPermissionText;

  @NonNull
  public final Button requestPermissionButton;

  private FragmentStoreNoLocationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline horizontalGuideline,
      @NonNull TextView noPermissionText, @NonNull Button requestPermissionButton) {
    this.rootView = rootView;
    this.container = container;
    this.horizontalGuideline = horizontalGuideline;
    this.noPermissionText = noPermissionText;
    this.requestPermissionButton = requestPermissionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreNoLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreNoLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; addView attaches it only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_store_no_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreNoLocationPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with the button, then h_guideline, then tv_no_permission, unlike the field
      // order; the first absent one is reported.
      id = R.id.btn_request_permission;
      Button requestPermissionButton = rootView.findViewById(id);
      if (requestPermissionButton == null) {
        break missingId;
      }

      id = R.id.h_guideline;
      Guideline horizontalGuideline = rootView.findViewById(id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      // The container is taken from the root by cast, not by lookup, and before tv_no_permission
      // is checked, so a root of another type throws ClassCastException even if that text is
      // missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_no_permission;
      TextView noPermissionText = rootView.findViewById(id);
      if (noPermissionText == null) {
        break missingId;
      }

      // The root is cast again for rootView, giving the same object as container.
      return new FragmentStoreNoLocationPermissionBinding((ConstraintLayout) rootView, container,
          horizontalGuideline, noPermissionText, requestPermissionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
