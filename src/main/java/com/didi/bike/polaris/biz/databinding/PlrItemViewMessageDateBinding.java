/*
 * Binds the plr_item_view_message_date layout, a ConstraintLayout root with one TextView, tv_date,
 * exposed as dateText. Inflation creates the tree and delegates to bind. bind resolves the text
 * view and throws if it is absent, so an instance always carries a non-null dateText.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrItemViewMessageDateBinding implements ViewBinding {
    @NonNull
    public final TextView dateText;
    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private PlrItemViewMessageDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateText) {
        this.rootView = rootView;
        this.dateText = dateText;
    }

    @NonNull
    public static PlrItemViewMessageDateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrItemViewMessageDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the root gets layout parameters.
        // attachToParent set to true needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.plr_item_view_message_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrItemViewMessageDateBinding bind(@NonNull View rootView) {
        int id = R.id.tv_date;
        TextView dateText = (TextView) rootView.findViewById(id);
        if (dateText != null) {
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new PlrItemViewMessageDateBinding((ConstraintLayout) rootView, dateText);
        }
        // Reached only when tv_date is missing under the root, and the message names that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
