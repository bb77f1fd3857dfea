/*
 * Wraps the one-line info window layout: it inflates the layout, or takes an already inflated
 * tree, and resolves its arrow, left icon and message views once so callers use the public fields
 * instead of repeated lookups. Both inflate overloads end in bind, which checks every required
 * view in a fixed order and fails fast on the first missing one.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrMapOnelineInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView message;

  private PlrMapOnelineInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView leftIcon, @NonNull TextView message) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.leftIcon = leftIcon;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrMapOnelineInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrMapOnelineInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here means parent only supplies layout params, so the call returns the layout's
    // own root; attaching is done separately below.
    View root = inflater.inflate(R.layout.plr_map_oneline_info_window, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrMapOnelineInfoWindowBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, id holds its resource id.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = rootView.findViewById(id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root must itself be a LinearLayout, or
      // this cast throws ClassCastException.
      return new PlrMapOnelineInfoWindowBinding((LinearLayout) rootView, arrow, leftIcon, message);
    }
    // Turns the numeric id of the first absent view into a readable name. For example, if arrow is
    // found but left_icon is not, id still holds R.id.left_icon, the message lookup never runs,
    // and the exception names a resource of the form package:id/left_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
