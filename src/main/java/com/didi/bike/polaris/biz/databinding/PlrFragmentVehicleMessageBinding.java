/*
 * Binds the vehicle message screen, either by inflating plr_fragment_vehicle_message or by
 * wrapping an existing view. It finds ten children by id, among them a RecyclerView, a Guideline,
 * two ImageViews, two TextViews and two nested ConstraintLayouts, and keeps them, with the root,
 * in final fields. bind checks each id in turn and stops at the first missing one with a
 * NullPointerException naming it, so every constructed instance has all fields non-null.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrFragmentVehicleMessageBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TextView brandText;
    /**
     * Filled from the view with id img_none_message.
     */
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView imageVehicleImage;
    @NonNull
    public final TextView modelText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CenterTitleToolbar toolbar;
    /**
     * Filled from vg_none_message. Both this field and vgVehicleInfo are ConstraintLayouts like
     * the root, so their constructor positions cannot be told apart by type.
     */
    @NonNull
    public final ConstraintLayout vgEmpty;
    @NonNull
    public final ConstraintLayout vgVehicleInfo;

    /**
     * Arguments come in bind's lookup order. The root and the two group layouts share the
     * ConstraintLayout type, and the two ImageViews and the two TextViews also share types, so a
     * swapped pair would still compile and bind the wrong view to a field.
     */
    private PlrFragmentVehicleMessageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppBarLayout appBarLayout, @NonNull Guideline guideline, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull RecyclerView recyclerView, @NonNull CenterTitleToolbar centerTitleToolbar, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3) {
        this.rootView = constraintLayout;
        this.appBar = appBarLayout;
        this.guideline = guideline;
        this.emptyImage = imageView;
        this.imageVehicleImage = imageView2;
        this.recyclerView = recyclerView;
        this.toolbar = centerTitleToolbar;
        this.brandText = textView;
        this.modelText = textView2;
        this.vgEmpty = constraintLayout2;
        this.vgVehicleInfo = constraintLayout3;
    }

    @NonNull
    public static PlrFragmentVehicleMessageBinding bind(@NonNull View view) {
        // i tracks the id being looked up. For example, if app_bar is found but gl_vertical is
        // not, the throw names gl_vertical, and the later ids are never searched.
        int i = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(i);
        if (appBarLayout != null) {
            i = R.id.gl_vertical;
            // The cast throws ClassCastException if the view at gl_vertical is not a Guideline,
            // which is a separate failure from a missing view.
            Guideline guideline = (Guideline) view.findViewById(i);
            if (guideline != null) {
                i = R.id.img_none_message;
                ImageView imageView = (ImageView) view.findViewById(i);
                if (imageView != null) {
                    i = R.id.img_vehicle_image;
                    ImageView imageView2 = (ImageView) view.findViewById(i);
                    if (imageView2 != null) {
                        i = R.id.rv_recycler_view;
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                        if (recyclerView != null) {
                            i = R.id.toolbar;
                            CenterTitleToolbar centerTitleToolbar = (CenterTitleToolbar) view.findViewById(i);
                            if (centerTitleToolbar != null) {
                                i = R.id.tv_vehicle_brand;
                                TextView textView = (TextView) view.findViewById(i);
                                if (textView != null) {
                                    i = R.id.tv_vehicle_model;
                                    TextView textView2 = (TextView) view.findViewById(i);
                                    if (textView2 != null) {
                                        i = R.id.vg_none_message;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
                                        if (constraintLayout != null) {
                                            i = R.id.vg_vehicle_info;
                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(i);
                                            if (constraintLayout2 != null) {
                                                // The first argument is the root view, cast to
                                                // ConstraintLayout; constraintLayout and
                                                // constraintLayout2 here are the children found at
                                                // vg_none_message and vg_vehicle_info.
                                                return new PlrFragmentVehicleMessageBinding((ConstraintLayout) view, appBarLayout, guideline, imageView, imageView2, recyclerView, centerTitleToolbar, textView, textView2, constraintLayout, constraintLayout2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PlrFragmentVehicleMessageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PlrFragmentVehicleMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // bind runs after any addView, so when attachToParent is true and a lookup fails, the view
        // stays added to the parent although no binding is returned.
        View inflate = layoutInflater.inflate(R.layout.plr_fragment_vehicle_message, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
