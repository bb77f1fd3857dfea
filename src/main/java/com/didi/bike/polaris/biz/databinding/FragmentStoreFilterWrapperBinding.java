/*
 * Holds typed references to the store filter wrapper layout's content container and its
 * touch_outside view, under a FrameLayout root. inflate creates the root, and bind looks up both
 * children, building the holder only when both exist.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentStoreFilterWrapperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View touchOutside;

  private FragmentStoreFilterWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull View touchOutside) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreFilterWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreFilterWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params for the root; the explicit addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store_filter_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreFilterWrapperBinding bind(@NonNull View rootView) {
    int id;
    // content_container is checked before touch_outside, so if both are absent the error names
    // content_container.
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      View touchOutside = rootView.findViewById(id);
      if (touchOutside == null) {
        break missingId;
      }

      return new FragmentStoreFilterWrapperBinding((FrameLayout) rootView, contentContainer,
          touchOutside);
    }
    // This is reached only via break; id then holds the missing view's id, which is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
