/*
 * Gives typed access to the views of the item_invite_friends_empty layout: its root
 * ConstraintLayout and one TextView. Both inflate overloads inflate the layout and pass the
 * resulting view to bind, which finds the child, checks it, and is the only caller of the private
 * constructor.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class ItemInviteFriendsEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInviteCount;

  private ItemInviteFriendsEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvInviteCount) {
    this.rootView = rootView;
    this.tvInviteCount = tvInviteCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteFriendsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteFriendsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_invite_friends_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteFriendsEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, and id still holds the
    // ID that was not found.
    missingId: {
      id = R.id.tv_invite_count;
      TextView tvInviteCount = rootView.findViewById(id);
      if (tvInviteCount == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a ConstraintLayout; any other root type
      // causes a ClassCastException here.
      return new ItemInviteFriendsEmptyBinding((ConstraintLayout) rootView, tvInviteCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name that getResourceName returns for the ID, in
    // package:id/tv_invite_count form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
