/*
 * Binds a header item whose LinearLayout root holds an all-messages button and a header text.
 * inflate creates the root either detached or added to a parent. bind then resolves the two
 * children by ID, throwing on the first one it cannot find.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class SecurityEventHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button allMessagesButton;

  @NonNull
  public final TextView header;

  private SecurityEventHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button allMessagesButton, @NonNull TextView header) {
    this.rootView = rootView;
    this.allMessagesButton = allMessagesButton;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityEventHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityEventHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is passed, it shapes layout params without attaching. The addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.security_event_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityEventHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_all_messages is checked first, so if both views are missing the exception names it.
      // Each failed lookup breaks out with id left at that view's ID.
      id = R.id.btn_all_messages;
      Button allMessagesButton = rootView.findViewById(id);
      if (allMessagesButton == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed, so a missing child is reported
      // ahead of a wrong root type.
      return new SecurityEventHeaderItemBinding((LinearLayout) rootView, allMessagesButton, header);
    }
    // Converts the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
