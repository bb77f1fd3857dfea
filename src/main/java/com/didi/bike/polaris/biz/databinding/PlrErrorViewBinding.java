/*
 * Binds an error view made of a TextView used as a button, an ImageView icon and a message
 * TextView. Unlike the other bindings, it has no detached inflate. The layout is always inflated
 * into a required parent, and that parent becomes the binding's root, which bind then searches for
 * the three ids.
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

public final class PlrErrorViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView button;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    private PlrErrorViewBinding(@NonNull View rootView, @NonNull TextView button,
            @NonNull ImageView icon, @NonNull TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.text = text;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlrErrorViewBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.button;
            TextView button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            return new PlrErrorViewBinding(rootView, button, icon, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlrErrorViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is checked first because the layout is inflated directly into it and it is
        // then used as the root passed to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the new views to parent.
        // bind(parent) then searches every child of parent, not only the views just added.
        inflater.inflate(R.layout.plr_error_view, parent);
        return bind(parent);
    }
}
