/*
 * Binds the car settings section: a ConstraintLayout with one Button, five TextViews, one
 * CustomSwitch and four plain Views, resolved in bind and exposed as final fields. It can be
 * inflated on its own, or bound from an existing view. PlrMyCarFragmentLyBinding binds it from the
 * view under car_settings_area, and in that case a failure here propagates out of the outer bind
 * call.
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
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.widgets.CustomSwitch;

public final class PlrMyCarFragmentSettingLyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBluetoothKey;

  @NonNull
  public final TextView btnViewFirmwareVersion;

  @NonNull
  public final TextView carLocation;

  @NonNull
  public final CustomSwitch carLocationSwitch;

  @NonNull
  public final TextView carSettings;

  @NonNull
  public final TextView carVoiceTv;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  /**
   * bind passes the arguments by position, and five of them share the type TextView and four share
   * View. Reordering parameters without matching the call in bind would swap views without any
   * compile error.
   */
  private PlrMyCarFragmentSettingLyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBluetoothKey, @NonNull TextView btnViewFirmwareVersion,
      @NonNull TextView carLocation, @NonNull CustomSwitch carLocationSwitch,
      @NonNull TextView carSettings, @NonNull TextView carVoiceTv, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4) {
    this.rootView = rootView;
    this.btnBluetoothKey = btnBluetoothKey;
    this.btnViewFirmwareVersion = btnViewFirmwareVersion;
    this.carLocation = carLocation;
    this.carLocationSwitch = carLocationSwitch;
    this.carSettings = carSettings;
    this.carVoiceTv = carVoiceTv;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrMyCarFragmentSettingLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrMyCarFragmentSettingLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToParent is passed as false; parent
    // only contributes layout params.
    View root = inflater.inflate(R.layout.plr_my_car_fragment_setting_ly, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrMyCarFragmentSettingLyBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, id holds its resource id.
    int id;
    missingId: {
      id = R.id.btn_bluetooth_key;
      Button btnBluetoothKey = rootView.findViewById(id);
      if (btnBluetoothKey == null) {
        break missingId;
      }

      id = R.id.btn_view_firmware_version;
      // The found view is cast to TextView on assignment; a view of another type under this id
      // throws ClassCastException instead of taking the missing-view path.
      TextView btnViewFirmwareVersion = rootView.findViewById(id);
      if (btnViewFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.car_location;
      TextView carLocation = rootView.findViewById(id);
      if (carLocation == null) {
        break missingId;
      }

      id = R.id.car_location_switch;
      // The view declared under car_location_switch must be a CustomSwitch or a subclass, or the
      // implicit cast throws ClassCastException.
      CustomSwitch carLocationSwitch = rootView.findViewById(id);
      if (carLocationSwitch == null) {
        break missingId;
      }

      id = R.id.car_settings;
      TextView carSettings = rootView.findViewById(id);
      if (carSettings == null) {
        break missingId;
      }

      id = R.id.car_voice_tv;
      TextView carVoiceTv = rootView.findViewById(id);
      if (carVoiceTv == null) {
        break missingId;
      }

      // The divider field numbers do not follow the ids: divider1 and divider2 come from
      // line_separator_03 and line_separator_04, and divider3 and divider4 come from mycar_h_line1
      // and mycar_h_line2.
      id = R.id.line_separator_03;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.line_separator_04;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.mycar_h_line1;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.mycar_h_line2;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new PlrMyCarFragmentSettingLyBinding((ConstraintLayout) rootView, btnBluetoothKey,
          btnViewFirmwareVersion, carLocation, carLocationSwitch, carSettings, carVoiceTv, divider1,
          divider2, divider3, divider4);
    }
    // Names only the first missing id in lookup order; for example, if car_settings is absent,
    // car_voice_tv and the dividers are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
