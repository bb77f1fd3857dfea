/*
 * Binds the mine_bind_car_action_item layout, a LinearLayout root with one TextView, so callers
 * get that view without searching. inflate creates the tree and passes it to bind, which finds the
 * TextView and throws if it is absent.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class MineBindCarActionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView myCarTv;

  private MineBindCarActionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView myCarTv) {
    this.rootView = rootView;
    this.myCarTv = myCarTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineBindCarActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineBindCarActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.mine_bind_car_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineBindCarActionItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the exception can only ever name my_car_tv.
    missingId: {
      id = R.id.my_car_tv;
      TextView myCarTv = rootView.findViewById(id);
      if (myCarTv == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new MineBindCarActionItemBinding((LinearLayout) rootView, myCarTv);
    }
    // Looks up the resource name of the ID that was not found, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
