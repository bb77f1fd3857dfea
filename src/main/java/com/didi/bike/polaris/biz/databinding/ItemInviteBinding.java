/*
 * Binds the item_invite layout: a ConstraintLayout root holding a RecyclerView under
 * recycle_friends and a TextView under tv_invite_count. inflate builds the tree and hands it to
 * bind, which returns a binding only when both views are found and otherwise throws with the name
 * of the missing id.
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

public final class ItemInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycleFriends;

  @NonNull
  public final TextView tvInviteCount;

  private ItemInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recycleFriends, @NonNull TextView tvInviteCount) {
    this.rootView = rootView;
    this.recycleFriends = recycleFriends;
    this.tvInviteCount = tvInviteCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the attach below happens at most once; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // recycle_friends is checked first, so if both views are missing, only recycle_friends is
    // named in the exception.
    missingId: {
      id = R.id.recycle_friends;
      RecyclerView recycleFriends = rootView.findViewById(id);
      if (recycleFriends == null) {
        break missingId;
      }

      id = R.id.tv_invite_count;
      TextView tvInviteCount = rootView.findViewById(id);
      if (tvInviteCount == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout after both lookups succeed; a root of another type
      // throws ClassCastException.
      return new ItemInviteBinding((ConstraintLayout) rootView, recycleFriends, tvInviteCount);
    }
    // Looks up the resource name of whichever id broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
