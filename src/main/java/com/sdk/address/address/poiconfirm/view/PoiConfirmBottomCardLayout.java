package com.sdk.address.address.poiconfirm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.map.poiconfirm.model.PoiConfirmAddress;
import com.sdk.address.R;
import com.sdk.poibase.AddressParam;

/**
 * The confirm page's card: the name and address under the pin and the confirm button, which is
 * off while the address is looked up or cannot be had.
 */
public class PoiConfirmBottomCardLayout extends LinearLayout {
    public final Button confirmButton;
    private final TextView nameView;
    private final TextView addressView;
    private AddressParam param;

    public PoiConfirmBottomCardLayout(Context context) {
        this(context, null);
    }

    public PoiConfirmBottomCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        addressView = new TextView(context);
        confirmButton = new Button(context);
        confirmButton.setId(R.id.poi_confirm_button);
        confirmButton.setText(android.R.string.ok);
        addView(nameView);
        addView(addressView);
        addView(confirmButton);
    }

    public void setmParam(AddressParam param) {
        this.param = param;
    }

    public void setBottomCardAddress(PoiConfirmAddress address) {
        if (address == null) {
            return;
        }
        nameView.setText(address.getDisplayName());
        addressView.setText(address.getAddress());
        setBottomCardButtonState(address.getPoi() != null);
    }

    public void setBottomCardButtonState(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    /** Shows the message in place of an address and turns the button off. */
    public void setBottomCardDisableState(String message) {
        nameView.setText(message);
        addressView.setText(null);
        setBottomCardButtonState(false);
    }
}
