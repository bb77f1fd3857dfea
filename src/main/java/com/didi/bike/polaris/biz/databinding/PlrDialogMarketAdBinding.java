/*
 * Binds the market ad dialog layout to a close ImageButton and a content ImageView under a
 * ConstraintLayout root. inflate hands the new tree to bind, which checks btn_close before
 * iv_content and throws a NullPointerException naming the first absent id.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrDialogMarketAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final ImageView ivContent;

    private PlrDialogMarketAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnClose, @NonNull ImageView ivContent) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivContent = ivContent;
    }

    @NonNull
    public static PlrDialogMarketAdBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // If neither view is present, only btn_close is named, since the block exits at its check
        // before iv_content is looked up.
        missingId: {
            id = R.id.btn_close;
            ImageButton btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.iv_content;
            ImageView ivContent = rootView.findViewById(id);
            if (ivContent == null) {
                break missingId;
            }

            return new PlrDialogMarketAdBinding((ConstraintLayout) rootView, btnClose, ivContent);
        }
        // The int id becomes its full resource name, so a missing iv_content yields a message
        // ending in "id/iv_content".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlrDialogMarketAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrDialogMarketAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only provides layout params. A true attachToParent with a null
        // parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.plr_dialog_market_ad, parent, false);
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
