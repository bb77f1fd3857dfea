/*
 * Binds the item_personal_info_group layout: a ConstraintLayout root, a RecyclerView and two
 * TextViews. inflate creates the view tree and always ends in bind. bind is the single point that
 * looks up the children and refuses to build a binding unless all three exist. The RecyclerView is
 * only exposed here; no adapter or layout manager is set, so the code that uses this binding must
 * set them up.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class ItemPersonalInfoGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycleViewChild;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvTitle;

  private ItemPersonalInfoGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycleViewChild, @NonNull TextView tvArrow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recycleViewChild = recycleViewChild;
    this.tvArrow = tvArrow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInfoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInfoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attaching, if requested, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_personal_info_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInfoGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run RecyclerView first, then tv_arrow, then tv_title, so when several are absent
      // the first in that order is reported.
      id = R.id.recycle_view_child;
      RecyclerView recycleViewChild = rootView.findViewById(id);
      if (recycleViewChild == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextView tvArrow = rootView.findViewById(id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast relies on the root being a ConstraintLayout.
      return new ItemPersonalInfoGroupBinding((ConstraintLayout) rootView, recycleViewChild, tvArrow,
          tvTitle);
    }
    // Builds the error message from the resource name of whichever ID was being checked when the
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
