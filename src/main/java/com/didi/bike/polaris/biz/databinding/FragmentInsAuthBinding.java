/*
 * Maps the `R.layout.fragment_ins_auth` screen to typed references: agree and disagree buttons,
 * two guidelines, a banner image, and title, subtitle and content text views. `inflate` builds the
 * tree and calls `bind`. `bind` resolves all eight children by id in a fixed order and either
 * returns a fully populated binding or throws naming the first id it could not find. Unlike the
 * other bindings in this package that root at a `CoordinatorLayout`, this root is a
 * `ConstraintLayout`, and there is no app bar or toolbar.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentInsAuthBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed through `getRoot` as `ConstraintLayout`; code that
   * expects a `CoordinatorLayout` root will not fit this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnDisagree;

  /**
   * The two guidelines are separate required views: a layout missing either one fails `bind` at
   * `guideline_begin` or `guideline_end` respectively.
   */
  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvAuthContent;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentInsAuthBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAgree,
      @NonNull Button btnDisagree, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull ImageView ivBanner,
      @NonNull TextView tvAuthContent, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.ivBanner = ivBanner;
    this.tvAuthContent = tvAuthContent;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent, so the root gets no
    // container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The explicit `addView` below does it, and it
    // dereferences `parent`, so `attachToParent` true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ins_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, keeping its id.
    int id;
    // Each failed check breaks out of this block with `id` still set to the view just searched
    // for; the order matters only for which missing view is named when several are absent.
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_disagree;
      Button btnDisagree = rootView.findViewById(id);
      if (btnDisagree == null) {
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

      id = R.id.iv_banner;
      ImageView ivBanner = rootView.findViewById(id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tv_auth_content;
      TextView tvAuthContent = rootView.findViewById(id);
      if (tvAuthContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to `ConstraintLayout` without a check, so inflating a layout with a
      // different top-level type throws `ClassCastException` after all lookups succeed.
      return new FragmentInsAuthBinding((ConstraintLayout) rootView, btnAgree, btnDisagree,
          guidelineBegin, guidelineEnd, ivBanner, tvAuthContent, tvSubTitle, tvTitle);
    }
    // The resource name comes back in package:type/entry form, for example ending in id/tv_title
    // when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
