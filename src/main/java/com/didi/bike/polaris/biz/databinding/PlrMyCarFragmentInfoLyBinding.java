/*
 * Binds a ConstraintLayout section of nine TextViews and four plain Views, resolved by id in bind
 * and exposed as final public fields. It can be inflated on its own. It is also bound as a nested
 * section: PlrMyCarFragmentLyBinding calls bind on the view it finds under car_info_area and keeps
 * the result as carInfoArea.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrMyCarFragmentInfoLyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bindTimeLabel;

  @NonNull
  public final TextView bindTimeValue;

  @NonNull
  public final TextView carInfos;

  @NonNull
  public final TextView centerControlLabel;

  @NonNull
  public final TextView centerControlValue;

  @NonNull
  public final TextView chejiaLabel;

  @NonNull
  public final TextView chejiaValue;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView idNumLabel;

  @NonNull
  public final TextView idNumValue;

  /**
   * Parameters come in a different order from the field declarations, and bind passes them by
   * position. Nine share the type TextView and four share View, so a reorder on only one side
   * would compile and silently swap views.
   */
  private PlrMyCarFragmentInfoLyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bindTimeLabel, @NonNull TextView bindTimeValue,
      @NonNull TextView centerControlLabel, @NonNull TextView centerControlValue,
      @NonNull TextView chejiaLabel, @NonNull TextView chejiaValue,
      @NonNull TextView idNumLabel, @NonNull TextView idNumValue, @NonNull TextView carInfos,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4) {
    this.rootView = rootView;
    this.bindTimeLabel = bindTimeLabel;
    this.bindTimeValue = bindTimeValue;
    this.centerControlLabel = centerControlLabel;
    this.centerControlValue = centerControlValue;
    this.chejiaLabel = chejiaLabel;
    this.chejiaValue = chejiaValue;
    this.idNumLabel = idNumLabel;
    this.idNumValue = idNumValue;
    this.carInfos = carInfos;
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
  public static PlrMyCarFragmentInfoLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrMyCarFragmentInfoLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater returns the inflated root itself, so bind receives
    // the layout's own ConstraintLayout even when a parent is given.
    View root = inflater.inflate(R.layout.plr_my_car_fragment_info_ly, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrMyCarFragmentInfoLyBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, id holds its resource id.
    int id;
    // Lookups stop at the first missing id, and the views after it are never checked. If several
    // are absent, one exception reports only the earliest in this order.
    missingId: {
      id = R.id.car_bind_time_label;
      TextView bindTimeLabel = rootView.findViewById(id);
      if (bindTimeLabel == null) {
        break missingId;
      }

      id = R.id.car_bind_time_tv;
      TextView bindTimeValue = rootView.findViewById(id);
      if (bindTimeValue == null) {
        break missingId;
      }

      id = R.id.car_center_control_label;
      TextView centerControlLabel = rootView.findViewById(id);
      if (centerControlLabel == null) {
        break missingId;
      }

      id = R.id.car_center_control_tv;
      TextView centerControlValue = rootView.findViewById(id);
      if (centerControlValue == null) {
        break missingId;
      }

      id = R.id.car_chejia_label;
      TextView chejiaLabel = rootView.findViewById(id);
      if (chejiaLabel == null) {
        break missingId;
      }

      id = R.id.car_chejia_tv;
      TextView chejiaValue = rootView.findViewById(id);
      if (chejiaValue == null) {
        break missingId;
      }

      id = R.id.car_id_num_label;
      TextView idNumLabel = rootView.findViewById(id);
      if (idNumLabel == null) {
        break missingId;
      }

      id = R.id.car_id_num_tv;
      TextView idNumValue = rootView.findViewById(id);
      if (idNumValue == null) {
        break missingId;
      }

      id = R.id.car_infos;
      TextView carInfos = rootView.findViewById(id);
      if (carInfos == null) {
        break missingId;
      }

      // The four dividers are typed as plain View, so any widget declared under these ids
      // satisfies the lookup without a cast failure.
      id = R.id.mycar_h_line1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.mycar_h_line2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.mycar_h_line3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.mycar_h_line4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; a root of any type other than
      // ConstraintLayout makes this cast throw ClassCastException.
      return new PlrMyCarFragmentInfoLyBinding((ConstraintLayout) rootView, bindTimeLabel,
          bindTimeValue, centerControlLabel, centerControlValue, chejiaLabel, chejiaValue, idNumLabel,
          idNumValue, carInfos, divider1, divider2, divider3, divider4);
    }
    // Resolves the stored id to its resource name for the message; for example, a missing
    // car_infos reports a name of the form package:id/car_infos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
