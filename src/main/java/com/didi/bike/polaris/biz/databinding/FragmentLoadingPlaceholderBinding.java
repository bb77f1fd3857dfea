/*
 * Wraps `R.layout.fragment_loading_placeholder`, whose root is itself a `RecyclerView`. The
 * binding therefore stores only that root and does no id lookups; `inflate` builds the tree and
 * `bind` wraps it.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentLoadingPlaceholderBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private FragmentLoadingPlaceholderBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; the explicit `addView` needs a non-null
    // parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.fragment_loading_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingPlaceholderBinding bind(@NonNull View rootView) {
    // This is the only failure check here: a null root throws `NullPointerException` with the
    // message rootView, instead of the missing-id message used by bindings with child lookups.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is unchecked, so a root that is not a `RecyclerView` throws `ClassCastException`.
    return new FragmentLoadingPlaceholderBinding((RecyclerView) rootView);
  }
}
