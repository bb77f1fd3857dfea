/*
 * Binds one car item: a LinearLayout holding an ImageView and five TextViews, resolved in bind and
 * kept as final fields so a caller can fill the item without further lookups. It is created either
 * through inflate, which always inflates unattached and attaches only on request, or through bind
 * on an already inflated item view.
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

public final class PlrMyCarItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carBrandText;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final TextView carIdText;

  @NonNull
  public final TextView carModelText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView myCarText;

  /**
   * The argument order here differs from both the field order and the lookup order in bind; five
   * parameters share the type TextView, so the call in bind must keep the positions matched.
   */
  private PlrMyCarItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView carBrandText,
      @NonNull ImageView carIcon, @NonNull TextView carIdText, @NonNull TextView carModelText,
      @NonNull TextView dateText, @NonNull TextView myCarText) {
    this.rootView = rootView;
    this.carBrandText = carBrandText;
    this.carIcon = carIcon;
    this.carIdText = carIdText;
    this.carModelText = carModelText;
    this.dateText = dateText;
    this.myCarText = myCarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrMyCarItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrMyCarItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, so bind works on the item's LinearLayout
    // and not on parent.
    View root = inflater.inflate(R.layout.plr_my_car_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrMyCarItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first one missing, id holds its resource id.
    int id;
    missingId: {
      // The lookups follow the id order, not the field order; the first absent id ends the search,
      // and the ids after it are never checked.
      id = R.id.carIcon;
      ImageView carIcon = rootView.findViewById(id);
      if (carIcon == null) {
        break missingId;
      }

      id = R.id.my_car_tv;
      TextView myCarText = rootView.findViewById(id);
      if (myCarText == null) {
        break missingId;
      }

      id = R.id.tvCarBrand;
      TextView carBrandText = rootView.findViewById(id);
      if (carBrandText == null) {
        break missingId;
      }

      id = R.id.tvCarId;
      TextView carIdText = rootView.findViewById(id);
      if (carIdText == null) {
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

      // Reached only when all six lookups succeed; a root of another type than LinearLayout makes
      // this cast throw ClassCastException.
      return new PlrMyCarItemViewBinding((LinearLayout) rootView, carBrandText, carIcon, carIdText,
          carModelText, dateText, myCarText);
    }
    // Converts the stored id into its resource name for the message; for example, a missing
    // tvCarId reports a name of the form package:id/tvCarId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
