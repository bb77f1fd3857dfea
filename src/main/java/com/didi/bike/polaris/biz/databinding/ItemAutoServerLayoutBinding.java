/*
 * Keeps references to the views of the item_auto_server_layout layout: a RecyclerView and three
 * TextViews, one of which is named btnPurchaseHistory. inflate creates the tree and calls bind.
 * bind finds each view by id in order and either builds the binding or throws with the resource
 * name of the first id it could not find.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class ItemAutoServerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView despite its name, and the lookup assigns to TextView, so the layout may
   * hold a TextView or any subclass, Button included, under btn_purchase_history.
   */
  @NonNull
  public final TextView btnPurchaseHistory;

  /**
   * The binding only holds this list; the shown code never sets an adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView recycleServer;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ItemAutoServerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnPurchaseHistory, @NonNull RecyclerView recycleServer,
      @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPurchaseHistory = btnPurchaseHistory;
    this.recycleServer = recycleServer;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoServerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoServerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attachment is done manually below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_auto_server_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoServerLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // On the first null lookup the block is left with id still naming that view, and the later
    // lookups never run.
    missingId: {
      id = R.id.btn_purchase_history;
      TextView btnPurchaseHistory = rootView.findViewById(id);
      if (btnPurchaseHistory == null) {
        break missingId;
      }

      id = R.id.recycle_server;
      RecyclerView recycleServer = rootView.findViewById(id);
      if (recycleServer == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ItemAutoServerLayoutBinding((ConstraintLayout) rootView, btnPurchaseHistory,
          recycleServer, tvTip, tvTitle);
    }
    // Converts the failing id into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
