/*
 * Binds the legal info button layout: a FrameLayout root around a single Button. inflate creates
 * the tree and hands it to bind, which finds the button by ID. bind returns a binding holding
 * both, or throws naming btn_legal_info when the button is absent.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class HomeBoundLegalButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Button legalInfoButton;

  private HomeBoundLegalButtonBinding(@NonNull FrameLayout root,
      @NonNull Button legalInfoButton) {
    this.root = root;
    this.legalInfoButton = legalInfoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeBoundLegalButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBoundLegalButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params without attaching. addView attaches afterwards
    // only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_bound_legal_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBoundLegalButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_legal_info;
      Button legalInfoButton = rootView.findViewById(id);
      if (legalInfoButton == null) {
        break missingId;
      }

      return new HomeBoundLegalButtonBinding((FrameLayout) rootView, legalInfoButton);
    }
    // getResourceName resolves the numeric ID through the root view's Resources into its full
    // name, so the message shows a readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
