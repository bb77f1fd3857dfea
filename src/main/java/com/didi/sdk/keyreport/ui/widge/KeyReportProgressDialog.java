/*
 * A Dialog themed with R.style.Dialog whose content is the report progress layout, inflated once
 * in the constructor and kept in contentView. showDialog sets outside-touch cancelling and then
 * shows, printing any exception instead of throwing it. showWithMessage first writes the text into
 * the loading_text view and then shows the dialog the same way.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;

public class KeyReportProgressDialog extends Dialog {
    private Context context;
    private View contentView;

    public KeyReportProgressDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View dView = View.inflate(context, R.layout.report_progress_dialog_layout, null);
        super.setContentView(dView);
        contentView = dView;
    }

    public void showDialog(boolean canceledOutside) {
        try {
            this.setCanceledOnTouchOutside(canceledOutside);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWithMessage(boolean canceledOutside, String msg) {
        if (contentView != null) {
            // Requires the layout to contain loading_text, since setText is called on the lookup
            // result without a null check.
            TextView loadingText = (TextView) contentView.findViewById(R.id.loading_text);
            loadingText.setText(msg);
        }
        showDialog(canceledOutside);
    }
}
