/*
 * Holds direct references to the views of the home_device_dynamic_item layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each of the fifteen child views by id in a fixed order and returns a binding
 * only when all of them are found; otherwise it throws, naming the first id that was not found.
 * bind can also be called by itself on a tree that was inflated elsewhere. All fields are final
 * and set once by the private constructor, so a binding keeps pointing at the tree it was built
 * from.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.battery.BatteryStateView;

/**
 * Implements ViewBinding so code that holds only the interface can still get the root through
 * getRoot.
 */
public final class HomeDeviceDynamicItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree; private and reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under device_picture_guideline, an id whose name does not match this field, so
   * search the layout for that id rather than for the field name.
   */
  @NonNull
  public final Guideline deviceGuideline;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivNavIcon;

  @NonNull
  public final ImageView ivSecurityIcon;

  @NonNull
  public final ViewFlipper messageFlipper;

  @NonNull
  public final ProgressBar pbScanning;

  @NonNull
  public final ConstraintLayout securityArea;

  @NonNull
  public final TextView tvBatteryPercent;

  @NonNull
  public final TextView tvGpsLabel;

  @NonNull
  public final TextView tvGpsState;

  @NonNull
  public final TextView tvRemainBatteryLabel;

  @NonNull
  public final TextView tvRemainKm;

  @NonNull
  public final TextView tvRemainKmLabel;

  @NonNull
  public final View vBackground;

  /**
   * A custom view type; the lookup assigns to it, so a view of another class under v_battery_state
   * fails with ClassCastException instead of taking the missing-view path.
   */
  @NonNull
  public final BatteryStateView vBatteryState;

  /**
   * Private, so the only way to get a binding is through bind, which passes only views it actually
   * found.
   */
  private HomeDeviceDynamicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline deviceGuideline, @NonNull ImageView ivDevice, @NonNull ImageView ivNavIcon,
      @NonNull ImageView ivSecurityIcon, @NonNull ViewFlipper messageFlipper,
      @NonNull ProgressBar pbScanning, @NonNull ConstraintLayout securityArea,
      @NonNull TextView tvBatteryPercent, @NonNull TextView tvGpsLabel,
      @NonNull TextView tvGpsState, @NonNull TextView tvRemainBatteryLabel,
      @NonNull TextView tvRemainKm, @NonNull TextView tvRemainKmLabel, @NonNull View vBackground,
      @NonNull BatteryStateView vBatteryState) {
    this.rootView = rootView;
    this.deviceGuideline = deviceGuideline;
    this.ivDevice = ivDevice;
    this.ivNavIcon = ivNavIcon;
    this.ivSecurityIcon = ivSecurityIcon;
    this.messageFlipper = messageFlipper;
    this.pbScanning = pbScanning;
    this.securityArea = securityArea;
    this.tvBatteryPercent = tvBatteryPercent;
    this.tvGpsLabel = tvGpsLabel;
    this.tvGpsState = tvGpsState;
    this.tvRemainBatteryLabel = tvRemainBatteryLabel;
    this.tvRemainKm = tvRemainKm;
    this.tvRemainKmLabel = tvRemainKmLabel;
    this.vBackground = vBackground;
    this.vBatteryState = vBatteryState;
  }

  /**
   * Returns the same root instance on every call; this is the view a caller adds to a parent or
   * sets as content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build the root's layout params from,
   * and the root is not attached anywhere.
   */
  @NonNull
  public static HomeDeviceDynamicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDeviceDynamicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and is done below, so the view is added at most once.
    View root = inflater.inflate(R.layout.home_device_dynamic_item, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static HomeDeviceDynamicItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, leaving id set to the id that failed,
    // and only a full pass reaches the return inside. Example: if iv_device is absent, the
    // guideline lookup succeeds, the second lookup breaks with id equal to R.id.iv_device, and the
    // thirteen later lookups are skipped.
    missingId: {
      id = R.id.device_picture_guideline;
      Guideline deviceGuideline = rootView.findViewById(id);
      if (deviceGuideline == null) {
        break missingId;
      }

      id = R.id.iv_device;
      ImageView ivDevice = rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.iv_nav_icon;
      ImageView ivNavIcon = rootView.findViewById(id);
      if (ivNavIcon == null) {
        break missingId;
      }

      id = R.id.iv_security_icon;
      ImageView ivSecurityIcon = rootView.findViewById(id);
      if (ivSecurityIcon == null) {
        break missingId;
      }

      id = R.id.message_flipper;
      ViewFlipper messageFlipper = rootView.findViewById(id);
      if (messageFlipper == null) {
        break missingId;
      }

      id = R.id.pb_scanning;
      ProgressBar pbScanning = rootView.findViewById(id);
      if (pbScanning == null) {
        break missingId;
      }

      id = R.id.security_area;
      ConstraintLayout securityArea = rootView.findViewById(id);
      if (securityArea == null) {
        break missingId;
      }

      id = R.id.tv_battery_percent;
      TextView tvBatteryPercent = rootView.findViewById(id);
      if (tvBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tv_gps_label;
      TextView tvGpsLabel = rootView.findViewById(id);
      if (tvGpsLabel == null) {
        break missingId;
      }

      id = R.id.tv_gps_state;
      TextView tvGpsState = rootView.findViewById(id);
      if (tvGpsState == null) {
        break missingId;
      }

      id = R.id.tv_remain_battery_label;
      TextView tvRemainBatteryLabel = rootView.findViewById(id);
      if (tvRemainBatteryLabel == null) {
        break missingId;
      }

      id = R.id.tv_remain_km;
      TextView tvRemainKm = rootView.findViewById(id);
      if (tvRemainKm == null) {
        break missingId;
      }

      id = R.id.tv_remain_km_label;
      TextView tvRemainKmLabel = rootView.findViewById(id);
      if (tvRemainKmLabel == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = rootView.findViewById(id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.v_battery_state;
      // Last lookup in the order, so it is reported only when every earlier view was found.
      BatteryStateView vBatteryState = rootView.findViewById(id);
      if (vBatteryState == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout; a root of another type throws
      // ClassCastException here even though every child was found.
      return new HomeDeviceDynamicItemBinding((ConstraintLayout) rootView, deviceGuideline,
          ivDevice, ivNavIcon, ivSecurityIcon, messageFlipper, pbScanning, securityArea,
          tvBatteryPercent, tvGpsLabel, tvGpsState, tvRemainBatteryLabel, tvRemainKm,
          tvRemainKmLabel, vBackground, vBatteryState);
    }
    // getResourceName turns the failing integer id into its package:type/entry name, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
