/*
 * Binds the plr_search_header layout, which is merged into a parent supplied by the caller: the
 * views are inflated into that parent, and the parent becomes the binding's root. bind then looks
 * up the erasable edit field, the address container, the search icon and the clear text beneath
 * the given view. It throws with the first id it cannot find.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.search.EditTextErasable;

import java.util.Objects;

public final class PlrSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditTextErasable editSearch;

  @NonNull
  public final RelativeLayout layoutSearchAddress;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView textClear;

  private PlrSearchHeaderBinding(@NonNull View rootView, @NonNull EditTextErasable editSearch,
      @NonNull RelativeLayout layoutSearchAddress, @NonNull ImageView searchIcon,
      @NonNull TextView textClear) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.layoutSearchAddress = layoutSearchAddress;
    this.searchIcon = searchIcon;
    this.textClear = textClear;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is the parent passed to inflate, or whatever view was passed to bind, so it may
    // hold other children besides this layout's views.
    return rootView;
  }

  @NonNull
  public static PlrSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflation attaches the layout's views directly to
    // the parent.
    inflater.inflate(R.layout.plr_search_header, parent);
    return bind(parent);
  }

  @NonNull
  public static PlrSearchHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The lookup searches the whole subtree of the given view, so these ids need not belong to
      // direct children of the root.
      EditTextErasable editSearch = rootView.findViewById(id = R.id.edit_search);
      if (editSearch == null) {
        break missingId;
      }

      RelativeLayout layoutSearchAddress = rootView.findViewById(id = R.id.layout_search_address);
      if (layoutSearchAddress == null) {
        break missingId;
      }

      ImageView searchIcon = rootView.findViewById(id = R.id.search_icon);
      if (searchIcon == null) {
        break missingId;
      }

      TextView textClear = rootView.findViewById(id = R.id.text_clear);
      if (textClear == null) {
        break missingId;
      }

      return new PlrSearchHeaderBinding(rootView, editSearch, layoutSearchAddress, searchIcon,
          textClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
