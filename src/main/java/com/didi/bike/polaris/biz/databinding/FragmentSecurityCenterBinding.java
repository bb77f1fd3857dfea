/*
 * Holds typed references to the security center layout: app bar, toolbar, state icon, title,
 * highlighted subtitle, tabs and a ViewPager2 for the content. inflate produces the root view, and
 * bind resolves the seven required children. A caller gets either a complete holder or a
 * NullPointerException that names the first id not found. The fields are fixed after construction,
 * and the holder adds no behavior beyond getRoot.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.didi.bike.utils.widget.HighlightTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSecurityCenterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ViewPager2 contentPager;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final HighlightTextView stateSubtitle;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CenterTitleToolbar toolbar;

  /**
   * Arguments are positional and follow field order rather than bind's lookup order, so a change
   * here needs the call in bind changed to match.
   */
  private FragmentSecurityCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ViewPager2 contentPager, @NonNull ImageView stateIcon,
      @NonNull HighlightTextView stateSubtitle, @NonNull TextView stateTitle,
      @NonNull TabLayout tabs, @NonNull CenterTitleToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentPager = contentPager;
    this.stateIcon = stateIcon;
    this.stateSubtitle = stateSubtitle;
    this.stateTitle = stateTitle;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached; attaching is left to
    // addView, so a null parent is fine only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_security_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityCenterBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order app_bar, iv_state, tabs, toolbar, tv_state_subtitle,
    // tv_state_title, vp_content; the first null breaks out with id still set to it, e.g. a layout
    // lacking both tabs and vp_content reports tabs.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_state_subtitle;
      HighlightTextView stateSubtitle = rootView.findViewById(id);
      if (stateSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_state_title;
      TextView stateTitle = rootView.findViewById(id);
      if (stateTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 contentPager = rootView.findViewById(id);
      if (contentPager == null) {
        break missingId;
      }

      // contentPager was found last but is passed second, matching the constructor.
      return new FragmentSecurityCenterBinding((CoordinatorLayout) rootView, appBar, contentPager,
          stateIcon, stateSubtitle, stateTitle, tabs, toolbar);
    }
    // Resolves the int id to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
