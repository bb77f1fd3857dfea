/*
 * Holds typed references to the seven views of the edit dialog layout: three buttons, an EditText,
 * a divider view, a title row and its TextView. inflate builds the view tree and hands its root to
 * bind. bind finds every child by id and throws a NullPointerException naming the first id it
 * cannot find, so a binding that exists never holds a null field. The root must be a
 * ConstraintLayout.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrDialogEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Button btnCopy;

    @NonNull
    public final EditText editContent;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llTitle;

    @NonNull
    public final TextView tvTitle;

    private PlrDialogEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
            @NonNull Button btnConfirm, @NonNull Button btnCopy, @NonNull EditText editContent,
            @NonNull View line, @NonNull LinearLayout llTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnCopy = btnCopy;
        this.editContent = editContent;
        this.line = line;
        this.llTitle = llTitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static PlrDialogEditBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // Example: if both btn_copy and tv_title are absent, id still holds R.id.btn_copy when the
        // block is left. Only that name is reported, and the later lookups never run.
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = rootView.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_copy;
            Button btnCopy = rootView.findViewById(id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.edit_content;
            EditText editContent = rootView.findViewById(id);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = rootView.findViewById(id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // This line is reached only when all seven lookups returned non-null. The cast throws
            // a ClassCastException if the layout root is some other type.
            return new PlrDialogEditBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
                    btnCopy, editContent, line, llTitle, tvTitle);
        }
        // getResourceName turns the int id into its full "package:id/name" form so the message is
        // readable. For a missing btn_confirm, the message ends in "id/btn_confirm".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlrDialogEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrDialogEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params. Attaching is done by
        // addView below, which needs a non-null parent whenever attachToParent is true; otherwise
        // it fails with a NullPointerException.
        View root = inflater.inflate(R.layout.plr_dialog_edit, parent, false);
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
