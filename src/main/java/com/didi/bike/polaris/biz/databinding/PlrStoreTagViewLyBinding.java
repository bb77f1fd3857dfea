/*
 * Gives typed access to a layout whose root is a single TextView with no child lookups. Each
 * inflate path ends in bind, which rejects null, casts the root and stores it as the only field
 * that getRoot returns.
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

public final class PlrStoreTagViewLyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PlrStoreTagViewLyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrStoreTagViewLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrStoreTagViewLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent
    // without adding the view. Attaching is a separate step below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.plr_store_tag_view_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrStoreTagViewLyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    return new PlrStoreTagViewLyBinding((TextView) rootView);
  }
}
