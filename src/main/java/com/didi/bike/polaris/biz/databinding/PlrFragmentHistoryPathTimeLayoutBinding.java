/*
 * Binds the plr_fragment_history_path_time_layout views, a RecyclerView for path items and a
 * TextView for the time, under a LinearLayout root. Inflate builds the tree and hands its root to
 * bind, which checks both ids in order before constructing the binding.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrFragmentHistoryPathTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView pathRecycler;

  @NonNull
  public final TextView pathTime;

  private PlrFragmentHistoryPathTimeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView pathRecycler, @NonNull TextView pathTime) {
    this.rootView = rootView;
    this.pathRecycler = pathRecycler;
    this.pathTime = pathTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrFragmentHistoryPathTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root has no layout params from a container, and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrFragmentHistoryPathTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an attaching inflate returns the parent rather than the new root
    // passed to bind. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.plr_fragment_history_path_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrFragmentHistoryPathTimeLayoutBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // path_recycle is looked up first, so if both views are absent the exception names
    // path_recycle, never path_time.
    missingId: {
      id = R.id.path_recycle;
      RecyclerView pathRecycler = rootView.findViewById(id);
      if (pathRecycler == null) {
        break missingId;
      }

      id = R.id.path_time;
      TextView pathTime = rootView.findViewById(id);
      if (pathTime == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root makes this cast throw ClassCastException once
      // both lookups have passed.
      return new PlrFragmentHistoryPathTimeLayoutBinding((LinearLayout) rootView, pathRecycler,
          pathTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
