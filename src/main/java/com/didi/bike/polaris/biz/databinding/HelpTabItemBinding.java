/*
 * Binds a help tab item: a LinearLayout root containing one RecyclerView found by ID. inflate
 * creates the tree, and bind returns a binding holding the root and the list, or throws naming
 * recycle_tab when the list is missing.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class HelpTabItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView recycleTab;

  private HelpTabItemBinding(@NonNull LinearLayout root, @NonNull RecyclerView recycleTab) {
    this.root = root;
    this.recycleTab = recycleTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HelpTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs the layout params without receiving the view. addView below attaches it
    // only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.help_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycle_tab;
      RecyclerView recycleTab = rootView.findViewById(id);
      if (recycleTab == null) {
        break missingId;
      }

      // Reaching here means the lookup succeeded, but the cast to LinearLayout still requires the
      // layout root to be that type.
      return new HelpTabItemBinding((LinearLayout) rootView, recycleTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
