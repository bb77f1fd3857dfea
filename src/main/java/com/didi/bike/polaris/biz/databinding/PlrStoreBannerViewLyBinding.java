/*
 * Wraps the plr_store_banner_view_ly layout, whose root FrameLayout is itself the banner
 * container, so binding needs no child lookups.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrStoreBannerViewLyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  private PlrStoreBannerViewLyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrStoreBannerViewLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrStoreBannerViewLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the FrameLayout itself, which bind then treats as the
    // container.
    View root = inflater.inflate(R.layout.plr_store_banner_view_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrStoreBannerViewLyBinding bind(@NonNull View rootView) {
    // With no lookups there is no missing-id path; the only checks are this explicit null test and
    // the FrameLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bannerContainer and the private root are the same object, so views added to bannerContainer
    // go straight into the root.
    FrameLayout bannerContainer = (FrameLayout) rootView;

    return new PlrStoreBannerViewLyBinding((FrameLayout) rootView, bannerContainer);
  }
}
