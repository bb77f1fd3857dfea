/*
 * Binds the settings screen, either by inflating plr_fragment_settings or by wrapping an existing
 * view. It finds the app bar, a CenterTitleToolbar, two TextViews and twelve Buttons by id and
 * keeps them, with the root CoordinatorLayout, in final fields. Callers reach the children through
 * the public fields and the root through getRoot. The constructor is private, so bind is the only
 * way to build an instance, and every instance has all sixteen children non-null; a missing child
 * stops binding with a NullPointerException that names its resource.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.polaris.biz.widgets.toolbar.CenterTitleToolbar;
import com.google.android.material.appbar.AppBarLayout;

public final class PlrFragmentSettingsBinding implements ViewBinding {
    @NonNull
    public final Button aboutsButton;
    @NonNull
    public final Button accountSecurityButton;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button contactUsButton;
    @NonNull
    public final Button inviteFriendsButton;
    @NonNull
    public final Button legalInfoButton;
    @NonNull
    public final Button lawsButton;
    @NonNull
    public final Button loginOutButton;
    @NonNull
    public final Button personalInfoCollectionButton;
    @NonNull
    public final Button profilesButton;
    @NonNull
    public final Button systemPermissionManageButton;
    @NonNull
    public final Button textDoubleListSummaryButton;
    @NonNull
    public final Button thirdPartySharedButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CenterTitleToolbar toolbar;
    @NonNull
    public final TextView updatesText;
    /**
     * Private root, returned by getRoot; it is the same view passed to bind, cast to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout versionRoot;

    /**
     * Parameters arrive in bind's lookup order, which differs from the field declaration order.
     * Twelve of them share the Button type, so swapping two arguments would still compile and
     * silently wire the wrong button to a field; the order here and in bind must change together.
     */
    private PlrFragmentSettingsBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull Button button, @NonNull Button button2, @NonNull Button button3, @NonNull Button button4, @NonNull Button button5, @NonNull Button button6, @NonNull Button button7, @NonNull Button button8, @NonNull TextView textView, @NonNull CenterTitleToolbar centerTitleToolbar, @NonNull Button button9, @NonNull Button button10, @NonNull Button button11, @NonNull Button button12, @NonNull TextView textView2) {
        this.versionRoot = coordinatorLayout;
        this.appBar = appBarLayout;
        this.accountSecurityButton = button;
        this.contactUsButton = button2;
        this.inviteFriendsButton = button3;
        this.legalInfoButton = button4;
        this.personalInfoCollectionButton = button5;
        this.systemPermissionManageButton = button6;
        this.textDoubleListSummaryButton = button7;
        this.thirdPartySharedButton = button8;
        this.titleText = textView;
        this.toolbar = centerTitleToolbar;
        this.aboutsButton = button9;
        this.lawsButton = button10;
        this.loginOutButton = button11;
        this.profilesButton = button12;
        this.updatesText = textView2;
    }

    @NonNull
    public static PlrFragmentSettingsBinding bind(@NonNull View view) {
        // Lookups run in a fixed chain, and each stores its id in i before searching. On failure
        // the exception names the first missing view in this order; for example, it names
        // R.id.btn_contact_us when app_bar and btn_account_security were found but btn_contact_us
        // was not.
        int i = R.id.app_bar;
        // findViewById searches the root and its descendants. If the view with this id is of
        // another type, the cast throws ClassCastException, which is a separate failure from a
        // missing view.
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(i);
        if (appBarLayout != null) {
            i = R.id.btn_account_security;
            Button button = (Button) view.findViewById(i);
            if (button != null) {
                i = R.id.btn_contact_us;
                Button button2 = (Button) view.findViewById(i);
                if (button2 != null) {
                    i = R.id.btn_invite_friends;
                    Button button3 = (Button) view.findViewById(i);
                    if (button3 != null) {
                        i = R.id.btn_legal_info;
                        Button button4 = (Button) view.findViewById(i);
                        if (button4 != null) {
                            i = R.id.btn_personal_information_collection;
                            Button button5 = (Button) view.findViewById(i);
                            if (button5 != null) {
                                i = R.id.btn_system_permission_manage;
                                Button button6 = (Button) view.findViewById(i);
                                if (button6 != null) {
                                    i = R.id.btn_text_double_list_summary;
                                    Button button7 = (Button) view.findViewById(i);
                                    if (button7 != null) {
                                        i = R.id.btn_third_party_shared;
                                        Button button8 = (Button) view.findViewById(i);
                                        if (button8 != null) {
                                            i = R.id.titleText;
                                            TextView textView = (TextView) view.findViewById(i);
                                            if (textView != null) {
                                                i = R.id.toolbar;
                                                CenterTitleToolbar centerTitleToolbar = (CenterTitleToolbar) view.findViewById(i);
                                                if (centerTitleToolbar != null) {
                                                    i = R.id.tvAbouts;
                                                    Button button9 = (Button) view.findViewById(i);
                                                    if (button9 != null) {
                                                        i = R.id.tvLaws;
                                                        Button button10 = (Button) view.findViewById(i);
                                                        if (button10 != null) {
                                                            i = R.id.tvLoginOut;
                                                            Button button11 = (Button) view.findViewById(i);
                                                            if (button11 != null) {
                                                                i = R.id.tvProfiles;
                                                                Button button12 = (Button) view.findViewById(i);
                                                                if (button12 != null) {
                                                                    i = R.id.tvUpdates;
                                                                    TextView textView2 = (TextView) view.findViewById(i);
                                                                    if (textView2 != null) {
                                                                        // Reached only after all sixteen lookups succeed;
                                                                        // the root itself is cast to CoordinatorLayout, so
                                                                        // binding a view with another root type throws
                                                                        // ClassCastException.
                                                                        return new PlrFragmentSettingsBinding((CoordinatorLayout) view, appBarLayout, button, button2, button3, button4, button5, button6, button7, button8, textView, centerTitleToolbar, button9, button10, button11, button12, textView2);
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
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the numeric id left in i
        // into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PlrFragmentSettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no parent-specific layout params and is not
        // attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PlrFragmentSettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for
        // that parent while leaving the view detached. Attaching is then done by addView only when
        // attachToParent is true, and bind runs on the root afterwards in either case.
        View inflate = layoutInflater.inflate(R.layout.plr_fragment_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.versionRoot;
    }
}
