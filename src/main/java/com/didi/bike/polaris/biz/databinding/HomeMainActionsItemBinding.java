/*
 * Keeps references to the nine child views of the home_main_actions_item layout, whose root is a
 * LinearLayout rather than a ConstraintLayout. inflate creates the tree and passes it to bind.
 * bind looks each child up by id, stops at the first one it cannot find and throws with that id's
 * resource name; otherwise it passes all nine to the private constructor. getRoot is typed
 * LinearLayout, so callers get that type without casting.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class HomeMainActionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under action_she_fang_area; the id is spelled differently from the field name.
   */
  @NonNull
  public final FrameLayout actionShefangArea;

  @NonNull
  public final ImageButton btnCushionLock;

  /**
   * Found under btn_she_fang, not under an id spelled like the field.
   */
  @NonNull
  public final ImageButton btnShefang;

  @NonNull
  public final FrameLayout cushionLockArea;

  @NonNull
  public final FrameLayout mainLockArea;

  @NonNull
  public final ProgressBar pbMainLock;

  @NonNull
  public final TextView tvMainLock;

  @NonNull
  public final ImageView vCushionLockProgress;

  /**
   * Found under v_she_fang_progress, with the same difference in spelling as the other Shefang
   * fields.
   */
  @NonNull
  public final ImageView vShefangProgress;

  private HomeMainActionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionShefangArea, @NonNull ImageButton btnCushionLock,
      @NonNull ImageButton btnShefang, @NonNull FrameLayout cushionLockArea,
      @NonNull FrameLayout mainLockArea, @NonNull ProgressBar pbMainLock,
      @NonNull TextView tvMainLock, @NonNull ImageView vCushionLockProgress,
      @NonNull ImageView vShefangProgress) {
    this.rootView = rootView;
    this.actionShefangArea = actionShefangArea;
    this.btnCushionLock = btnCushionLock;
    this.btnShefang = btnShefang;
    this.cushionLockArea = cushionLockArea;
    this.mainLockArea = mainLockArea;
    this.pbMainLock = pbMainLock;
    this.tvMainLock = tvMainLock;
    this.vCushionLockProgress = vCushionLockProgress;
    this.vShefangProgress = vShefangProgress;
  }

  /**
   * Narrows the return type declared by ViewBinding to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMainActionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMainActionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately below, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_main_actions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMainActionsItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookups run in declaration order. Example: if btn_she_fang is absent,
    // action_she_fang_area and btn_cushion_lock are found, the third lookup breaks out with id
    // equal to R.id.btn_she_fang, and that name is reported.
    missingId: {
      id = R.id.action_she_fang_area;
      FrameLayout actionShefangArea = rootView.findViewById(id);
      if (actionShefangArea == null) {
        break missingId;
      }

      id = R.id.btn_cushion_lock;
      ImageButton btnCushionLock = rootView.findViewById(id);
      if (btnCushionLock == null) {
        break missingId;
      }

      id = R.id.btn_she_fang;
      ImageButton btnShefang = rootView.findViewById(id);
      if (btnShefang == null) {
        break missingId;
      }

      id = R.id.cushion_lock_area;
      FrameLayout cushionLockArea = rootView.findViewById(id);
      if (cushionLockArea == null) {
        break missingId;
      }

      id = R.id.main_lock_area;
      FrameLayout mainLockArea = rootView.findViewById(id);
      if (mainLockArea == null) {
        break missingId;
      }

      id = R.id.pb_main_lock;
      ProgressBar pbMainLock = rootView.findViewById(id);
      if (pbMainLock == null) {
        break missingId;
      }

      id = R.id.tv_main_lock;
      TextView tvMainLock = rootView.findViewById(id);
      if (tvMainLock == null) {
        break missingId;
      }

      id = R.id.v_cushion_lock_progress;
      ImageView vCushionLockProgress = rootView.findViewById(id);
      if (vCushionLockProgress == null) {
        break missingId;
      }

      id = R.id.v_she_fang_progress;
      ImageView vShefangProgress = rootView.findViewById(id);
      if (vShefangProgress == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a layout whose root has another type fails here with
      // ClassCastException after every child was found.
      return new HomeMainActionsItemBinding((LinearLayout) rootView, actionShefangArea,
          btnCushionLock, btnShefang, cushionLockArea, mainLockArea, pbMainLock, tvMainLock,
          vCushionLockProgress, vShefangProgress);
    }
    // Reports the failing id by its resource name instead of by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
