/*
 * Binds the plr_item_view_message layout, a ConstraintLayout root whose eleven children are
 * exposed as public fields. They are text and time views, a guide section with an image button, a
 * layout and two texts, dotted line views above and below, a ring view, and a nested message
 * content container. inflate builds the tree and passes it to bind, which finds each child by ID
 * in a fixed order. bind builds the instance only when all eleven are present, and callers holding
 * a view inflated elsewhere can call bind directly.
 */
package com.didi.bike.polaris.biz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.didi.bike.polaris.biz.R;

public final class PlrItemViewMessageBinding implements ViewBinding {
    @NonNull
    public final TextView contentText;
    @NonNull
    public final View dottedLineBottom;
    @NonNull
    public final View dottedLineTop;
    @NonNull
    public final TextView guideDetailText;
    @NonNull
    public final ImageButton guideImage;
    @NonNull
    public final LinearLayout guideLayout;
    @NonNull
    public final TextView guideTitleText;
    @NonNull
    public final ConstraintLayout messageContent;
    @NonNull
    public final View ringView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parameters follow bind's lookup order rather than the field order. Several share the type
     * TextView or View, so passing them in the wrong position compiles but wires the wrong view to
     * a field. A new child must go in the same position here and in the call in bind.
     */
    private PlrItemViewMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton guideImage, @NonNull LinearLayout guideLayout, @NonNull TextView contentText, @NonNull TextView guideDetailText, @NonNull TextView guideTitleText, @NonNull TextView timeText, @NonNull TextView titleText, @NonNull View dottedLineBottom, @NonNull View dottedLineTop, @NonNull View ringView, @NonNull ConstraintLayout messageContent) {
        this.rootView = rootView;
        this.guideImage = guideImage;
        this.guideLayout = guideLayout;
        this.contentText = contentText;
        this.guideDetailText = guideDetailText;
        this.guideTitleText = guideTitleText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.dottedLineBottom = dottedLineBottom;
        this.dottedLineTop = dottedLineTop;
        this.ringView = ringView;
        this.messageContent = messageContent;
    }

    @NonNull
    public static PlrItemViewMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlrItemViewMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters at this point. attachToParent set to true
        // needs a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.plr_item_view_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlrItemViewMessageBinding bind(@NonNull View rootView) {
        // id holds the ID currently being looked up, and the first null result falls through the
        // nested ifs to the throw, which names that ID. For example, if img_guide, layout_guide
        // and tv_content are found but tv_guide_detail is not, the exception names tv_guide_detail
        // and the later IDs are never checked.
        int id = R.id.img_guide;
        ImageButton guideImage = (ImageButton) rootView.findViewById(id);
        if (guideImage != null) {
            id = R.id.layout_guide;
            LinearLayout guideLayout = (LinearLayout) rootView.findViewById(id);
            if (guideLayout != null) {
                id = R.id.tv_content;
                TextView contentText = (TextView) rootView.findViewById(id);
                if (contentText != null) {
                    id = R.id.tv_guide_detail;
                    TextView guideDetailText = (TextView) rootView.findViewById(id);
                    if (guideDetailText != null) {
                        id = R.id.tv_guide_title;
                        TextView guideTitleText = (TextView) rootView.findViewById(id);
                        if (guideTitleText != null) {
                            id = R.id.tv_time;
                            TextView timeText = (TextView) rootView.findViewById(id);
                            if (timeText != null) {
                                id = R.id.tv_title;
                                TextView titleText = (TextView) rootView.findViewById(id);
                                if (titleText != null) {
                                    id = R.id.v_dotted_line_bottom;
                                    // The dotted lines and the ring are taken as plain View, so a
                                    // view of any type with these IDs is accepted.
                                    View dottedLineBottom = rootView.findViewById(id);
                                    if (dottedLineBottom != null) {
                                        id = R.id.v_dotted_line_top;
                                        View dottedLineTop = rootView.findViewById(id);
                                        if (dottedLineTop != null) {
                                            id = R.id.v_ring;
                                            View ringView = rootView.findViewById(id);
                                            if (ringView != null) {
                                                id = R.id.vg_message_content;
                                                // Cast to ConstraintLayout, so a view of another
                                                // type under vg_message_content throws
                                                // ClassCastException.
                                                ConstraintLayout messageContent = (ConstraintLayout) rootView.findViewById(id);
                                                if (messageContent != null) {
                                                    // The root is cast to ConstraintLayout, and any
                                                    // other root type fails with ClassCastException.
                                                    PlrItemViewMessageBinding plrItemViewMessageBinding = new PlrItemViewMessageBinding((ConstraintLayout) rootView, guideImage, guideLayout, contentText, guideDetailText, guideTitleText, timeText, titleText, dottedLineBottom, dottedLineTop, ringView, messageContent);
                                                    return plrItemViewMessageBinding;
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
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
