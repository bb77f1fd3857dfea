/*
 * Binds one home banner item: a FrameLayout root and a required ImageView. inflate builds the
 * item, and bind looks up the image by ID, returning the binding or throwing with that ID's
 * resource name.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class HomeBannerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView defaultIcon;

  private HomeBannerItemBinding(@NonNull FrameLayout root, @NonNull ImageView defaultIcon) {
    this.root = root;
    this.defaultIcon = defaultIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for its layout params but not attached. The addView
    // that follows does that when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_banner_default_icon;
      ImageView defaultIcon = rootView.findViewById(id);
      if (defaultIcon == null) {
        break missingId;
      }

      // The lookup has succeeded here, but the cast to FrameLayout throws if the layout's root is
      // some other type.
      return new HomeBannerItemBinding((FrameLayout) rootView, defaultIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
