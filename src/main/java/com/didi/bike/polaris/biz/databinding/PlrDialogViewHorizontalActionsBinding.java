/*
 * Binds a dialog layout with a title icon and title TextView, a message TextView, left and right
 * Buttons, a horizontal line view and a LinearLayout button container. inflate builds the tree and
 * passes its root to bind. bind resolves all seven ids in declaration order and either returns a
 * binding whose fields are all non-null or throws a NullPointerException naming the first id it
 * could not find. The root must be a ConstraintLayout. PlrDialogViewVerticalActionsBinding binds
 * the same ids in the same order from a different layout.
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

public final class PlrDialogViewHorizontalActionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The view with this id must be a LinearLayout or a subclass of it; otherwise the assignment
     * in bind throws a ClassCastException.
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

    private PlrDialogViewHorizontalActionsBinding(@NonNull ConstraintLayout rootView,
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
    public static PlrDialogViewHorizontalActionsBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // Example: if plr_dialog_left_btn is missing, id equals R.id.plr_dialog_left_btn at the
        // break, and the message and right button lookups never run.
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

            // This line is reached only when every lookup returned non-null. The root cast throws
            // a ClassCastException for any root type other than ConstraintLayout.
            return new PlrDialogViewHorizontalActionsBinding((ConstraintLayout) rootView,
                    btnContainer, plrDialogHLine, plrDialogLeftBtn, plrDialogMsgTv,
                    plrDialogRightBtn, plrDialogTitleIcon, plrDialogTitleTv);
        }
        // getResourceName gives the "package:id/name" form of the failing id, so a missing
        // plr_dialog_title_tv is reported by name rather than as a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlrDialogViewHorizontalActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrDialogViewHorizontalActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params at this point. Attaching is left to addView,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.plr_dialog_view_horizontal_actions, parent, false);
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
