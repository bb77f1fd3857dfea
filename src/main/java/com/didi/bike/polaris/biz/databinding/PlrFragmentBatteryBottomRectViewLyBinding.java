/*
 * Binds the icon and two texts of the battery bottom rect layout to fields. There is no parentless
 * inflate: the layout is inflated straight into a required parent, and that parent becomes the
 * binding's root.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

import java.util.Objects;

public final class PlrFragmentBatteryBottomRectViewLyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView bottomText;

  private PlrFragmentBatteryBottomRectViewLyBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView topText, @NonNull TextView bottomText) {
    this.rootView = rootView;
    this.icon = icon;
    this.topText = topText;
    this.bottomText = bottomText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrFragmentBatteryBottomRectViewLyBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Lookups run icon, tv1, tv2 in that order. The first one not found under the root leaves its
    // id in id and exits the block to the exception below.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView bottomText = rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any container type works as the
      // parent.
      return new PlrFragmentBatteryBottomRectViewLyBinding(rootView, icon, topText, bottomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlrFragmentBatteryBottomRectViewLyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this two-argument inflate attaches the inflated views to it. The
    // lookups therefore run on parent, and parent is what getRoot returns.
    inflater.inflate(R.layout.plr_fragment_battery_bottom_rect_view_ly, parent);
    return bind(parent);
  }
}
