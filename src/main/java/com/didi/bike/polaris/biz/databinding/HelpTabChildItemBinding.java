/*
 * Binds a help tab child row with an icon and a label under a LinearLayout root. inflate builds
 * the row, and bind looks up the image first and the text second. The first absent view stops the
 * search, and its resource name goes into the thrown message.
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
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class HelpTabChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final TextView tvItem;

  private HelpTabChildItemBinding(@NonNull LinearLayout root, @NonNull ImageView imgItem,
      @NonNull TextView tvItem) {
    this.root = root;
    this.imgItem = imgItem;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HelpTabChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpTabChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is done separately by addView, so a
    // caller asking for attachment must give a non-null parent.
    View root = inflater.inflate(R.layout.help_tab_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpTabChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_item;
      ImageView imgItem = rootView.findViewById(id);
      if (imgItem == null) {
        break missingId;
      }

      // Reusing id means a missing label overwrites the image's ID, so the error always names the
      // view that actually failed.
      id = R.id.tv_item;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      return new HelpTabChildItemBinding((LinearLayout) rootView, imgItem, tvItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
