/*
 * Binds a layout whose root is a single Button and which has no child lookups. inflate loads
 * plr_fragment_store_services_button_ly, bind wraps the root, and getRoot returns it.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

import java.util.Objects;

public final class PlrFragmentStoreServicesButtonLyBinding implements ViewBinding {
    @NonNull
    private final Button rootView;

    private PlrFragmentStoreServicesButtonLyBinding(@NonNull Button button) {
        this.rootView = button;
    }

    @NonNull
    public static PlrFragmentStoreServicesButtonLyBinding bind(@NonNull View view) {
        // Only the root is checked: a null view throws NullPointerException with the message
        // rootView, and a view that is not a Button throws ClassCastException on the cast below.
        Objects.requireNonNull(view, "rootView");
        return new PlrFragmentStoreServicesButtonLyBinding((Button) view);
    }

    @NonNull
    public static PlrFragmentStoreServicesButtonLyBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PlrFragmentStoreServicesButtonLyBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params; the view is added to it just when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.plr_fragment_store_services_button_ly, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public Button getRoot() {
        return this.rootView;
    }
}
