/*
 * Binds a help section item: a FrameLayout root wrapping one RecyclerView. inflate creates the
 * view from its layout, and bind fetches the RecyclerView by ID. bind throws with the ID's
 * resource name if the list is absent, or returns a binding that keeps both references.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class HelpCommonItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final RecyclerView recycleCommon;

  private HelpCommonItemBinding(@NonNull FrameLayout root, @NonNull RecyclerView recycleCommon) {
    this.root = root;
    this.recycleCommon = recycleCommon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HelpCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent shape the layout params. The
    // optional addView below then needs that parent to be non-null.
    View root = inflater.inflate(R.layout.help_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpCommonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycle_common;
      RecyclerView recycleCommon = rootView.findViewById(id);
      if (recycleCommon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even when
      // the child was found.
      return new HelpCommonItemBinding((FrameLayout) rootView, recycleCommon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
