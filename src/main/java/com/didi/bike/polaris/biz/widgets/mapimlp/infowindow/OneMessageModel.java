/*
 * Mutable model for one info-window row. OneLineInfoWindow.setData reads only the message, the
 * arrow flag and iconRes. The remaining public fields are carried for callers and are not read
 * anywhere shown here.
 */
package com.didi.bike.polaris.biz.widgets.mapimlp.infowindow;

import android.view.View;

import androidx.annotation.DrawableRes;

public class OneMessageModel {

    public View.OnClickListener clickListener;
    public float alpha;
    public int tag;
    /**
     * 0 means no icon, and OneLineInfoWindow then leaves the icon view untouched.
     */
    @DrawableRes
    public int iconRes;
    public int count;

    private CharSequence message;
    private boolean arrowVisible;

    /**
     * Defaults are a null message, a hidden arrow and iconRes 0, so setData on such a model
     * changes only the arrow.
     */
    public OneMessageModel() {
    }

    public OneMessageModel(CharSequence msg) {
        this.message = msg;
    }

    public CharSequence getMessage() {
        return message;
    }

    public boolean isArrowVisible() {
        return arrowVisible;
    }


    public void setMessage(CharSequence msg) {
        message = msg;
    }

    public void setArrowVisible(boolean visible) {
        this.arrowVisible = visible;
    }
}
