/*
 * Binds the plr_launch_privacy_fragment_ly layout, a ConstraintLayout root with six children:
 * agree and disagree buttons, a TextView for a link, a NestedScrollView, and content and title
 * TextViews. inflate creates the tree and defers to bind. bind looks up the six children by ID in
 * a fixed order and fails on the first one missing, so an instance exists only with all six
 * resolved.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrLaunchPrivacyFragmentLyBinding implements ViewBinding {
    @NonNull
    public final Button agreeButton;
    @NonNull
    public final Button disagreeButton;
    /**
     * A scroll container found by the ID privacy_content, bound separately from the content text
     * view tv_privacy_content.
     */
    @NonNull
    public final NestedScrollView privacyContentScroll;
    @NonNull
    public final TextView privacyContentText;
    /**
     * Typed as TextView although its ID is btn_privacy_link. bind casts it to TextView, so a
     * Button, which extends TextView, also fits.
     */
    @NonNull
    public final TextView privacyLinkText;
    @NonNull
    public final TextView privacyTitleText;
    /**
     * Kept private and returned by getRoot typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parameters follow bind's lookup order. The two Buttons and the three TextViews share types,
     * so a swapped argument compiles and silently binds the wrong view.
     */
    private PlrLaunchPrivacyFragmentLyBinding(@NonNull ConstraintLayout rootView, @NonNull Button agreeButton, @NonNull Button disagreeButton, @NonNull TextView privacyLinkText, @NonNull NestedScrollView privacyContentScroll, @NonNull TextView privacyContentText, @NonNull TextView privacyTitleText) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        this.privacyLinkText = privacyLinkText;
        this.privacyContentScroll = privacyContentScroll;
        this.privacyContentText = privacyContentText;
        this.privacyTitleText = privacyTitleText;
    }

    @NonNull
    public static PlrLaunchPrivacyFragmentLyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrLaunchPrivacyFragmentLyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. attachToParent set to true needs a non-null
        // parent, because addView is called on it.
        View root = inflater.inflate(R.layout.plr_launch_privacy_fragment_ly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrLaunchPrivacyFragmentLyBinding bind(@NonNull View rootView) {
        // id holds the ID being tried, so the exception names the first missing view. For example,
        // if btn_agree and btn_disagree resolve but btn_privacy_link does not, the message names
        // btn_privacy_link and the remaining three are skipped.
        int id = R.id.btn_agree;
        Button agreeButton = (Button) rootView.findViewById(id);
        if (agreeButton != null) {
            id = R.id.btn_disagree;
            Button disagreeButton = (Button) rootView.findViewById(id);
            if (disagreeButton != null) {
                id = R.id.btn_privacy_link;
                TextView privacyLinkText = (TextView) rootView.findViewById(id);
                if (privacyLinkText != null) {
                    id = R.id.privacy_content;
                    // Cast to NestedScrollView, so another view type under privacy_content throws
                    // ClassCastException.
                    NestedScrollView privacyContentScroll = (NestedScrollView) rootView.findViewById(id);
                    if (privacyContentScroll != null) {
                        id = R.id.tv_privacy_content;
                        TextView privacyContentText = (TextView) rootView.findViewById(id);
                        if (privacyContentText != null) {
                            id = R.id.tv_privacy_title;
                            TextView privacyTitleText = (TextView) rootView.findViewById(id);
                            if (privacyTitleText != null) {
                                // The root is cast to ConstraintLayout, and any other root type
                                // fails with ClassCastException.
                                return new PlrLaunchPrivacyFragmentLyBinding((ConstraintLayout) rootView, agreeButton, disagreeButton, privacyLinkText, privacyContentScroll, privacyContentText, privacyTitleText);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
