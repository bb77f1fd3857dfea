/*
 * Holds direct references to the retry button and the error text inside the
 * plr_page_state_error_item layout, whose root must be a LinearLayout. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or call bind on a view
 * tree they already have. bind looks up each child by id and fails fast, naming the first id it
 * cannot find.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrPageStateErrorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final TextView tvError;

  private PlrPageStateErrorItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrPageStateErrorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrPageStateErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a given parent supply layout params. The view
    // is then added by hand below, so attachToParent set with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.plr_page_state_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrPageStateErrorItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      Button btnRetry = rootView.findViewById(id = R.id.btn_retry);
      if (btnRetry == null) {
        break missingId;
      }

      TextView tvError = rootView.findViewById(id = R.id.tv_error);
      if (tvError == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after both lookups have passed.
      return new PlrPageStateErrorItemBinding((LinearLayout) rootView, btnRetry, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
