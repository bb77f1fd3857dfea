/*
 * A LinearLayout base for the report popups. It holds a container, a dismissable flag, a map of
 * ItemView entries by key and the close type reported when the dialog is dismissed. The hooks
 * populateData, startShowAnimation, startCloseAnimation, setDismissable and onShow have empty
 * bodies here, so a subclass supplies that behaviour. A view passes a chosen ReportItem or a close
 * request back to its host through DialogListener.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.didi.sdk.keyreport.apolloparameter.DialogInfo;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.unity.ReportItem;

import java.util.HashMap;
import java.util.Map;

/**
 * PopupView base class (half screen and full screen)
 */
public class BasePopUpView extends LinearLayout {
    public ViewGroup container;
    /**
     * BottomPopupDialog.show sets this from FixInfo.isDismissable just before it calls
     * setDismissable with the same value.
     */
    public boolean dismissable = false;
    /**
     * BottomPopupDialog.selectDetailPage looks up the keys "50000", "51000" and "19000" here and
     * reads each ItemView's tag as a ReportItem.
     */
    public Map<String, ItemView> itemViewMap = new HashMap<>();

    // Close type reported when the dialog is dismissed
    public String closeType = "4";

    public String getCloseType() {
        return closeType;
    }

    public void setCloseType(String closeType) {
        this.closeType = closeType;
    }


    public BasePopUpView(Context context) {
        super(context);
    }

    public void populateData(DialogInfo dialogInfo, FixInfo fixInfo, @NonNull DialogListener listener) {

    }

    public Map<String, ItemView> getItemViewMap() {
        return itemViewMap;
    }

    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public void startCloseAnimation(Animation.AnimationListener listener) {
    }

    public void startShowAnimation(Animation.AnimationListener listener) {
    }

    public void setDismissable(boolean dismissable) {
    }

    public BasePopUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onShow() {
    }

    public interface DialogListener {

        void onReport(ReportItem reportItem);

        void onClose();
    }

    public enum PopupType {
        POPUP_TYPE_FULL_SCREEN,
        POPUP_TYPE_HALF_SCREEN,
    }
}
