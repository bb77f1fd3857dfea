/*
 * Binds the two TextViews tv1 and tv2 that the plr_home_fragment_bottom_rect_view_ly layout adds
 * to a caller-supplied parent. Here inflation attaches the layout's views to the parent at once.
 * The binding's root is that parent itself, not a view created by the layout.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

import java.util.Objects;

public final class PlrHomeFragmentBottomRectViewLyBinding implements ViewBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView secondText;

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    private PlrHomeFragmentBottomRectViewLyBinding(@NonNull View rootView, @NonNull TextView firstText, @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public static PlrHomeFragmentBottomRectViewLyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent is required because the layout is inflated straight into it. A null parent
        // fails here with a NullPointerException whose message is parent, before any inflation.
        Objects.requireNonNull(parent, "parent");
        // With a non-null parent, the two-argument inflate attaches the inflated views. bind then
        // searches the parent, not the inflated view.
        inflater.inflate(R.layout.plr_home_fragment_bottom_rect_view_ly, parent);
        return bind(parent);
    }

    @NonNull
    public static PlrHomeFragmentBottomRectViewLyBinding bind(@NonNull View rootView) {
        // Lookups run in order, tv1 then tv2, and id keeps the one being tried. If tv1 resolves
        // but tv2 does not, the exception names tv2.
        int id = R.id.tv1;
        TextView firstText = (TextView) rootView.findViewById(id);
        if (firstText != null) {
            id = R.id.tv2;
            TextView secondText = (TextView) rootView.findViewById(id);
            if (secondText != null) {
                return new PlrHomeFragmentBottomRectViewLyBinding(rootView, firstText, secondText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
