/*
 * Gives typed access to the vertical-actions dialog layout: a title icon and title TextView, a
 * message TextView, left and right Buttons, a horizontal line view and a LinearLayout button
 * container. It resolves the same seven ids as PlrDialogViewHorizontalActionsBinding, in the same
 * order, and only the inflated layout differs. inflate creates the tree and hands its root to
 * bind. bind returns a binding only when every id is found, and otherwise throws a
 * NullPointerException naming the first missing one. The root must be a ConstraintLayout.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrDialogViewVerticalActionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as LinearLayout, so the layout's btn_container must be a LinearLayout or a
     * subclass; otherwise bind fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout btnContainer;

    @NonNull
    public final View plrDialogHLine;

    @NonNull
    public final Button plrDialogLeftBtn;

    @NonNull
    public final TextView plrDialogMsgTv;

    @NonNull
    public final Button plrDialogRightBtn;

    @NonNull
    public final ImageView plrDialogTitleIcon;

    @NonNull
    public final TextView plrDialogTitleTv;

    private PlrDialogViewVerticalActionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnContainer, @NonNull View plrDialogHLine,
            @NonNull Button plrDialogLeftBtn, @NonNull TextView plrDialogMsgTv,
            @NonNull Button plrDialogRightBtn, @NonNull ImageView plrDialogTitleIcon,
            @NonNull TextView plrDialogTitleTv) {
        this.rootView = rootView;
        this.btnContainer = btnContainer;
        this.plrDialogHLine = plrDialogHLine;
        this.plrDialogLeftBtn = plrDialogLeftBtn;
        this.plrDialogMsgTv = plrDialogMsgTv;
        this.plrDialogRightBtn = plrDialogRightBtn;
        this.plrDialogTitleIcon = plrDialogTitleIcon;
        this.plrDialogTitleTv = plrDialogTitleTv;
    }

    @NonNull
    public static PlrDialogViewVerticalActionsBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // Example: a layout lacking plr_dialog_msg_tv leaves the block with id set to
        // R.id.plr_dialog_msg_tv. The three lookups after it are skipped.
        missingId: {
            id = R.id.btn_container;
            LinearLayout btnContainer = rootView.findViewById(id);
            if (btnContainer == null) {
                break missingId;
            }

            id = R.id.plr_dialog_h_line;
            View plrDialogHLine = rootView.findViewById(id);
            if (plrDialogHLine == null) {
                break missingId;
            }

            id = R.id.plr_dialog_left_btn;
            Button plrDialogLeftBtn = rootView.findViewById(id);
            if (plrDialogLeftBtn == null) {
                break missingId;
            }

            id = R.id.plr_dialog_msg_tv;
            TextView plrDialogMsgTv = rootView.findViewById(id);
            if (plrDialogMsgTv == null) {
                break missingId;
            }

            id = R.id.plr_dialog_right_btn;
            Button plrDialogRightBtn = rootView.findViewById(id);
            if (plrDialogRightBtn == null) {
                break missingId;
            }

            id = R.id.plr_dialog_title_icon;
            ImageView plrDialogTitleIcon = rootView.findViewById(id);
            if (plrDialogTitleIcon == null) {
                break missingId;
            }

            id = R.id.plr_dialog_title_tv;
            TextView plrDialogTitleTv = rootView.findViewById(id);
            if (plrDialogTitleTv == null) {
                break missingId;
            }

            // This is the only success exit, and it is reached after all seven lookups pass. The
            // cast fails with a ClassCastException if the root is not a ConstraintLayout.
            return new PlrDialogViewVerticalActionsBinding((ConstraintLayout) rootView,
                    btnContainer, plrDialogHLine, plrDialogLeftBtn, plrDialogMsgTv,
                    plrDialogRightBtn, plrDialogTitleIcon, plrDialogTitleTv);
        }
        // The failing int id is resolved to its full resource name, so the exception text names
        // the view, for example one ending in "id/plr_dialog_right_btn".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlrDialogViewVerticalActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrDialogViewVerticalActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only supplies layout params. addView below attaches
        // on request and throws a NullPointerException if parent is null at that point.
        View root = inflater.inflate(R.layout.plr_dialog_view_vertical_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
