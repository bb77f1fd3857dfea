/*
 * Binds the store-not-found layout. inflate builds the tree from its resource, and bind finds a
 * guideline and a text view by ID, reusing the root itself as the container field. A missing child
 * makes bind throw with that child's resource name. A root that is not a ConstraintLayout makes
 * the casts fail.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class FragmentStoreServiceNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView noOpenText;

  private FragmentStoreServiceNotFoundBinding(@NonNull ConstraintLayout root,
      @NonNull Guideline guideline, @NonNull ConstraintLayout container,
      @NonNull TextView noOpenText) {
    this.root = root;
    this.guideline = guideline;
    this.container = container;
    this.noOpenText = noOpenText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentStoreServiceNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreServiceNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params. The
    // addView below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store_service_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreServiceNotFoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.h_guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // The root view itself doubles as the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.store_no_open_tv;
      TextView noOpenText = rootView.findViewById(id);
      if (noOpenText == null) {
        break missingId;
      }

      // root and container receive the same object, so getRoot() and the container field refer to
      // one view.
      return new FragmentStoreServiceNotFoundBinding((ConstraintLayout) rootView, guideline,
          container, noOpenText);
    }
    // This is reached only through break, with id holding the last ID tried: either the
    // guideline's or the text view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
