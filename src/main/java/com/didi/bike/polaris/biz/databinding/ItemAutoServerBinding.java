/*
 * Holds references to the views of the item_auto_server layout. inflate passes the new tree to
 * bind, which looks up btn_buy, tv_price, tv_special_price, tv_status and tv_useful_date by id and
 * throws, naming the first one that is missing. contentLayout is never looked up: it is the root
 * view itself, so contentLayout and getRoot return the same object.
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

public final class ItemAutoServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuy;

  /**
   * The same instance as rootView, so a change made through either reference affects the one view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSpecialPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUsefulDate;

  private ItemAutoServerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBuy,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView tvPrice,
      @NonNull TextView tvSpecialPrice, @NonNull TextView tvStatus, @NonNull TextView tvUsefulDate) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.contentLayout = contentLayout;
    this.tvPrice = tvPrice;
    this.tvSpecialPrice = tvSpecialPrice;
    this.tvStatus = tvStatus;
    this.tvUsefulDate = tvUsefulDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auto_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoServerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      // No id lookup here, because the root serves as contentLayout. If btn_buy was found but the
      // root is not a ConstraintLayout, this cast throws ClassCastException before the price views
      // are searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_special_price;
      TextView tvSpecialPrice = rootView.findViewById(id);
      if (tvSpecialPrice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_useful_date;
      TextView tvUsefulDate = rootView.findViewById(id);
      if (tvUsefulDate == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentLayout.
      return new ItemAutoServerBinding((ConstraintLayout) rootView, btnBuy, contentLayout, tvPrice,
          tvSpecialPrice, tvStatus, tvUsefulDate);
    }
    // The failing id is reported by resource name, so a missing tv_price, for example, shows its
    // entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
