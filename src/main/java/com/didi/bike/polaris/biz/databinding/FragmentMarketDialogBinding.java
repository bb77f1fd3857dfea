/*
 * Inflates fragment_market_dialog and exposes its close button, two guidelines and content image
 * as typed fields beside the ConstraintLayout root. inflate feeds the new root to bind, which
 * checks the four views in order and either builds the holder or throws. Only the three-argument
 * inflate places the root in a parent.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentMarketDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView ivContent;

  private FragmentMarketDialogBinding(@NonNull ConstraintLayout root,
      @NonNull ImageButton btnClose, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull ImageView ivContent) {
    this.root = root;
    this.btnClose = btnClose;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMarketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form leaves the root detached and without a parent's layout params, since
    // LayoutInflater builds those only when given a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_market_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.guideline_begin;
      Guideline guidelineBegin = rootView.findViewById(id);
      if (guidelineBegin == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = rootView.findViewById(id);
      if (ivContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new FragmentMarketDialogBinding((ConstraintLayout) rootView, btnClose,
          guidelineBegin, guidelineEnd, ivContent);
    }
    // getResourceName returns the id's full resource name in the form package:type/entry; if
    // guideline_end is the first id not found, btn_close and guideline_begin have already passed
    // and the message ends with id/guideline_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
