/*
 * Shows a picker over a data tree and lets callers place their own views above and below the
 * wheels. setTopView and setBottomView take effect only when called before initView, which adds
 * those views to their containers and puts the base class's wheelContainer into the time_picker
 * frame.
 */
package com.didi.sdk.view.picker;

import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.base.privatelib.R;

public class TreePicker<T extends IPickerData> extends PickerBaseTree<T> {

    private View topView, bottomView;
    private FrameLayout topContainer, bottomContainer;

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.picker_free;
    }

    @Override
    public void initView() {
        super.initView();
        topContainer = rootView.findViewById(R.id.time_picker_top);
        bottomContainer = rootView.findViewById(R.id.time_picker_bottom);

        if (topView != null) {
            topContainer.addView(topView);
        }

        if (bottomView != null) {
            bottomContainer.addView(bottomView);
        }

        FrameLayout container = rootView.findViewById(R.id.time_picker);
        container.addView(wheelContainer);
    }

    /**
     * Removing the children lets the same top and bottom views be added again if the view is
     * recreated, because an Android view can have only one parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        topContainer.removeAllViews();
        bottomContainer.removeAllViews();
    }

}
