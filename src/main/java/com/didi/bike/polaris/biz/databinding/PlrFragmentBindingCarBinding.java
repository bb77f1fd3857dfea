/*
 * Holds typed references to the views of the plr_fragment_binding_car layout: the app bar and
 * toolbar, the vehicle image with brand, model and number texts, the agreement checkbox and texts,
 * the confirm view, and two ConstraintLayout groups. A caller either goes through an inflate
 * overload, which funnels into bind, or calls bind on a view it already has. Bind resolves
 * thirteen ids in a fixed order, and the constructor only stores the results.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrFragmentBindingCarBinding implements ViewBinding {
  /**
   * Held as a ConstraintLayout because bind casts the root to that type; getRoot hands back this
   * same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as TextView, not Button, so btn_confirm may resolve to any TextView subclass. A view of
   * another type makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final ImageView vehicleImage;

  /**
   * The toolbar id must resolve to a CenterTitleToolbar or a subclass of it, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView infoCollectTips;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView vehicleBrand;

  @NonNull
  public final TextView vehicleModel;

  @NonNull
  public final TextView vehicleNo;

  @NonNull
  public final ConstraintLayout infoCollectLayout;

  @NonNull
  public final ConstraintLayout vehicleInfoLayout;

  private PlrFragmentBindingCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView confirmButton,
      @NonNull CheckBox agreeCheckBox, @NonNull ImageView vehicleImage,
      @NonNull CenterTitleToolbar toolbar, @NonNull TextView agreementText,
      @NonNull TextView infoCollectTips, @NonNull TextView subTitle,
      @NonNull TextView vehicleBrand, @NonNull TextView vehicleModel, @NonNull TextView vehicleNo,
      @NonNull ConstraintLayout infoCollectLayout, @NonNull ConstraintLayout vehicleInfoLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.confirmButton = confirmButton;
    this.agreeCheckBox = agreeCheckBox;
    this.vehicleImage = vehicleImage;
    this.toolbar = toolbar;
    this.agreementText = agreementText;
    this.infoCollectTips = infoCollectTips;
    this.subTitle = subTitle;
    this.vehicleBrand = vehicleBrand;
    this.vehicleModel = vehicleModel;
    this.vehicleNo = vehicleNo;
    this.infoCollectLayout = infoCollectLayout;
    this.vehicleInfoLayout = vehicleInfoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrFragmentBindingCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root comes back unattached and the caller must
    // add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrFragmentBindingCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here because an attaching inflate returns the parent, not the new root,
    // and bind must see the new root. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.plr_fragment_binding_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrFragmentBindingCarBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // Each null result breaks out with id still holding the id just tried, so only the first
    // missing view of the thirteen is reported. If cb_agree and tv_vehicle_no are both absent, the
    // exception names cb_agree, and the later lookups never run.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.img_vehicle;
      ImageView vehicleImage = rootView.findViewById(id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_info_collect_tips;
      TextView infoCollectTips = rootView.findViewById(id);
      if (infoCollectTips == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_brand;
      TextView vehicleBrand = rootView.findViewById(id);
      if (vehicleBrand == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_model;
      TextView vehicleModel = rootView.findViewById(id);
      if (vehicleModel == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_no;
      TextView vehicleNo = rootView.findViewById(id);
      if (vehicleNo == null) {
        break missingId;
      }

      id = R.id.vg_info_collect;
      ConstraintLayout infoCollectLayout = rootView.findViewById(id);
      if (infoCollectLayout == null) {
        break missingId;
      }

      id = R.id.vg_vehicle_info;
      ConstraintLayout vehicleInfoLayout = rootView.findViewById(id);
      if (vehicleInfoLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. A root of any other type throws
      // ClassCastException here, and only after every lookup has passed.
      return new PlrFragmentBindingCarBinding((ConstraintLayout) rootView, appBar, confirmButton,
          agreeCheckBox, vehicleImage, toolbar, agreementText, infoCollectTips, subTitle,
          vehicleBrand, vehicleModel, vehicleNo, infoCollectLayout, vehicleInfoLayout);
    }
    // This point is reached only by a break, so id always holds the id of a lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
