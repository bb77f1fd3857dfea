/*
 * Shows one share target as an icon and a name label inflated from a layout, and keeps the
 * OneKeyShareInfo it was bound to. setShareInfo fills the icon and text from the platform. It also
 * gives the view an id built from the platform id and custom name, which ShareFragmentView uses as
 * its map key to find the item again on click.
 */
package com.didi.onekeyshare.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

public class ShareFragmentItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView nameView;
    public OneKeyShareInfo shareInfo;

    public ShareFragmentItemView(Context context) {
        super(context);
        initViews();
    }

    public ShareFragmentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareFragmentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // Inflates with this view as parent, so the icon and name views exist before any setter
        // runs.
        inflate(getContext(), R.layout.fragment_share_item, this);
        iconView = (ImageView) findViewById(R.id.share_item_icon);
        nameView = (TextView) findViewById(R.id.share_item_name);
    }

    public void setIconAndText(int iconRes, String name) {
        iconView.setImageResource(iconRes);
        nameView.setText(name);
    }

    public SharePlatform getPlatform(){
        if (shareInfo != null){
            return shareInfo.platform;
        }else {
            return null;
        }

    }

    public OneKeyShareInfo getShareInfo(){
        return shareInfo;
    }

    public void setShareInfo(OneKeyShareInfo shareInfo){
        this.shareInfo = shareInfo;
        // A null or UNKNOWN platform leaves the icon, text and id untouched, which is how blank
        // placeholder items stay empty.
        if (shareInfo.platform != null && shareInfo.platform != SharePlatform.UNKNOWN){
            setIconAndText(shareInfo.platform.getIconResId(), getContext().getString(shareInfo.platform.getNameResId()));

            // The id is the platform id plus the customName hash, for example 3 + 100 = 103. It
            // must equal the itemViews key in ShareFragmentView for clicks to resolve, and
            // customName must be non-null here.
            this.setId(shareInfo.platform.getPlatformId() + shareInfo.customName.hashCode());
        }
    }
}
