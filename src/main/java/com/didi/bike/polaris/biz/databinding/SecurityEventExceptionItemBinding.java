/*
 * Binds an exception item row: a ConstraintLayout root with eleven required children, covering a
 * content block, a guide section, a state icon, several text views and two dividers. The inflate
 * overloads build the row either detached or added to a parent and pass it to bind. bind resolves
 * every child by ID and constructs the binding only when all eleven exist; otherwise it throws
 * naming the first missing ID.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.divider.DividerView;

public final class SecurityEventExceptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by ID, distinct from rootView even though both have the same
   * type.
   */
  @NonNull
  public final ConstraintLayout exceptionContent;

  @NonNull
  public final ImageButton guideButton;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final TextView guideDetail;

  @NonNull
  public final TextView guideTitle;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final DividerView dashLast;

  @NonNull
  public final DividerView dashLine;

  private SecurityEventExceptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout exceptionContent, @NonNull ImageButton guideButton,
      @NonNull ImageView stateIcon, @NonNull LinearLayout guideLayout,
      @NonNull TextView guideDetail, @NonNull TextView guideTitle, @NonNull TextView header,
      @NonNull TextView message, @NonNull TextView title, @NonNull DividerView dashLast,
      @NonNull DividerView dashLine) {
    this.rootView = rootView;
    this.exceptionContent = exceptionContent;
    this.guideButton = guideButton;
    this.stateIcon = stateIcon;
    this.guideLayout = guideLayout;
    this.guideDetail = guideDetail;
    this.guideTitle = guideTitle;
    this.header = header;
    this.message = message;
    this.title = title;
    this.dashLast = dashLast;
    this.dashLine = dashLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityEventExceptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityEventExceptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if passed, supplies layout params without attaching. Attaching is the addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.security_event_exception_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityEventExceptionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in alphabetical order of ID name: exception_content, img_guide, iv_state,
    // layout_guide, then the tv_ and v_ IDs. The first null breaks out. For example, if only
    // tv_message and v_dash_line are missing, id holds R.id.tv_message and only that one is
    // reported.
    missingId: {
      id = R.id.exception_content;
      ConstraintLayout exceptionContent = rootView.findViewById(id);
      if (exceptionContent == null) {
        break missingId;
      }

      id = R.id.img_guide;
      // Each assignment from findViewById is type-checked at runtime, so a view of another type
      // under img_guide throws ClassCastException here rather than reporting a missing ID.
      ImageButton guideButton = rootView.findViewById(id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.layout_guide;
      LinearLayout guideLayout = rootView.findViewById(id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.tv_guide_detail;
      TextView guideDetail = rootView.findViewById(id);
      if (guideDetail == null) {
        break missingId;
      }

      id = R.id.tv_guide_title;
      TextView guideTitle = rootView.findViewById(id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_dash_last;
      DividerView dashLast = rootView.findViewById(id);
      if (dashLast == null) {
        break missingId;
      }

      id = R.id.v_dash_line;
      DividerView dashLine = rootView.findViewById(id);
      if (dashLine == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, so adding a child means changing the field,
      // the constructor parameter and this call together.
      return new SecurityEventExceptionItemBinding((ConstraintLayout) rootView, exceptionContent,
          guideButton, stateIcon, guideLayout, guideDetail, guideTitle, header, message, title,
          dashLast, dashLine);
    }
    // id is the last ID tried, which is the one that failed; getResourceName gives its readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
