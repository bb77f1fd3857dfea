/*
 * Binds the plr_pillar_custom_view_ly layout, which is inflated straight into a caller-supplied
 * parent rather than into a root of its own. That parent then serves as the binding's root, and
 * bind finds custom_text and custom_view anywhere beneath it.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

import java.util.Objects;

public final class PlrPillarCustomViewLyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView customText;

  @NonNull
  public final View customView;

  private PlrPillarCustomViewLyBinding(@NonNull View rootView, @NonNull TextView customText,
      @NonNull View customView) {
    this.rootView = rootView;
    this.customText = customText;
    this.customView = customView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrPillarCustomViewLyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here because the layout's views need a container to land in; a null
    // one fails at once with the message parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.plr_pillar_custom_view_ly, parent);
    // bind is handed the parent, not an inflated root, so getRoot later returns that parent with
    // the inflated views as its children.
    return bind(parent);
  }

  @NonNull
  public static PlrPillarCustomViewLyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      TextView customText = rootView.findViewById(id = R.id.custom_text);
      if (customText == null) {
        break missingId;
      }

      View customView = rootView.findViewById(id = R.id.custom_view);
      if (customView == null) {
        break missingId;
      }

      return new PlrPillarCustomViewLyBinding(rootView, customText, customView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
