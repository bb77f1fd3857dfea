/*
 * Binds the plr_loading_view layout, whose LinearLayout root also serves as the loadingLayout
 * field, plus a ProgressBar and a message TextView found by ID. inflate builds the tree and passes
 * it to bind. bind casts the root before any lookup and then resolves progress_bar and tv_msg, in
 * that order.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrLoadingViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The same object as rootView, with no separate child behind it, so changes made through this
     * field act on the root.
     */
    @NonNull
    public final LinearLayout loadingLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ProgressBar progressBar;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private PlrLoadingViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadingLayout, @NonNull ProgressBar progressBar, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @NonNull
    public static PlrLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout parameters from a parent and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here. attachToParent set to true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.plr_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrLoadingViewBinding bind(@NonNull View rootView) {
        // The cast comes first, so a root that is not a LinearLayout throws ClassCastException
        // before any child is looked up.
        LinearLayout loadingLayout = (LinearLayout) rootView;
        // id tracks the lookup in progress. If progress_bar resolves but tv_msg does not, the
        // exception names tv_msg.
        int id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
        if (progressBar != null) {
            id = R.id.tv_msg;
            TextView messageText = (TextView) rootView.findViewById(id);
            if (messageText != null) {
                // The root is passed twice, once as the private root and once as loadingLayout.
                PlrLoadingViewBinding plrLoadingViewBinding = new PlrLoadingViewBinding(loadingLayout, loadingLayout, progressBar, messageText);
                return plrLoadingViewBinding;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
