/*
 * Maps the invite-code entry layout `R.layout.fragment_fill_invite_code` to typed view references.
 * `inflate` builds the view tree and passes its root to `bind`. `bind` looks up the app bar,
 * submit button, input field, toolbar and label by id, then either returns a binding that holds
 * all five or throws. Callers can also call `bind` directly on a tree inflated elsewhere, as long
 * as its root is a `CoordinatorLayout`.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentFillInviteCodeBinding implements ViewBinding {
  /**
   * The top-level view of the layout, reachable only through `getRoot`, which returns it as the
   * concrete `CoordinatorLayout` type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView tvLabel;

  private FragmentFillInviteCodeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button btnSubmit, @NonNull EditText editInput,
      @NonNull CenterTitleToolbar toolbar, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnSubmit = btnSubmit;
    this.editInput = editInput;
    this.toolbar = toolbar;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFillInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params from, and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFillInviteCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root suitable layout params;
    // attaching is done by hand below. A call with `attachToParent` true and a null parent
    // therefore fails at `addView`.
    View root = inflater.inflate(R.layout.fragment_fill_invite_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFillInviteCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, keeping its id.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_input;
      EditText editInput = rootView.findViewById(id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top-level view is not a
      // `CoordinatorLayout` throws `ClassCastException` here, even after every lookup succeeded.
      return new FragmentFillInviteCodeBinding((CoordinatorLayout) rootView, appBar, btnSubmit,
          editInput, toolbar, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
