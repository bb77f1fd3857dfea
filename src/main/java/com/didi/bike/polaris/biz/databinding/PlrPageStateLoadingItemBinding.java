/*
 * Wraps the plr_page_state_loading_item layout, a LinearLayout root holding a progress bar and a
 * loading text view, so callers reach both without repeated lookups. Both inflate paths funnel
 * into bind, which checks the progress bar first and then the text. When both are missing, the
 * reported id is therefore loading_progress.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrPageStateLoadingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView tvLoading;

  private PlrPageStateLoadingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrPageStateLoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to build layout params
    // from, and whoever adds the view later must size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrPageStateLoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plr_page_state_loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrPageStateLoadingItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      ProgressBar loadingProgress = rootView.findViewById(id = R.id.loading_progress);
      if (loadingProgress == null) {
        break missingId;
      }

      TextView tvLoading = rootView.findViewById(id = R.id.tv_loading);
      if (tvLoading == null) {
        break missingId;
      }

      return new PlrPageStateLoadingItemBinding((LinearLayout) rootView, loadingProgress, tvLoading);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view, for example the tv_loading id when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
