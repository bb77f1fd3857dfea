/*
 * Inflates a dialog title bar with a title, an optional subtitle and a close icon, and exposes
 * setters for each. Both constructors call initView, which also keeps the context used later to
 * resolve colour resources. The subtitle is shown only for non-empty text and set to GONE
 * otherwise, while the title stays in place and is blanked instead.
 */
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

public class UnifiedPopupTitleBar extends RelativeLayout{
	
	private Context context;
	private TextView titleText, subTitleText;
	private ImageView closeIcon;
	
	private void initView(Context context) {
	    this.context = context;
	    // With a root given and no attach flag, the inflated views are attached to this bar.
	    LayoutInflater.from(context).inflate(R.layout.v_unified_popup_titlebar, this);
	    titleText = findViewById(R.id.tv_dialog_title);
	    subTitleText = findViewById(R.id.tv_dialog_subtitle);
	    closeIcon = findViewById(R.id.iv_dialog_close);
	}
	
	public void setCloseClickListener(OnClickListener clickListener) {
	    closeIcon.setOnClickListener(clickListener);
	}
	
	public void setSubTitle(String subTitle) {
	    setSubTitleWithColor(subTitle, 0);
	}
	
	/**
	 * colorId is a colour resource id resolved through the stored context; 0 leaves the current
	 * colour. A colour once set is never reset, so setSubTitle("b") after
	 * setSubTitleWithColor("a", id) still shows the earlier colour.
	 */
	public void setSubTitleWithColor(String subTitle, int colorId) {
	    if (!TextUtils.isEmpty(subTitle)) {
	        if (colorId != 0) {
	            subTitleText.setTextColor(context.getResources().getColor(colorId));
	        }
	        subTitleText.setText(subTitle);
	        subTitleText.setVisibility(VISIBLE);
	    } else {
	        // GONE rather than INVISIBLE, so the empty subtitle takes no space.
	        subTitleText.setVisibility(GONE);
	    }
	}
	
	public void setSubTitleTopMargin(int margin) {
	    // The cast requires the subtitle's parent to be a RelativeLayout; setting the params back
	    // makes the margin take effect.
	    RelativeLayout.LayoutParams params = (LayoutParams) subTitleText.getLayoutParams();
	    params.topMargin = margin;
	    subTitleText.setLayoutParams(params);
	}
	
	public void setTitle(String title) {
	    if (!TextUtils.isEmpty(title)) {
	        titleText.setText(title);
	    } else {
	        // Null and empty both end as an empty title, never the literal "null".
	        titleText.setText("");
	    }
	}
	
	public void setTitleMaxLine(int maxLine) {
	    titleText.setMaxLines(maxLine);
	}
	
	public UnifiedPopupTitleBar(Context context) {
	    super(context);
	    initView(context);
	}
	
	public UnifiedPopupTitleBar(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initView(context);
	}	
}
