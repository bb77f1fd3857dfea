/*
 * Binds the item_invite_friends layout: a ConstraintLayout root with two TextViews found under
 * tv_invite_date and tv_invite_mobile. inflate creates the tree, and bind looks up both children
 * in that order before the private constructor stores them. The first id that is not found is
 * reported by name in a NullPointerException.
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

public final class ItemInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInviteDate;

  @NonNull
  public final TextView tvInviteMobile;

  private ItemInviteFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvInviteDate, @NonNull TextView tvInviteMobile) {
    this.rootView = rootView;
    this.tvInviteDate = tvInviteDate;
    this.tvInviteMobile = tvInviteMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the optional attach below calls addView on it
    // directly, so it must then be non-null.
    View root = inflater.inflate(R.layout.item_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteFriendsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // If tv_invite_date is missing, the block is left at once with id set to it, and
    // tv_invite_mobile is not checked.
    missingId: {
      id = R.id.tv_invite_date;
      TextView tvInviteDate = rootView.findViewById(id);
      if (tvInviteDate == null) {
        break missingId;
      }

      id = R.id.tv_invite_mobile;
      TextView tvInviteMobile = rootView.findViewById(id);
      if (tvInviteMobile == null) {
        break missingId;
      }

      // Reached only when both text views were found; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemInviteFriendsBinding((ConstraintLayout) rootView, tvInviteDate,
          tvInviteMobile);
    }
    // Builds the message from the failing id's resource name rather than from its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
