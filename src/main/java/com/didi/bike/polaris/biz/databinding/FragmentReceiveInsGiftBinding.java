/*
 * Holds typed references to the fragment_receive_ins_gift layout's close button, two guidelines
 * and content image, under a ConstraintLayout root. The inflate overloads inflate the layout and
 * pass its root to bind. bind checks the four children in order and throws a NullPointerException
 * naming the first one absent.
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

public final class FragmentReceiveInsGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Guideline guidelineBegin;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView contentImage;

  private FragmentReceiveInsGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnClose, @NonNull Guideline guidelineBegin,
      @NonNull Guideline guidelineEnd, @NonNull ImageView contentImage) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.guidelineBegin = guidelineBegin;
    this.guidelineEnd = guidelineEnd;
    this.contentImage = contentImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiveInsGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiveInsGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is given parent's layout params but is attached only by addView when attachToParent
    // is true; a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_receive_ins_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiveInsGiftBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_close, guideline_begin, guideline_end, then iv_content; when the block is
    // left early, id holds whichever failed, e.g. iv_content if only the image is absent.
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
      ImageView contentImage = rootView.findViewById(id);
      if (contentImage == null) {
        break missingId;
      }

      // Guidelines are views too, so they are found and held like the button and image; the root
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentReceiveInsGiftBinding((ConstraintLayout) rootView, btnClose,
          guidelineBegin, guidelineEnd, contentImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
