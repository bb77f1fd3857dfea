/*
 * Gives a screen typed access to the plr_fragment_find_car views: the app bar and toolbar, two
 * MapResetView controls, several bottom card containers, and image and text views for car brand,
 * model, distance, location, time and GPS state. Inflation ends in bind, which looks up each id in
 * a fixed order and fails on the first one absent. The root is a CoordinatorLayout, exposed twice:
 * through getRoot and through the coordinatorLayout field.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.map.reset.MapResetView;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrFragmentFindCarBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; both come from casting the one root passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bottomCard;

  @NonNull
  public final LinearLayout bottomCard2;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final FrameLayout carBottomLayout;

  @NonNull
  public final LinearLayout cardInfoLayout;

  /**
   * Not found by id. Bind fills it by casting the root itself, so it is never a child view and
   * always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView homeCarGps;

  @NonNull
  public final TextView homeCarGpsCircles;

  @NonNull
  public final TextView locationDisabledText;

  @NonNull
  public final ImageView plrBottomCar;

  /**
   * refreshButton and resetButton share the MapResetView type but come from distinct ids,
   * refresh_btn and reset_btn.
   */
  @NonNull
  public final MapResetView refreshButton;

  @NonNull
  public final MapResetView resetButton;

  @NonNull
  public final CenterTitleToolbar toolbar;

  /**
   * Field names differ from their ids: blowIcon and blowIcon2 come from tvBlow and tvBlow2 yet are
   * ImageViews, and carModelText comes from tvCarModal.
   */
  @NonNull
  public final ImageView blowIcon;

  @NonNull
  public final ImageView blowIcon2;

  @NonNull
  public final TextView carBrandText;

  @NonNull
  public final TextView carModelText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView navigationIcon;

  @NonNull
  public final TextView timeText;

  private PlrFragmentFindCarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout bottomCard,
      @NonNull LinearLayout bottomCard2, @NonNull FrameLayout bottomContainer,
      @NonNull FrameLayout carBottomLayout, @NonNull LinearLayout cardInfoLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView homeCarGps,
      @NonNull TextView homeCarGpsCircles, @NonNull TextView locationDisabledText,
      @NonNull ImageView plrBottomCar, @NonNull MapResetView refreshButton,
      @NonNull MapResetView resetButton, @NonNull CenterTitleToolbar toolbar,
      @NonNull ImageView blowIcon, @NonNull ImageView blowIcon2, @NonNull TextView carBrandText,
      @NonNull TextView carModelText, @NonNull TextView distanceText, @NonNull TextView locationText,
      @NonNull ImageView navigationIcon, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bottomCard = bottomCard;
    this.bottomCard2 = bottomCard2;
    this.bottomContainer = bottomContainer;
    this.carBottomLayout = carBottomLayout;
    this.cardInfoLayout = cardInfoLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.homeCarGps = homeCarGps;
    this.homeCarGpsCircles = homeCarGpsCircles;
    this.locationDisabledText = locationDisabledText;
    this.plrBottomCar = plrBottomCar;
    this.refreshButton = refreshButton;
    this.resetButton = resetButton;
    this.toolbar = toolbar;
    this.blowIcon = blowIcon;
    this.blowIcon2 = blowIcon2;
    this.carBrandText = carBrandText;
    this.carModelText = carModelText;
    this.distanceText = distanceText;
    this.locationText = locationText;
    this.navigationIcon = navigationIcon;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrFragmentFindCarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned unattached and gets no layout params from
    // a container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrFragmentFindCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because an attaching inflate would return the parent, and bind would then
    // cast and search the wrong view. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.plr_fragment_find_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrFragmentFindCarBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the exception.
    int id;
    // A lookup that returns null breaks out with id still holding the id it tried, so the
    // exception below names the first missing view in this order. If bottom_card2 and tvTime are
    // both absent, it names bottom_card2.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      ConstraintLayout bottomCard = rootView.findViewById(id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.bottom_card2;
      LinearLayout bottomCard2 = rootView.findViewById(id);
      if (bottomCard2 == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      FrameLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.car_bottom_layout;
      FrameLayout carBottomLayout = rootView.findViewById(id);
      if (carBottomLayout == null) {
        break missingId;
      }

      id = R.id.card_info_layout;
      LinearLayout cardInfoLayout = rootView.findViewById(id);
      if (cardInfoLayout == null) {
        break missingId;
      }

      // The cast sits between lookups. For a root that is not a CoordinatorLayout, the first six
      // ids are still checked, and a missing one among them is reported as a missing view.
      // Otherwise this line throws ClassCastException before the remaining lookups run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.home_car_gps;
      TextView homeCarGps = rootView.findViewById(id);
      if (homeCarGps == null) {
        break missingId;
      }

      id = R.id.home_car_gps_circles;
      TextView homeCarGpsCircles = rootView.findViewById(id);
      if (homeCarGpsCircles == null) {
        break missingId;
      }

      id = R.id.location_disabled_tv;
      TextView locationDisabledText = rootView.findViewById(id);
      if (locationDisabledText == null) {
        break missingId;
      }

      id = R.id.plr_bottom_car;
      ImageView plrBottomCar = rootView.findViewById(id);
      if (plrBottomCar == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      MapResetView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      MapResetView resetButton = rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CenterTitleToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBlow;
      ImageView blowIcon = rootView.findViewById(id);
      if (blowIcon == null) {
        break missingId;
      }

      id = R.id.tvBlow2;
      ImageView blowIcon2 = rootView.findViewById(id);
      if (blowIcon2 == null) {
        break missingId;
      }

      id = R.id.tvCarBrand;
      TextView carBrandText = rootView.findViewById(id);
      if (carBrandText == null) {
        break missingId;
      }

      id = R.id.tvCarModal;
      TextView carModelText = rootView.findViewById(id);
      if (carModelText == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.tvNavigation;
      ImageView navigationIcon = rootView.findViewById(id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // This repeats the cast already done on the same root, which has passed, so it cannot fail
      // here.
      return new PlrFragmentFindCarBinding((CoordinatorLayout) rootView, appBar, bottomCard,
          bottomCard2, bottomContainer, carBottomLayout, cardInfoLayout, coordinatorLayout,
          homeCarGps, homeCarGpsCircles, locationDisabledText, plrBottomCar, refreshButton,
          resetButton, toolbar, blowIcon, blowIcon2, carBrandText, carModelText, distanceText,
          locationText, navigationIcon, timeText);
    }
    // id names whichever lookup broke out, and getResourceName turns it into the full
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
