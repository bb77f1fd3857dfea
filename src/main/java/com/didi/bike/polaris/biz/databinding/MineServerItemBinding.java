/*
 * Binds the mine_server_item layout, a LinearLayout root holding three FrameLayout children, and
 * exposes each as a typed field. inflate inflates the layout and passes it to bind, which finds
 * the three children in order and builds the binding only when all are present. The children are
 * typed as FrameLayout containers rather than Button views, so any click listener has to be set on
 * these FrameLayouts.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class MineServerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnHelp;

  @NonNull
  public final FrameLayout btnInsurance;

  @NonNull
  public final FrameLayout btnRepair;

  private MineServerItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnHelp,
      @NonNull FrameLayout btnInsurance, @NonNull FrameLayout btnRepair) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnInsurance = btnInsurance;
    this.btnRepair = btnRepair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineServerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is a separate addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mine_server_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineServerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_help, btn_insurance, btn_repair, and the first one absent ends the block with
    // id set to it.
    missingId: {
      id = R.id.btn_help;
      FrameLayout btnHelp = rootView.findViewById(id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_insurance;
      FrameLayout btnInsurance = rootView.findViewById(id);
      if (btnInsurance == null) {
        break missingId;
      }

      id = R.id.btn_repair;
      FrameLayout btnRepair = rootView.findViewById(id);
      if (btnRepair == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout.
      return new MineServerItemBinding((LinearLayout) rootView, btnHelp, btnInsurance, btnRepair);
    }
    // Converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
