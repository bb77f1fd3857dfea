/*
 * Binds the plr_store_item_view_ly layout, whose ConstraintLayout root holds the store title,
 * location and open-time text views, a main image and a container for tag views. Inflating goes
 * through bind, which looks up these five children by id in order and throws, naming the first one
 * it cannot find. On success every field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrStoreItemViewLyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView storeLocationTv;

  @NonNull
  public final ImageView storeMajorIv;

  @NonNull
  public final TextView storeOpenTimeTv;

  /**
   * The binding only holds this container; any tag views placed in it come from the caller.
   */
  @NonNull
  public final LinearLayout storeTagsViewContainer;

  @NonNull
  public final TextView storeTitleTv;

  private PlrStoreItemViewLyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView storeLocationTv, @NonNull ImageView storeMajorIv,
      @NonNull TextView storeOpenTimeTv, @NonNull LinearLayout storeTagsViewContainer,
      @NonNull TextView storeTitleTv) {
    this.rootView = rootView;
    this.storeLocationTv = storeLocationTv;
    this.storeMajorIv = storeMajorIv;
    this.storeOpenTimeTv = storeOpenTimeTv;
    this.storeTagsViewContainer = storeTagsViewContainer;
    this.storeTitleTv = storeTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrStoreItemViewLyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrStoreItemViewLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as this layout's root even when a parent is
    // given. attachToParent then adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.plr_store_item_view_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrStoreItemViewLyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The same child ids are used by PlrSearchFragmentListItemBinding; here the root is a
      // ConstraintLayout and there is no rootcopy field.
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

      LinearLayout storeTagsViewContainer = rootView.findViewById(id = R.id.store_tags_view_container);
      if (storeTagsViewContainer == null) {
        break missingId;
      }

      TextView storeTitleTv = rootView.findViewById(id = R.id.store_title_tv);
      if (storeTitleTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type passes all lookups and then
      // throws ClassCastException.
      return new PlrStoreItemViewLyBinding((ConstraintLayout) rootView, storeLocationTv,
          storeMajorIv, storeOpenTimeTv, storeTagsViewContainer, storeTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
