/*
 * Wraps the views of the plr_fragment_alert_dialog layout so callers reach the cancel and confirm
 * buttons, the guideline and the message text through fields instead of repeated lookups. Both
 * inflate overloads end in bind. Bind resolves each id under the root and then either builds the
 * binding or throws an exception naming the first id it could not find.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrFragmentAlertDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Guideline midGuideline;

  @NonNull
  public final TextView messageView;

  private PlrFragmentAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull Button confirmButton, @NonNull Guideline midGuideline,
      @NonNull TextView messageView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.midGuideline = midGuideline;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrFragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrFragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. Inflating with attach set returns the parent rather
    // than the new root, and bind needs the new root. The parent is still passed so layout params
    // are built for it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.plr_fragment_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrFragmentAlertDialogBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to that view's id, so the
    // first missing view in this fixed order is the one reported. If btn_confirm and tv_message
    // were both absent, the message names btn_confirm.
    missingId: {
      id = R.id.btn_cancel;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.guideline_mid;
      Guideline midGuideline = rootView.findViewById(id);
      if (midGuideline == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type makes this cast throw
      // ClassCastException, even after all four lookups succeed.
      return new PlrFragmentAlertDialogBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, midGuideline, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
