/*
 * Shows one report tile. A constructor picks the driver or the default item layout from the night
 * flag. bindInfo fills in the name and icon, or hides the tile for a null item, and applyTextColor
 * switches between day and night text colours. After releaseViews drops the child references,
 * bindInfo and applyTextColor can no longer be used.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;

public class ItemView<T> extends RelativeLayout {
    private ImageView icon;
    private TextView nameView;

    /**
     * Only stored and returned; bindInfo does not set it.
     */
    private String reportType = "";

    private boolean nightMode = false;

    public ItemView(Context context, boolean nightmode) {
        super(context);

        nightMode = nightmode;
        initViews();
    }

    public ItemView(Context context, AttributeSet attrs, boolean nightmode) {
        super(context, attrs);

        nightMode = nightmode;
        initViews();
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr, boolean nightmode) {
        super(context, attrs, defStyleAttr);

        nightMode = nightmode;
        initViews();
    }

    private void initViews() {
        // nightMode must be assigned before this runs, which each constructor does.
        int layoutId = nightMode ? R.layout.driver_report_popup_dialog_item : R.layout.report_popup_dialog_item;
        inflate(getContext(), layoutId, this);
        icon = (ImageView) findViewById(R.id.share_item_icon);
        nameView = (TextView) findViewById(R.id.report_item_name);
    }

    public void releaseViews() {
        // 主动释放图片
        icon = null;
        nameView = null;
    }

    public void bindInfo(final ItemShowInfo itemShowInfo) {
        if (itemShowInfo == null) {
            // INVISIBLE rather than GONE keeps the tile's weighted space in its row, which is what
            // lets placeholder tiles pad a row.
            setVisibility(INVISIBLE);
            return;
        }

        setVisibility(VISIBLE);
        nameView.setText(itemShowInfo.report_title);
        String itemShowIcon = itemShowInfo.report_icon;

        // CommonUtil loads the icon, given the default resource and the night flag.
        CommonUtil.loadImage(icon, itemShowIcon, itemShowInfo.mDefaultIconResId, nightMode);
    }

    public void applyTextColor(boolean isNight) {
        if(isNight) {
            nameView.setTextColor(getResources().getColor(R.color.driver_key_report_night_dialog_item_text_color));
        }else {
            nameView.setTextColor(getResources().getColor(R.color.driver_key_report_day_dialog_item_text_color));
        }

    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String report_type) {
        this.reportType = report_type;
    }
}
