/*
 * Binds the double-list summary layout, a CoordinatorLayout root with an app bar, a toolbar, a
 * NestedScrollView, four ImageView buttons and two texts. inflate creates the hierarchy and calls
 * bind, which looks the children up one by one and throws on the first missing id. One field,
 * contentLayout, is not looked up: it is the root itself, so contentLayout and getRoot return the
 * same object. In this layout R.id.rv_content resolves to a NestedScrollView, so the view type
 * bound to that id depends on the layout.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentDoubleListSummaryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as rootView; bind assigns the root itself here rather than a looked-up child.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  /**
   * The four button fields are typed as ImageView, so only ImageView and View methods are
   * available on them.
   */
  @NonNull
  public final ImageView managerPermissionButton;

  @NonNull
  public final ImageView shareInfoButton;

  @NonNull
  public final ImageView userCollectButton;

  @NonNull
  public final ImageView userTextButton;

  /**
   * Bound from R.id.rv_content, which in this layout is a NestedScrollView rather than a list.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView logOutText;

  @NonNull
  public final TextView userInfoText;

  /**
   * The parameter order differs from the field declaration order. Each value is assigned to the
   * field with the matching name, so the order only has to match the call in bind.
   */
  private FragmentDoubleListSummaryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView managerPermissionButton,
      @NonNull ImageView shareInfoButton, @NonNull ImageView userCollectButton,
      @NonNull ImageView userTextButton, @NonNull CoordinatorLayout contentLayout,
      @NonNull NestedScrollView contentScrollView, @NonNull CenterTitleToolbar toolbar,
      @NonNull TextView logOutText, @NonNull TextView userInfoText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.managerPermissionButton = managerPermissionButton;
    this.shareInfoButton = shareInfoButton;
    this.userCollectButton = userCollectButton;
    this.userTextButton = userTextButton;
    this.contentLayout = contentLayout;
    this.contentScrollView = contentScrollView;
    this.toolbar = toolbar;
    this.logOutText = logOutText;
    this.userInfoText = userInfoText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoubleListSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoubleListSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so the root is never added twice; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_double_list_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoubleListSummaryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Nine lookups run in the order app_bar, the four btn_ ids, rv_content, toolbar, tv_log_out,
    // tv_user_info. The first null breaks out with id holding that lookup's value.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_manager_permission;
      ImageView managerPermissionButton = rootView.findViewById(id);
      if (managerPermissionButton == null) {
        break missingId;
      }

      id = R.id.btn_share_info;
      ImageView shareInfoButton = rootView.findViewById(id);
      if (shareInfoButton == null) {
        break missingId;
      }

      id = R.id.btn_user_collect;
      ImageView userCollectButton = rootView.findViewById(id);
      if (userCollectButton == null) {
        break missingId;
      }

      id = R.id.btn_user_text;
      ImageView userTextButton = rootView.findViewById(id);
      if (userTextButton == null) {
        break missingId;
      }

      // There is no lookup here: the root is cast to CoordinatorLayout. A root of another type
      // fails with ClassCastException before the remaining lookups run, and id is left unchanged.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.rv_content;
      NestedScrollView contentScrollView = rootView.findViewById(id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_log_out;
      TextView logOutText = rootView.findViewById(id);
      if (logOutText == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView userInfoText = rootView.findViewById(id);
      if (userInfoText == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same instance already held as
      // contentLayout.
      return new FragmentDoubleListSummaryBinding((CoordinatorLayout) rootView, appBar,
          managerPermissionButton, shareInfoButton, userCollectButton, userTextButton, contentLayout,
          contentScrollView, toolbar, logOutText, userInfoText);
    }
    // If, say, the four buttons exist but rv_content does not, id equals R.id.rv_content here and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
