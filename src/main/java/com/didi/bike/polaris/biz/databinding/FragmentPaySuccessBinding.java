/*
 * Gives typed access to the fragment_pay_success layout: a ConstraintLayout root with a confirm
 * button, a close image button, a success image, and title and subtitle texts. inflate creates the
 * tree and passes its root to bind, which looks up the five views in order. It builds the holder
 * when all exist and otherwise throws NullPointerException naming the first absent id.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentPaySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button btnConfirm;

  /**
   * Typed as ImageButton, so the img_close view in the layout must be an ImageButton or a subclass
   * for the cast in bind to succeed.
   */
  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentPaySuccessBinding(@NonNull ConstraintLayout root, @NonNull Button btnConfirm,
      @NonNull ImageButton imgClose, @NonNull ImageView imgSuccess, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.imgClose = imgClose;
    this.imgSuccess = imgSuccess;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root rather than parent, which bind
    // requires; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaySuccessBinding bind(@NonNull View rootView) {
    int id;
    // Example: if img_success is missing, btn_confirm and img_close were found, the block exits
    // with id set to R.id.img_success, and the tv_sub_title and tv_title lookups never run.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_success;
      ImageView imgSuccess = rootView.findViewById(id);
      if (imgSuccess == null) {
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

      return new FragmentPaySuccessBinding((ConstraintLayout) rootView, btnConfirm, imgClose,
          imgSuccess, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
