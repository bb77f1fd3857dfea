/*
 * Binds the seven icon and text views of the title bar layout into final fields. The only inflate
 * adds the layout content straight into a caller-supplied parent and then binds that parent, so
 * the parent becomes the root. bind looks up each ID in turn and throws as soon as one cannot be
 * found.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrTitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView leftIconDot;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView rightIconDot;

  @NonNull
  public final ImageView rightSubIcon;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView title;

  private PlrTitleBarBinding(@NonNull View rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView leftIconDot, @NonNull ImageView rightIcon,
      @NonNull ImageView rightIconDot, @NonNull ImageView rightSubIcon,
      @NonNull TextView rightText, @NonNull TextView title) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftIconDot = leftIconDot;
    this.rightIcon = rightIcon;
    this.rightIconDot = rightIconDot;
    this.rightSubIcon = rightSubIcon;
    this.rightText = rightText;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlrTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is always required because the layout is always inflated into it; there is no
    // detached variant.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent. The next line therefore binds parent itself, and getRoot returns parent rather than
    // a new view.
    inflater.inflate(R.layout.plr_title_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static PlrTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that was not found.
    // Reaching the return means all seven views exist under rootView.
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = rootView.findViewById(id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_icon_dot;
      ImageView leftIconDot = rootView.findViewById(id);
      if (leftIconDot == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_dot;
      ImageView rightIconDot = rootView.findViewById(id);
      if (rightIconDot == null) {
        break missingId;
      }

      id = R.id.right_sub_icon;
      ImageView rightSubIcon = rootView.findViewById(id);
      if (rightSubIcon == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new PlrTitleBarBinding(rootView, leftIcon, leftIconDot, rightIcon, rightIconDot,
          rightSubIcon, rightText, title);
    }
    // Turns the numeric ID into its resource name for the message. For example, if left_icon is
    // found but left_icon_dot is not, id still holds R.id.left_icon_dot and the exception names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
