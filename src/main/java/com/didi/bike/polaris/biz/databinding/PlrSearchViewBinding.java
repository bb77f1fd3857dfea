/*
 * Holds references to every named view in the plr_search_view layout, all under a RelativeLayout
 * root. They are a header, a result list, an empty/error view, a progress area with its bar and
 * message, and a title shadow view. The two inflate overloads both delegate to bind, which fetches
 * the eight children one by one in declaration order. It builds the binding only after each child
 * is found. Each inflate call produces a fresh view tree and a fresh binding.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.error.ErrorView;
import com.didi.bike.polaris.biz.widgets.search.SearchHeaderView;

public final class PlrSearchViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorView emptyViewError;

  @NonNull
  public final SearchHeaderView headerViewTitle;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final RecyclerView listContent;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final View titleShadowView;

  private PlrSearchViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorView emptyViewError, @NonNull SearchHeaderView headerViewTitle,
      @NonNull RelativeLayout layoutContent, @NonNull RelativeLayout layoutProgress,
      @NonNull RecyclerView listContent, @NonNull ProgressBar progressbar,
      @NonNull TextView textMessage, @NonNull View titleShadowView) {
    this.rootView = rootView;
    this.emptyViewError = emptyViewError;
    this.headerViewTitle = headerViewTitle;
    this.layoutContent = layoutContent;
    this.layoutProgress = layoutProgress;
    this.listContent = listContent;
    this.progressbar = progressbar;
    this.textMessage = textMessage;
    this.titleShadowView = titleShadowView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to build params for, so
    // callers attaching the view later must supply their own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when a parent is given, so the call returns the layout root
    // and not the parent; that root is what bind needs.
    View root = inflater.inflate(R.layout.plr_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrSearchViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookups stop at the first failure. If both header_view_title and list_content are absent,
      // the exception names header_view_title because it is checked earlier.
      ErrorView emptyViewError = rootView.findViewById(id = R.id.empty_view_error);
      if (emptyViewError == null) {
        break missingId;
      }

      SearchHeaderView headerViewTitle = rootView.findViewById(id = R.id.header_view_title);
      if (headerViewTitle == null) {
        break missingId;
      }

      RelativeLayout layoutContent = rootView.findViewById(id = R.id.layout_content);
      if (layoutContent == null) {
        break missingId;
      }

      RelativeLayout layoutProgress = rootView.findViewById(id = R.id.layout_progress);
      if (layoutProgress == null) {
        break missingId;
      }

      RecyclerView listContent = rootView.findViewById(id = R.id.list_content);
      if (listContent == null) {
        break missingId;
      }

      ProgressBar progressbar = rootView.findViewById(id = R.id.progressbar);
      if (progressbar == null) {
        break missingId;
      }

      TextView textMessage = rootView.findViewById(id = R.id.text_message);
      if (textMessage == null) {
        break missingId;
      }

      View titleShadowView = rootView.findViewById(id = R.id.title_shadow_view);
      if (titleShadowView == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all eight lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new PlrSearchViewBinding((RelativeLayout) rootView, emptyViewError, headerViewTitle,
          layoutContent, layoutProgress, listContent, progressbar, textMessage, titleShadowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
