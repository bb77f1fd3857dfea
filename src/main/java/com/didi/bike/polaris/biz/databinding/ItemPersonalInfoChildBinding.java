/*
 * Binds the item_personal_info_child layout, a LinearLayout root with six TextViews, and exposes
 * each as a final field. inflate produces the view tree and passes it to bind, while bind works on
 * any existing tree. bind finds each child by ID and creates the binding only if all six are
 * present; otherwise it throws at the first one it cannot find. No text or listener is set here,
 * so callers fill the views.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class ItemPersonalInfoChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvPurpose;

  @NonNull
  public final TextView tvScenes;

  @NonNull
  public final TextView tvTitle;

  private ItemPersonalInfoChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCondition, @NonNull TextView tvContent, @NonNull TextView tvMain,
      @NonNull TextView tvPurpose, @NonNull TextView tvScenes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCondition = tvCondition;
    this.tvContent = tvContent;
    this.tvMain = tvMain;
    this.tvPurpose = tvPurpose;
    this.tvScenes = tvScenes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalInfoChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached; the
    // caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalInfoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only. attachToParent adds the root afterwards
    // through addView, so that flag must not be true when parent is null.
    View root = inflater.inflate(R.layout.item_personal_info_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalInfoChildBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order. If tv_main is the first one absent, the views already found
    // for tv_condition and tv_content are discarded, and the exception names tv_main.
    missingId: {
      id = R.id.tv_condition;
      // findViewById is generic, so a view that has this ID but is not a TextView fails with a
      // ClassCastException at the assignment, not with the missing-view exception.
      TextView tvCondition = rootView.findViewById(id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_main;
      TextView tvMain = rootView.findViewById(id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tv_purpose;
      TextView tvPurpose = rootView.findViewById(id);
      if (tvPurpose == null) {
        break missingId;
      }

      id = R.id.tv_scenes;
      TextView tvScenes = rootView.findViewById(id);
      if (tvScenes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemPersonalInfoChildBinding((LinearLayout) rootView, tvCondition, tvContent,
          tvMain, tvPurpose, tvScenes, tvTitle);
    }
    // getResourceName converts the numeric ID into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
