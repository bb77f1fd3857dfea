/*
 * Binds the plr_search_fragment_list_item layout: a CardView root holding title, location and
 * open-time texts, a main image and a container for tag views. Both inflate overloads end in bind,
 * which casts the root and looks up the five children in a fixed order. It builds the binding only
 * when all five are found; otherwise it reports the first missing id.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrSearchFragmentListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * rootcopy is the same object as the private rootView, exposed publicly as a CardView; it is not
   * a separate copy of the view.
   */
  @NonNull
  public final CardView rootcopy;

  @NonNull
  public final TextView storeLocationTv;

  @NonNull
  public final ImageView storeMajorIv;

  @NonNull
  public final TextView storeOpenTimeTv;

  @NonNull
  public final LinearLayout storeTagsViewContainer;

  @NonNull
  public final TextView storeTitleTv;

  private PlrSearchFragmentListItemBinding(@NonNull CardView rootView, @NonNull CardView rootcopy,
      @NonNull TextView storeLocationTv, @NonNull ImageView storeMajorIv,
      @NonNull TextView storeOpenTimeTv, @NonNull LinearLayout storeTagsViewContainer,
      @NonNull TextView storeTitleTv) {
    this.rootView = rootView;
    this.rootcopy = rootcopy;
    this.storeLocationTv = storeLocationTv;
    this.storeMajorIv = storeMajorIv;
    this.storeOpenTimeTv = storeOpenTimeTv;
    this.storeTagsViewContainer = storeTagsViewContainer;
    this.storeTitleTv = storeTitleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrSearchFragmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrSearchFragmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView means the returned view is always the layout's
    // own root, never the parent, which is what bind expects. attachToParent with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.plr_search_fragment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrSearchFragmentListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException even when every child is present.
      CardView rootcopy = (CardView) rootView;

      TextView storeLocationTv = rootView.findViewById(id = R.id.store_location_tv);
      if (storeLocationTv == null) {
        break missingId;
      }

      ImageView storeMajorIv = rootView.findViewById(id = R.id.store_major_iv);
      if (storeMajorIv == null) {
        break missingId;
      }

      TextView storeOpenTimeTv = rootView.findViewById(id = R.id.store_open_time_tv);
      if (storeOpenTimeTv == null) {
        break missingId;
      }

      // A view of the wrong type under an expected id throws ClassCastException at this
      // assignment, not the missing-view exception below.
      LinearLayout storeTagsViewContainer = rootView.findViewById(id = R.id.store_tags_view_container);
      if (storeTagsViewContainer == null) {
        break missingId;
      }

      TextView storeTitleTv = rootView.findViewById(id = R.id.store_title_tv);
      if (storeTitleTv == null) {
        break missingId;
      }

      return new PlrSearchFragmentListItemBinding((CardView) rootView, rootcopy, storeLocationTv,
          storeMajorIv, storeOpenTimeTv, storeTagsViewContainer, storeTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
