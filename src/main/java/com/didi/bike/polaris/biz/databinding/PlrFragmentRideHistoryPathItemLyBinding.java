package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

/**
 * The type Plr fragment ride history path item ly binding.
 */
public final class PlrFragmentRideHistoryPathItemLyBinding implements ViewBinding {

  /**
   * Holds the ConstraintLayout root and ten required children; bind either fills every field or
   * throws.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Carbon.
   */
  @NonNull
  public final TextView carbon;

  /**
   * The Distance.
   */
  @NonNull
  public final TextView distance;

  /**
   * The End layout.
   */
  @NonNull
  public final LinearLayout endLayout;

  /**
   * The End poi.
   */
  @NonNull
  public final TextView endPoi;

  /**
   * The End time.
   */
  @NonNull
  public final TextView endTime;

  /**
   * The Speed.
   */
  @NonNull
  public final TextView speed;

  /**
   * The Start layout.
   */
  @NonNull
  public final LinearLayout startLayout;

  /**
   * The Start poi.
   */
  @NonNull
  public final TextView startPoi;

  /**
   * The Start time.
   */
  @NonNull
  public final TextView startTime;

  /**
   * The Time.
   */
  @NonNull
  public final TextView time;

  private PlrFragmentRideHistoryPathItemLyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView carbon, @NonNull TextView distance, @NonNull LinearLayout endLayout,
      @NonNull TextView endPoi, @NonNull TextView endTime, @NonNull TextView speed,
      @NonNull LinearLayout startLayout, @NonNull TextView startPoi, @NonNull TextView startTime,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.carbon = carbon;
    this.distance = distance;
    this.endLayout = endLayout;
    this.endPoi = endPoi;
    this.endTime = endTime;
    this.speed = speed;
    this.startLayout = startLayout;
    this.startPoi = startPoi;
    this.startTime = startTime;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate plr fragment ride history path item ly binding.
   *
   * @param inflater the inflater
   * @return the plr fragment ride history path item ly binding
   */
  @NonNull
  public static PlrFragmentRideHistoryPathItemLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate plr fragment ride history path item ly binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the plr fragment ride history path item ly binding
   */
  @NonNull
  public static PlrFragmentRideHistoryPathItemLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is the next step and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.plr_fragment_ride_history_path_item_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind plr fragment ride history path item ly binding.
   *
   * @param rootView the root view
   * @return the plr fragment ride history path item ly binding
   */
  @NonNull
  public static PlrFragmentRideHistoryPathItemLyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    // The first null lookup jumps past the return to the error below. Because id is set before
    // each lookup, it names the view that was not found.
    missingId: {
      id = R.id.carbon;
      // A view found under this ID but of another type throws ClassCastException on assignment,
      // not the missing-view error.
      TextView carbon = rootView.findViewById(id);
      if (carbon == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = rootView.findViewById(id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.end_layout;
      LinearLayout endLayout = rootView.findViewById(id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.end_poi;
      TextView endPoi = rootView.findViewById(id);
      if (endPoi == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = rootView.findViewById(id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.start_layout;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.start_poi;
      TextView startPoi = rootView.findViewById(id);
      if (startPoi == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all ten children were found.
      return new PlrFragmentRideHistoryPathItemLyBinding((ConstraintLayout) rootView, carbon,
          distance, endLayout, endPoi, endTime, speed, startLayout, startPoi, startTime, time);
    }
    // For example, a missing end_poi gives "Missing required view with ID: <package>:id/end_poi".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
