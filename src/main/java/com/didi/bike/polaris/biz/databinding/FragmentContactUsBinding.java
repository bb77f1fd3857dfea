/*
 * Binds the contact-us layout, a CoordinatorLayout with an app bar, a toolbar, a text and two
 * buttons, one for a service phone and one for usage rules. inflate builds the hierarchy from
 * R.layout.fragment_contact_us, optionally attaches it, and hands the root to bind. bind locates
 * the five children by id and either builds the holder or throws. The fields are final, so a
 * binding always refers to the one hierarchy it was built from.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentContactUsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the object that was passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button servicePhoneButton;

  @NonNull
  public final Button useRulesButton;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final TextView contactUsText;

  private FragmentContactUsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button servicePhoneButton,
      @NonNull Button useRulesButton, @NonNull CenterTitleToolbar toolbar,
      @NonNull TextView contactUsText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.servicePhoneButton = servicePhoneButton;
    this.useRulesButton = useRulesButton;
    this.toolbar = toolbar;
    this.contactUsText = contactUsText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form that leaves the root unattached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The lookups follow a fixed order: app bar, service phone, use rules, toolbar, text. When
    // several ids are missing, the exception names only the first in that order.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_service_phone;
      Button servicePhoneButton = rootView.findViewById(id);
      if (servicePhoneButton == null) {
        break missingId;
      }

      id = R.id.btn_use_rules;
      Button useRulesButton = rootView.findViewById(id);
      if (useRulesButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView contactUsText = rootView.findViewById(id);
      if (contactUsText == null) {
        break missingId;
      }

      return new FragmentContactUsBinding((CoordinatorLayout) rootView, appBar, servicePhoneButton,
          useRulesButton, toolbar, contactUsText);
    }
    // Control reaches here only through a break, with id still set to the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
