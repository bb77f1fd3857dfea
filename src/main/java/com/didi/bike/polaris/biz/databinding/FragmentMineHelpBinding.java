/*
 * Holds typed references to the fragment_mine_help layout's app bar, question RecyclerView and
 * toolbar under a CoordinatorLayout root. bind resolves the three ids in order and throws
 * NullPointerException naming the first one not found. Any holder obtained through inflate or bind
 * therefore has every field non-null.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentMineHelpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recycleQuestion;

  @NonNull
  public final CenterTitleToolbar toolbar;

  private FragmentMineHelpBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull RecyclerView recycleQuestion, @NonNull CenterTitleToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.recycleQuestion = recycleQuestion;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_help, parent, false);
    // When attachToParent is true, parent must not be null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineHelpBinding bind(@NonNull View rootView) {
    // Only set inside the block; after a break it names the lookup that returned null.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.recycle_question;
      RecyclerView recycleQuestion = rootView.findViewById(id);
      if (recycleQuestion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById returns whatever view carries this id and the assignment casts it, so a view
      // that is not a CenterTitleToolbar throws ClassCastException instead of reaching the
      // missing-id path.
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentMineHelpBinding((CoordinatorLayout) rootView, appBar, recycleQuestion,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
