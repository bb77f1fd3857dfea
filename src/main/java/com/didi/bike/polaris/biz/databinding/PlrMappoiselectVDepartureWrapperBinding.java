/*
 * Binds the departure marker wrapper into an existing container: the layout is inflated straight
 * into the parent, and that parent then serves as the binding's root. bind resolves the center
 * marker and the bubble layout, and throws if either is absent.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.mapimlp.departure.DepartureMarkerView;

import java.util.Objects;

public final class PlrMappoiselectVDepartureWrapperBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DepartureMarkerView departureCenter;

  @NonNull
  public final FrameLayout bubbleLayout;

  private PlrMappoiselectVDepartureWrapperBinding(@NonNull View rootView,
      @NonNull DepartureMarkerView departureCenter, @NonNull FrameLayout bubbleLayout) {
    this.rootView = rootView;
    this.departureCenter = departureCenter;
    this.bubbleLayout = bubbleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrMappoiselectVDepartureWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is attached to it directly; a null parent fails
    // here with a NullPointerException whose message is "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent. For that reason bind runs
    // against parent and not against a separate inflated root.
    inflater.inflate(R.layout.plr_mappoiselect_v_departure_wrapper, parent);
    return bind(parent);
  }

  @NonNull
  public static PlrMappoiselectVDepartureWrapperBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, id holds its resource id.
    int id;
    missingId: {
      id = R.id.departure_center;
      DepartureMarkerView departureCenter = rootView.findViewById(id);
      if (departureCenter == null) {
        break missingId;
      }

      id = R.id.layout_bubble;
      FrameLayout bubbleLayout = rootView.findViewById(id);
      if (bubbleLayout == null) {
        break missingId;
      }

      // No cast is applied, so rootView may be any View, including the container passed to
      // inflate.
      return new PlrMappoiselectVDepartureWrapperBinding(rootView, departureCenter, bubbleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
