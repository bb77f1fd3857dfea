/*
 * Gives typed access to the item_purchase_history layout, a FrameLayout root with a
 * ConstraintLayout and five TextViews found inside it. Both inflate overloads inflate the layout,
 * may add it to a parent, and pass it to bind. bind looks up the six children in order and throws
 * on the first absent one, so a binding either has every field filled or is never created. The
 * ConstraintLayout is exposed next to the text views so callers can work with that container too.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class ItemPurchaseHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPayDate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUsefulDate;

  private ItemPurchaseHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clLayout, @NonNull TextView tvName, @NonNull TextView tvPayDate,
      @NonNull TextView tvPrice, @NonNull TextView tvStatus, @NonNull TextView tvUsefulDate) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.tvName = tvName;
    this.tvPayDate = tvPayDate;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvUsefulDate = tvUsefulDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params; the root is added later, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the code after this block, with id set to the ID just tried.
    missingId: {
      // cl_layout is checked first, so if it and any text view are all absent, the exception names
      // cl_layout.
      id = R.id.cl_layout;
      ConstraintLayout clLayout = rootView.findViewById(id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pay_date;
      TextView tvPayDate = rootView.findViewById(id);
      if (tvPayDate == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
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

      // The cast requires the root view to be a FrameLayout; a different root type causes a
      // ClassCastException.
      return new ItemPurchaseHistoryBinding((FrameLayout) rootView, clLayout, tvName, tvPayDate,
          tvPrice, tvStatus, tvUsefulDate);
    }
    // getResourceName gives the full package-qualified name of the ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
