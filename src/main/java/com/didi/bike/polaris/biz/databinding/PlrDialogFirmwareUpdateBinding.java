/*
 * Holds typed references to eight views of the firmware update dialog: agree and disagree buttons,
 * two Guidelines, a banner image, two TextViews and a HighlightTextView. inflate creates the tree
 * and passes its root to bind. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first one missing, so every public field is non-null once a
 * binding exists. The root is cast to ConstraintLayout.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;
import com.didi.bike.utils.widget.HighlightTextView;

public final class PlrDialogFirmwareUpdateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnAgree;

    @NonNull
    public final Button btnDisagree;

    /**
     * Guidelines are required like any other view, so removing one from the layout makes bind fail
     * even if no caller reads the field.
     */
    @NonNull
    public final Guideline guidelineBegin;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView ivBanner;

    @NonNull
    public final TextView tvSubTitle;

    @NonNull
    public final TextView tvUpdateTimeInfo;

    /**
     * findViewById's generic result is cast to HighlightTextView on assignment in bind. A plain
     * TextView carrying this id would therefore fail there with a ClassCastException.
     */
    @NonNull
    public final HighlightTextView tvUpdateWarning;

    private PlrDialogFirmwareUpdateBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnAgree, @NonNull Button btnDisagree, @NonNull Guideline guidelineBegin,
            @NonNull Guideline guidelineEnd, @NonNull ImageView ivBanner,
            @NonNull TextView tvSubTitle, @NonNull TextView tvUpdateTimeInfo,
            @NonNull HighlightTextView tvUpdateWarning) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.guidelineBegin = guidelineBegin;
        this.guidelineEnd = guidelineEnd;
        this.ivBanner = ivBanner;
        this.tvSubTitle = tvSubTitle;
        this.tvUpdateTimeInfo = tvUpdateTimeInfo;
        this.tvUpdateWarning = tvUpdateWarning;
    }

    @NonNull
    public static PlrDialogFirmwareUpdateBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one leaves the block with its id.
        int id;
        // The order runs from btn_agree to tv_update_warning. If the layout lacks both guidelines,
        // the error names guideline_begin only, because the block exits at the first failed check.
        missingId: {
            id = R.id.btn_agree;
            Button btnAgree = rootView.findViewById(id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_disagree;
            Button btnDisagree = rootView.findViewById(id);
            if (btnDisagree == null) {
                break missingId;
            }

            id = R.id.guideline_begin;
            Guideline guidelineBegin = rootView.findViewById(id);
            if (guidelineBegin == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = rootView.findViewById(id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.iv_banner;
            ImageView ivBanner = rootView.findViewById(id);
            if (ivBanner == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            TextView tvSubTitle = rootView.findViewById(id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_update_time_info;
            TextView tvUpdateTimeInfo = rootView.findViewById(id);
            if (tvUpdateTimeInfo == null) {
                break missingId;
            }

            id = R.id.tv_update_warning;
            HighlightTextView tvUpdateWarning = rootView.findViewById(id);
            if (tvUpdateWarning == null) {
                break missingId;
            }

            // This line runs only after all eight lookups succeed. The root cast fails with a
            // ClassCastException if the layout's top view is not a ConstraintLayout.
            return new PlrDialogFirmwareUpdateBinding((ConstraintLayout) rootView, btnAgree,
                    btnDisagree, guidelineBegin, guidelineEnd, ivBanner, tvSubTitle, tvUpdateTimeInfo,
                    tvUpdateWarning);
        }
        // The int id is turned into its readable resource name for the message. A missing
        // iv_banner gives a message ending in "id/iv_banner".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PlrDialogFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrDialogFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while a non-null parent still supplies
        // layout params. addView then attaches only on request, and it requires parent to be
        // non-null in that case.
        View root = inflater.inflate(R.layout.plr_dialog_firmware_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
