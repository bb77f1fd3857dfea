/*
 * Driver-styled MoreInfoActivity that changes only the layout resource and the drawables of the
 * audio toggle and add-image buttons. Behaviour is inherited unchanged.
 */
package com.didi.sdk.keyreport.ui;

import android.widget.ImageView;

import com.didi.sdk.keyreport.R;

public class DriverMoreInfoActivity extends MoreInfoActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.driver_report_more_info_activity;
    }

    @Override
    public void setRecordDeleteIcon() {
        // Both record-icon overrides change the image of the same audio_toggle_button view, each
        // with a different selector.
        ImageView imageView = (ImageView) findViewById(R.id.audio_toggle_button);
        imageView.setImageResource(R.drawable.driver_report_record_to_delete_selector);
    }

    @Override
    public void hideRecordEndIcon() {
        ImageView imageView = (ImageView) findViewById(R.id.audio_toggle_button);
        imageView.setImageResource(R.drawable.driver_report_record_to_end_selector);
    }

    @Override
    public void setAddImageStyle(ImageView imageView) {
        imageView.setImageResource(R.drawable.driver_report_more_add_image_button_selector);
        imageView.setBackgroundResource(R.drawable.driver_report_more_edit_text_border);
    }

}
