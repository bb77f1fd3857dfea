/*
 * Binds a small layout with a LinearLayout root and two buttons, one for calling and one for
 * cancelling. inflate builds the layout and delegates to bind, which finds both buttons and either
 * returns the holder or throws, naming the first id it could not find.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentCallPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callButton;

  @NonNull
  public final Button cancelButton;

  private FragmentCallPhoneBinding(@NonNull LinearLayout rootView, @NonNull Button callButton,
      @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so parent only supplies layout params here; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_call_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallPhoneBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // If btn_call is present but btn_cancel is not, the break happens with id equal to
    // R.id.btn_cancel, and the exception names that entry.
    missingId: {
      id = R.id.btn_call;
      Button callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentCallPhoneBinding((LinearLayout) rootView, callButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
