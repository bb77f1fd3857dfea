/*
 * Holds the views of the Bluetooth-key instruction layout: an app bar, a toolbar, an action
 * button, an image and a text, all under a CoordinatorLayout root. Creation goes through inflate,
 * which inflates R.layout.fragment_bluetooth_key_instruction, optionally adds it to a parent, and
 * then calls bind. bind checks that all five child views exist before building the instance.
 * Because every field is required, a layout lacking any of these ids cannot be bound at all.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentBluetoothKeyInstructionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView instructionImage;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView instructionText;

  private FragmentBluetoothKeyInstructionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button actionButton,
      @NonNull ImageView instructionImage, @NonNull CenterTitleToolbar toolbar,
      @NonNull TextView instructionText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.instructionImage = instructionImage;
    this.toolbar = toolbar;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothKeyInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothKeyInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root from the parent's
    // layout params without adding it; when attachToParent is true, the parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.fragment_bluetooth_key_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothKeyInstructionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Five ids are checked in the order app bar, action button, image, toolbar, text. The first
    // one that findViewById cannot find anywhere under rootView ends the block and is the one
    // named in the exception.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iv_instruction;
      ImageView instructionImage = rootView.findViewById(id);
      if (instructionImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView instructionText = rootView.findViewById(id);
      if (instructionText == null) {
        break missingId;
      }

      return new FragmentBluetoothKeyInstructionBinding((CoordinatorLayout) rootView, appBar,
          actionButton, instructionImage, toolbar, instructionText);
    }
    // getResourceName returns the full package:type/entry name of the id, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
