/*
 * Binds the store details screen, either by inflating plr_fragment_store_details or by wrapping an
 * existing view. It finds thirteen children by id and keeps them, with the root ConstraintLayout,
 * in final fields. The child with id btn_back is not kept as a plain view: it is passed to
 * PlrCommonCircleBackBtnBinding.bind, and that nested binding object is stored instead. Lookups
 * run in a fixed order, and the first missing id ends binding with a NullPointerException naming
 * that resource.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrFragmentStoreDetailsBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    /**
     * Holds a nested binding rather than a View, so callers reach the back button through this
     * object.
     */
    @NonNull
    public final PlrCommonCircleBackBtnBinding backButton;
    @NonNull
    public final TextView businessHoursText;
    @NonNull
    public final CardView contactStoreCard;
    @NonNull
    public final TextView contactStoreText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView navigateToStoreText;
    @NonNull
    private final ConstraintLayout plrStoreDetailsLayout;
    @NonNull
    public final ImageView storeImage;
    @NonNull
    public final TextView storeNameText;
    @NonNull
    public final TextView storeServiceText;
    @NonNull
    public final RecyclerView storeServiceList;
    @NonNull
    public final TextView storeAddressText;
    /**
     * Typed as a plain View, so bind accepts any view class at v_vertical_line without a cast.
     */
    @NonNull
    public final View verticalLine;

    /**
     * Arguments come in bind's lookup order, not field order. Seven of them are TextViews placed
     * by position alone, so swapping two would still compile and show store data in the wrong
     * field; this signature and the call in bind must change together.
     */
    private PlrFragmentStoreDetailsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AppBarLayout appBarLayout, @NonNull PlrCommonCircleBackBtnBinding plrCommonCircleBackBtnBinding, @NonNull TextView textView, @NonNull TextView textView2, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull View view) {
        this.plrStoreDetailsLayout = constraintLayout;
        this.appBar = appBarLayout;
        this.backButton = plrCommonCircleBackBtnBinding;
        this.contactStoreText = textView;
        this.navigateToStoreText = textView2;
        this.contactStoreCard = cardView;
        this.storeImage = imageView;
        this.storeServiceList = recyclerView;
        this.businessHoursText = textView3;
        this.distanceText = textView4;
        this.storeAddressText = textView5;
        this.storeNameText = textView6;
        this.storeServiceText = textView7;
        this.verticalLine = view;
    }

    @NonNull
    public static PlrFragmentStoreDetailsBinding bind(@NonNull View view) {
        int i = R.id.app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(i);
        if (appBarLayout != null) {
            i = R.id.btn_back;
            // Looked up as an untyped View because it is only handed to the nested binding's bind.
            // The null check here runs first, so a missing btn_back is reported by this method's
            // own message.
            View backButtonView = view.findViewById(i);
            if (backButtonView != null) {
                // The nested bind runs before the remaining lookups. If it throws, the later
                // children are never checked, and the error comes from it rather than from this
                // method's message.
                PlrCommonCircleBackBtnBinding backButton = PlrCommonCircleBackBtnBinding.bind(backButtonView);
                i = R.id.btn_contact_store;
                TextView textView = (TextView) view.findViewById(i);
                if (textView != null) {
                    i = R.id.btn_navigate_to_store;
                    TextView textView2 = (TextView) view.findViewById(i);
                    if (textView2 != null) {
                        i = R.id.cv_contact_store;
                        CardView cardView = (CardView) view.findViewById(i);
                        if (cardView != null) {
                            i = R.id.img_store;
                            ImageView imageView = (ImageView) view.findViewById(i);
                            if (imageView != null) {
                                i = R.id.rv_store_service;
                                RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
                                if (recyclerView != null) {
                                    i = R.id.tv_business_hours;
                                    TextView textView3 = (TextView) view.findViewById(i);
                                    if (textView3 != null) {
                                        i = R.id.tv_distance;
                                        TextView textView4 = (TextView) view.findViewById(i);
                                        if (textView4 != null) {
                                            i = R.id.tv_store_address;
                                            TextView textView5 = (TextView) view.findViewById(i);
                                            if (textView5 != null) {
                                                i = R.id.tv_store_name;
                                                TextView textView6 = (TextView) view.findViewById(i);
                                                if (textView6 != null) {
                                                    i = R.id.tv_store_service;
                                                    TextView textView7 = (TextView) view.findViewById(i);
                                                    if (textView7 != null) {
                                                        // Example: if every view through tv_store_service is
                                                        // found but v_vertical_line is not, i holds
                                                        // R.id.v_vertical_line at the throw, and the message
                                                        // ends with that resource name.
                                                        i = R.id.v_vertical_line;
                                                        View verticalLine = view.findViewById(i);
                                                        if (verticalLine != null) {
                                                            // The root is cast to ConstraintLayout, so binding a
                                                            // view of another root class throws
                                                            // ClassCastException.
                                                            return new PlrFragmentStoreDetailsBinding((ConstraintLayout) view, appBarLayout, backButton, textView, textView2, cardView, imageView, recyclerView, textView3, textView4, textView5, textView6, textView7, verticalLine);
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
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PlrFragmentStoreDetailsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PlrFragmentStoreDetailsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it. The view is
        // attached by addView just when attachToParent is true, and bind then runs on it.
        View inflate = layoutInflater.inflate(R.layout.plr_fragment_store_details, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.plrStoreDetailsLayout;
    }
}
