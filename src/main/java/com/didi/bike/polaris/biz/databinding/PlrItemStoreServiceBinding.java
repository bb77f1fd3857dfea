/*
 * Binds the plr_item_store_service layout, a ConstraintLayout root holding a single TextView with
 * the ID tv_service_name. inflate creates the view tree and hands it to bind. bind looks up the
 * text view and wraps both in an instance, and a view inflated elsewhere can go through bind
 * directly.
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

public final class PlrItemStoreServiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView serviceNameText;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private PlrItemStoreServiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView serviceNameText) {
        this.rootView = rootView;
        this.serviceNameText = serviceNameText;
    }

    @NonNull
    public static PlrItemStoreServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root is neither attached nor given layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrItemStoreServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater create layout parameters
        // for the root. attachToParent set to true needs a non-null parent, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.plr_item_store_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrItemStoreServiceBinding bind(@NonNull View rootView) {
        int id = R.id.tv_service_name;
        TextView serviceNameText = (TextView) rootView.findViewById(id);
        if (serviceNameText != null) {
            // Throws ClassCastException if the root passed in is not a ConstraintLayout.
            return new PlrItemStoreServiceBinding((ConstraintLayout) rootView, serviceNameText);
        }
        // Reached only when tv_service_name is absent under the root, and the message carries that
        // ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
