/*
 * Wraps the home_security_message_item layout, whose root is itself a TextView with no child
 * lookups, so the binding holds only that one view. inflate builds the view and bind casts it.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class HomeSecurityMessageItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private HomeSecurityMessageItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSecurityMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSecurityMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_security_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSecurityMessageItemBinding bind(@NonNull View rootView) {
    // With no child ids there is no missing-view path, so the only check is this explicit null
    // test on the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView; any other view type throws ClassCastException here.
    return new HomeSecurityMessageItemBinding((TextView) rootView);
  }
}
