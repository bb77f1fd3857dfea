package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

/**
 * The type Plr fragment mall binding.
 */
public final class PlrFragmentMallBinding implements ViewBinding {

  /**
   * rootView and container hold the same ConstraintLayout object; this layout binds no child
   * views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  private PlrFragmentMallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate plr fragment mall binding.
   *
   * @param inflater the inflater
   * @return the plr fragment mall binding
   */
  @NonNull
  public static PlrFragmentMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate plr fragment mall binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the plr fragment mall binding
   */
  @NonNull
  public static PlrFragmentMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without adding the view. Attaching happens
    // below only when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.plr_fragment_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind plr fragment mall binding.
   *
   * @param rootView the root view
   * @return the plr fragment mall binding
   */
  @NonNull
  public static PlrFragmentMallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new PlrFragmentMallBinding((ConstraintLayout) rootView, container);
  }
}
