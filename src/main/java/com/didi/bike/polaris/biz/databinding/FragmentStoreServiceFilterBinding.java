/*
 * Binds the views of the store service filter layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up five required children by ID. bind then returns a
 * binding holding them, or throws naming the first one that is absent. The root must be a
 * ConstraintLayout, because bind casts it to that type. All fields are final, so a binding stays
 * tied to the one tree it was built from.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentStoreServiceFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout actionArea;

  @NonNull
  public final GridView serviceList;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final TextView storeTagsTitle;

  private FragmentStoreServiceFilterBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout actionArea, @NonNull GridView serviceList, @NonNull Button btnOk,
      @NonNull Button btnReset, @NonNull TextView storeTagsTitle) {
    this.root = root;
    this.actionArea = actionArea;
    this.serviceList = serviceList;
    this.btnOk = btnOk;
    this.btnReset = btnReset;
    this.storeTagsTitle = storeTagsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentStoreServiceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreServiceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params suited to it. Attaching
    // is left false here and done by addView below, so a caller passing true must also pass a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_store_service_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreServiceFilterBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when control breaks out of the block it still holds
    // the ID of the view that was not found. For example, a missing GridView leaves id at
    // R.id.service_list, and the message names that resource.
    int id;
    missingId: {
      id = R.id.action_area;
      LinearLayout actionArea = rootView.findViewById(id);
      if (actionArea == null) {
        break missingId;
      }

      id = R.id.service_list;
      GridView serviceList = rootView.findViewById(id);
      if (serviceList == null) {
        break missingId;
      }

      id = R.id.store_filter_bottom_btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.store_filter_bottom_btn_reset;
      Button btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.store_tags_title;
      TextView storeTagsTitle = rootView.findViewById(id);
      if (storeTagsTitle == null) {
        break missingId;
      }

      return new FragmentStoreServiceFilterBinding((ConstraintLayout) rootView, actionArea,
          serviceList, btnOk, btnReset, storeTagsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
