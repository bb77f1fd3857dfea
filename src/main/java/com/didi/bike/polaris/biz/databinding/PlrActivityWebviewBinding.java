/*
 * Binds the plr_activity_webview layout, whose root FrameLayout is itself the container. bind does
 * no child lookup: it stores the same FrameLayout as both rootView and webviewContainer, so
 * getRoot() and webviewContainer refer to one object.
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

public final class PlrActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webviewContainer;

  private PlrActivityWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webviewContainer) {
    this.rootView = rootView;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plr_activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrActivityWebviewBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null does not throw, so without this check a null root
    // would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself; a root that is not a FrameLayout causes a
    // ClassCastException here.
    FrameLayout webviewContainer = (FrameLayout) rootView;

    return new PlrActivityWebviewBinding((FrameLayout) rootView, webviewContainer);
  }
}
