/*
 * Gives typed access to the views of the plr_set_volume_fragment_ly layout under a
 * ConstraintLayout root. These are an app bar with a CenterTitleToolbar and title text, two plain
 * views, a seek bar inside its container, a volume text view and a save button. Both inflate
 * overloads end in bind, which resolves nine ids one after another. It either returns a binding
 * holding all nine views or throws, naming the first id it could not find.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrSetVolumeFragmentLyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CenterTitleToolbar toolbar;

  @NonNull
  public final View volumeHLine1;

  @NonNull
  public final View volumeHLine2;

  @NonNull
  public final Button volumeSaveBtn;

  @NonNull
  public final SeekBar volumeSeekbar;

  @NonNull
  public final LinearLayout volumeSeekbarContainer;

  @NonNull
  public final TextView volumeTv;

  private PlrSetVolumeFragmentLyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView titleText, @NonNull CenterTitleToolbar toolbar,
      @NonNull View volumeHLine1, @NonNull View volumeHLine2, @NonNull Button volumeSaveBtn,
      @NonNull SeekBar volumeSeekbar, @NonNull LinearLayout volumeSeekbarContainer,
      @NonNull TextView volumeTv) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.volumeHLine1 = volumeHLine1;
    this.volumeHLine2 = volumeHLine2;
    this.volumeSaveBtn = volumeSaveBtn;
    this.volumeSeekbar = volumeSeekbar;
    this.volumeSeekbarContainer = volumeSeekbarContainer;
    this.volumeTv = volumeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrSetVolumeFragmentLyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the resulting root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlrSetVolumeFragmentLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. When attachToParent is true, the
    // root is added with addView, which needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.plr_set_volume_fragment_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlrSetVolumeFragmentLyBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The ids mix naming styles, such as titleText alongside app_bar, and each must match the
      // layout exactly; renaming on one side only makes bind throw at run time.
      AppBarLayout appBar = rootView.findViewById(id = R.id.app_bar);
      if (appBar == null) {
        break missingId;
      }

      TextView titleText = rootView.findViewById(id = R.id.titleText);
      if (titleText == null) {
        break missingId;
      }

      // The toolbar is assigned through the generic findViewById. A view of another type under the
      // toolbar id therefore throws ClassCastException here instead of the missing-view error.
      CenterTitleToolbar toolbar = rootView.findViewById(id = R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      View volumeHLine1 = rootView.findViewById(id = R.id.volume_h_line1);
      if (volumeHLine1 == null) {
        break missingId;
      }

      View volumeHLine2 = rootView.findViewById(id = R.id.volume_h_line2);
      if (volumeHLine2 == null) {
        break missingId;
      }

      Button volumeSaveBtn = rootView.findViewById(id = R.id.volume_save_btn);
      if (volumeSaveBtn == null) {
        break missingId;
      }

      SeekBar volumeSeekbar = rootView.findViewById(id = R.id.volume_seekbar);
      if (volumeSeekbar == null) {
        break missingId;
      }

      LinearLayout volumeSeekbarContainer = rootView.findViewById(id = R.id.volume_seekbar_container);
      if (volumeSeekbarContainer == null) {
        break missingId;
      }

      TextView volumeTv = rootView.findViewById(id = R.id.volume_tv);
      if (volumeTv == null) {
        break missingId;
      }

      // Only reached once all nine locals are non-null, which is what lets every field of the
      // constructor be marked @NonNull.
      return new PlrSetVolumeFragmentLyBinding((ConstraintLayout) rootView, appBar, titleText,
          toolbar, volumeHLine1, volumeHLine2, volumeSaveBtn, volumeSeekbar,
          volumeSeekbarContainer, volumeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
