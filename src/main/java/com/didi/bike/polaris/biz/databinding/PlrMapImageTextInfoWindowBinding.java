/*
 * Binds the plr_map_image_text_info_window layout, a LinearLayout root holding an ImageView and a
 * TextView. inflate creates the tree and calls bind. bind resolves info_window_image and then
 * info_window_text, and builds the instance only when both are found.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrMapImageTextInfoWindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView windowImage;
    @NonNull
    public final TextView windowText;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private PlrMapImageTextInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView windowImage, @NonNull TextView windowText) {
        this.rootView = rootView;
        this.windowImage = windowImage;
        this.windowText = windowText;
    }

    @NonNull
    public static PlrMapImageTextInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no layout parameters from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrMapImageTextInfoWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, the parent only supplies layout parameters. attachToParent set
        // to true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.plr_map_image_text_info_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrMapImageTextInfoWindowBinding bind(@NonNull View rootView) {
        // id is reassigned before the second lookup. If the image is found but info_window_text is
        // not, the exception names info_window_text.
        int id = R.id.info_window_image;
        ImageView windowImage = (ImageView) rootView.findViewById(id);
        if (windowImage != null) {
            id = R.id.info_window_text;
            TextView windowText = (TextView) rootView.findViewById(id);
            if (windowText != null) {
                // The root is cast to LinearLayout, so another root type throws
                // ClassCastException.
                return new PlrMapImageTextInfoWindowBinding((LinearLayout) rootView, windowImage, windowText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
