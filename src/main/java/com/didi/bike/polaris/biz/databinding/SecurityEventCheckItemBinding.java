/*
 * Binds a check item row: a ConstraintLayout root with a divider, a state icon and a header text.
 * Both inflate overloads end in bind, which resolves the three children by ID in a fixed order.
 * The binding is built only once all three are present.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.divider.DividerView;

public final class SecurityEventCheckItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DividerView divider;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView header;

  private SecurityEventCheckItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DividerView divider, @NonNull ImageView stateIcon, @NonNull TextView header) {
    this.rootView = rootView;
    this.divider = divider;
    this.stateIcon = stateIcon;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityEventCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityEventCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it for layout params but does not attach. addView
    // below does the attaching, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.security_event_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityEventCheckItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order divider, iv_state, tv_header. The first that returns null breaks
    // out with id set to its ID, so only that one is reported even if later views are missing too.
    missingId: {
      id = R.id.divider;
      DividerView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the
      // lookups succeed.
      return new SecurityEventCheckItemBinding((ConstraintLayout) rootView, divider, stateIcon,
          header);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
