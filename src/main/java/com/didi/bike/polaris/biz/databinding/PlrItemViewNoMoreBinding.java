/*
 * Binds the plr_item_view_no_more layout, a ConstraintLayout root holding a single TextView with
 * the ID tv_no_more. Both inflate overloads build the tree and end in bind. bind resolves the text
 * view and wraps it with the root, or throws when it is absent.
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

public final class PlrItemViewNoMoreBinding implements ViewBinding {
    @NonNull
    public final TextView noMoreText;
    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private PlrItemViewNoMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noMoreText) {
        this.rootView = rootView;
        this.noMoreText = noMoreText;
    }

    @NonNull
    public static PlrItemViewNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrItemViewNoMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false still lets the inflater build layout
        // parameters. attachToParent set to true requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.plr_item_view_no_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrItemViewNoMoreBinding bind(@NonNull View rootView) {
        int id = R.id.tv_no_more;
        TextView noMoreText = (TextView) rootView.findViewById(id);
        if (noMoreText != null) {
            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new PlrItemViewNoMoreBinding((ConstraintLayout) rootView, noMoreText);
        }
        // Reached only when tv_no_more is absent, and the message carries that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
