/*
 * Binds the car page layout, which nests two sub-bindings: the info section and the settings
 * section, each bound from the container view found under its own id. bind walks the ids in a
 * fixed order. For each nested area it first checks that the container exists, then hands the
 * container to the child's bind, which checks the child's own views. A failure inside a child
 * throws from the child's bind, so the message names the child's missing view rather than the
 * container.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrMyCarFragmentLyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView carBrandText;

  /**
   * Holds a binding rather than a view: its root is the view found under car_info_area, and its
   * fields reach into that subtree.
   */
  @NonNull
  public final PlrMyCarFragmentInfoLyBinding carInfoArea;

  @NonNull
  public final PlrMyCarFragmentSettingLyBinding carSettingsArea;

  @NonNull
  public final LinearLayout descContainer;

  @NonNull
  public final TextView carModelText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View hline1;

  @NonNull
  public final View hline2;

  @NonNull
  public final ImageView mycarLogo;

  @NonNull
  public final Button mycarUnbindBtn;

  @NonNull
  public final CenterTitleToolbar toolbar;

  private PlrMyCarFragmentLyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView carBrandText,
      @NonNull PlrMyCarFragmentInfoLyBinding carInfoArea,
      @NonNull PlrMyCarFragmentSettingLyBinding carSettingsArea,
      @NonNull LinearLayout descContainer, @NonNull TextView carModelText,
      @NonNull TextView dateText, @NonNull View hline1, @NonNull View hline2,
      @NonNull ImageView mycarLogo, @NonNull Button mycarUnbindBtn,
      @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.carBrandText = carBrandText;
    this.carInfoArea = carInfoArea;
    this.carSettingsArea = carSettingsArea;
    this.descContainer = descContainer;
    this.carModelText = carModelText;
    this.dateText = dateText;
    this.hline1 = hline1;
    this.hline2 = hline2;
    this.mycarLogo = mycarLogo;
    this.mycarUnbindBtn = mycarUnbindBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrMyCarFragmentLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrMyCarFragmentLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plr_my_car_fragment_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrMyCarFragmentLyBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, id holds its resource id.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // Only the presence of the container is checked here; its type is left to the child's bind,
      // which casts it to ConstraintLayout.
      id = R.id.car_info_area;
      View carInfoArea = rootView.findViewById(id);
      if (carInfoArea == null) {
        break missingId;
      }
      // The child is bound before the walk goes on, so a missing view inside the info section
      // throws here, before any later outer id is checked.
      PlrMyCarFragmentInfoLyBinding binding_carInfoArea = PlrMyCarFragmentInfoLyBinding.bind(carInfoArea);

      id = R.id.car_settings_area;
      View carSettingsArea = rootView.findViewById(id);
      if (carSettingsArea == null) {
        break missingId;
      }
      // Same pattern as the info area: if the container is missing, the walk breaks out with id
      // set to car_settings_area; if a view inside it is missing, the child's bind throws its own
      // exception.
      PlrMyCarFragmentSettingLyBinding binding_carSettingsArea = PlrMyCarFragmentSettingLyBinding.bind(carSettingsArea);

      id = R.id.mycar_desc_container;
      LinearLayout descContainer = rootView.findViewById(id);
      if (descContainer == null) {
        break missingId;
      }

      // The info and settings bindings also look up mycar_h_line1 and mycar_h_line2. This search
      // covers the whole tree below rootView, and findViewById returns the first match in
      // traversal order, which may lie inside a nested section.
      id = R.id.mycar_h_line1;
      View hline1 = rootView.findViewById(id);
      if (hline1 == null) {
        break missingId;
      }

      id = R.id.mycar_h_line2;
      View hline2 = rootView.findViewById(id);
      if (hline2 == null) {
        break missingId;
      }

      id = R.id.mycar_logo;
      ImageView mycarLogo = rootView.findViewById(id);
      if (mycarLogo == null) {
        break missingId;
      }

      id = R.id.mycar_unbind_btn;
      Button mycarUnbindBtn = rootView.findViewById(id);
      if (mycarUnbindBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCarBrand;
      TextView carBrandText = rootView.findViewById(id);
      if (carBrandText == null) {
        break missingId;
      }

      id = R.id.tvCarModel;
      TextView carModelText = rootView.findViewById(id);
      if (carModelText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      // Reached only after every outer lookup and both child binds succeed; the root must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new PlrMyCarFragmentLyBinding((ConstraintLayout) rootView, appBar, carBrandText,
          binding_carInfoArea, binding_carSettingsArea, descContainer, carModelText, dateText,
          hline1, hline2, mycarLogo, mycarUnbindBtn, toolbar);
    }
    // Reports only outer ids. Failures inside the nested sections have already been thrown, with
    // their own names, by the child's bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
