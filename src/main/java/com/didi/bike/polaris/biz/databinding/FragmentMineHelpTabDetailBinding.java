/*
 * Inflates and binds fragment_mine_help_tab_detail, keeping the CoordinatorLayout root and its app
 * bar, RecyclerView, toolbar and title text as final fields. bind looks the four views up by id
 * under the root in the order app_bar, recycle_common, toolbar, tv_problem_title and throws at the
 * first gap. A holder exists only when the layout has them all.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentMineHelpTabDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recycleCommon;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView tvProblemTitle;

  private FragmentMineHelpTabDetailBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView recycleCommon,
      @NonNull CenterTitleToolbar toolbar, @NonNull TextView tvProblemTitle) {
    this.root = root;
    this.appBar = appBar;
    this.recycleCommon = recycleCommon;
    this.toolbar = toolbar;
    this.tvProblemTitle = tvProblemTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineHelpTabDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is not attached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineHelpTabDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_help_tab_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineHelpTabDetailBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches the root and all its descendants, so these views may sit at any depth;
    // if an id appears more than once, the first match in the search is returned.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycle_common;
      RecyclerView recycleCommon = rootView.findViewById(id);
      if (recycleCommon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_problem_title;
      TextView tvProblemTitle = rootView.findViewById(id);
      if (tvProblemTitle == null) {
        break missingId;
      }

      return new FragmentMineHelpTabDetailBinding((CoordinatorLayout) rootView, appBar,
          recycleCommon, toolbar, tvProblemTitle);
    }
    // Reached only through a break; getResourceName turns the int id back into its
    // package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
