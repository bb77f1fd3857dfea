/*
 * Binds one firmware info row: a LinearLayout root holding a property name TextView and a value
 * TextView. inflate creates the row and hands it to bind. bind checks tv_prop_name and then
 * tv_prop_value, and throws a NullPointerException naming the first missing id.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrFirmwareInfoItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPropName;

    @NonNull
    public final TextView tvPropValue;

    private PlrFirmwareInfoItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvPropName, @NonNull TextView tvPropValue) {
        this.rootView = rootView;
        this.tvPropName = tvPropName;
        this.tvPropValue = tvPropValue;
    }

    @NonNull
    public static PlrFirmwareInfoItemBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // If both TextViews are absent, only tv_prop_name is reported, because the block exits at
        // the first failed check.
        missingId: {
            id = R.id.tv_prop_name;
            TextView tvPropName = rootView.findViewById(id);
            if (tvPropName == null) {
                break missingId;
            }

            id = R.id.tv_prop_value;
            TextView tvPropValue = rootView.findViewById(id);
            if (tvPropValue == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, not ConstraintLayout. A row layout with any other
            // root type fails here with a ClassCastException.
            return new PlrFirmwareInfoItemBinding((LinearLayout) rootView, tvPropName, tvPropValue);
        }
        // The missing id becomes a readable resource name, so a row without a value view reports a
        // name ending in "id/tv_prop_value".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlrFirmwareInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrFirmwareInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only provides layout params for the row. A true attachToParent
        // with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.plr_firmware_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
