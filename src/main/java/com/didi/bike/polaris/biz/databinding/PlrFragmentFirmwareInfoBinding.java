/*
 * Binds the plr_fragment_firmware_info layout: an app bar with a CenterTitleToolbar, a title text
 * and a RecyclerView for the content list. Inflate builds the view tree and passes its root to
 * bind. Bind resolves the four ids in order and builds the binding, or throws an exception naming
 * the first id absent.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrFragmentFirmwareInfoBinding implements ViewBinding {
  /**
   * A LinearLayout because bind casts the root to that type; a layout whose root is anything else
   * fails that cast with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView contentTitle;

  private PlrFragmentFirmwareInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView contentList,
      @NonNull CenterTitleToolbar toolbar, @NonNull TextView contentTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentList = contentList;
    this.toolbar = toolbar;
    this.contentTitle = contentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrFragmentFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrFragmentFirmwareInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an attaching inflate returns the parent instead of the new root
    // that bind needs. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.plr_fragment_firmware_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrFragmentFirmwareInfoBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // If rv_content is missing, id still holds rv_content when the block is left, and the toolbar
    // and tv_content_title lookups are skipped.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView contentList = rootView.findViewById(id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      return new PlrFragmentFirmwareInfoBinding((LinearLayout) rootView, appBar, contentList,
          toolbar, contentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
