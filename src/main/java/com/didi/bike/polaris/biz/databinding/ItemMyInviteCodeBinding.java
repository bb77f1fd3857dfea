/*
 * Holds typed references to the root ConstraintLayout and the four TextViews of the
 * item_my_invite_code layout. Callers either inflate, which inflates the layout, can add it to a
 * parent and then binds it, or call bind on a view tree they already have. bind looks up the four
 * children in a fixed order and creates an instance only when all four are found, so each public
 * field of an existing instance refers to a real view.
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

public final class ItemMyInviteCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnInputInviteCode;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTip;

  private ItemMyInviteCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnInputInviteCode, @NonNull TextView tvInviteCode,
      @NonNull TextView tvLabel, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnInputInviteCode = btnInputInviteCode;
    this.tvInviteCode = tvInviteCode;
    this.tvLabel = tvLabel;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from that parent
    // without being added to it. Adding happens only through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_my_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyInviteCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first view that is absent. For example, if
    // tv_invite_code and tv_tip are both absent, id is left at tv_invite_code and only that view
    // is named in the exception.
    missingId: {
      id = R.id.btn_input_invite_code;
      TextView btnInputInviteCode = rootView.findViewById(id);
      if (btnInputInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = rootView.findViewById(id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new ItemMyInviteCodeBinding((ConstraintLayout) rootView, btnInputInviteCode,
          tvInviteCode, tvLabel, tvTip);
    }
    // Turns the int ID of the absent view back into its resource name so the exception names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
