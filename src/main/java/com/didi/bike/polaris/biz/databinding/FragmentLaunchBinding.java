/*
 * Maps the launch screen layout `R.layout.fragment_launch` to typed references for a container, a
 * bottom logo image and a text view. `inflate` builds the tree and calls `bind`, which finds these
 * three children by id and either returns them wrapped together or throws naming the first one
 * missing. The root is a `ConstraintLayout`, and there is no toolbar or app bar to bind.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentLaunchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain `FrameLayout`, so callers add their own content into it at runtime; the
   * layout itself only has to provide the container.
   */
  @NonNull
  public final FrameLayout launchAdIvContainer;

  @NonNull
  public final ImageView launchBottomLogo;

  @NonNull
  public final TextView launchSkipTv;

  private FragmentLaunchBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout launchAdIvContainer, @NonNull ImageView launchBottomLogo,
      @NonNull TextView launchSkipTv) {
    this.rootView = rootView;
    this.launchAdIvContainer = launchAdIvContainer;
    this.launchBottomLogo = launchBottomLogo;
    this.launchSkipTv = launchSkipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below instead of by the inflater; `attachToParent` true with a
    // null parent fails at `addView`.
    View root = inflater.inflate(R.layout.fragment_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLaunchBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, keeping its id.
    int id;
    // Each lookup reassigns `id` before searching, so the error below always refers to the view
    // that was actually missing, and to the earliest one in this order.
    missingId: {
      id = R.id.launch_ad_iv_container;
      FrameLayout launchAdIvContainer = rootView.findViewById(id);
      if (launchAdIvContainer == null) {
        break missingId;
      }

      id = R.id.launch_bottom_logo;
      ImageView launchBottomLogo = rootView.findViewById(id);
      if (launchBottomLogo == null) {
        break missingId;
      }

      id = R.id.launch_skip_tv;
      TextView launchSkipTv = rootView.findViewById(id);
      if (launchSkipTv == null) {
        break missingId;
      }

      // The unchecked cast assumes a `ConstraintLayout` root; any other top-level type throws
      // `ClassCastException` after the lookups pass.
      return new FragmentLaunchBinding((ConstraintLayout) rootView, launchAdIvContainer,
          launchBottomLogo, launchSkipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
