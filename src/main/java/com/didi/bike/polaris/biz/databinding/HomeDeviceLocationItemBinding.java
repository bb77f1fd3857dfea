/*
 * Keeps references to the four child views of the home_device_location_item layout, whose root is
 * a ConstraintLayout. inflate builds the tree and passes it to bind. bind looks up btn_find_car,
 * start_guideline, tv_location and tv_location_time in that order and throws, naming the first one
 * that is missing. On success the private constructor stores all of them.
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

public final class HomeDeviceLocationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFindCar;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationTime;

  private HomeDeviceLocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFindCar, @NonNull Guideline startGuideline, @NonNull TextView tvLocation,
      @NonNull TextView tvLocationTime) {
    this.rootView = rootView;
    this.btnFindCar = btnFindCar;
    this.startGuideline = startGuideline;
    this.tvLocation = tvLocation;
    this.tvLocationTime = tvLocationTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDeviceLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; the view is attached below if the caller asks,
    // and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.home_device_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDeviceLocationItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks out here, skipping both the remaining ids and the return, so id still
    // holds the one that failed.
    missingId: {
      id = R.id.btn_find_car;
      Button btnFindCar = rootView.findViewById(id);
      if (btnFindCar == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_time;
      TextView tvLocationTime = rootView.findViewById(id);
      if (tvLocationTime == null) {
        break missingId;
      }

      // The root is cast only after all four children were found; a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new HomeDeviceLocationItemBinding((ConstraintLayout) rootView, btnFindCar,
          startGuideline, tvLocation, tvLocationTime);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
