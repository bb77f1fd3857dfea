package com.sdk.address.address.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sdk.address.R;

/**
 * The newer picker's top bar: the older picker's (city, address input, city input, cancel) under
 * the names the newer pages call.
 */
public class AddressHeaderView extends com.didi.sdk.address.address.widget.AddressHeaderView {

    public interface OnChangeModeListener {
        void onCityMode();

        void onAddressMode();
    }

    public AddressHeaderView(Context context) {
        super(context);
    }

    public AddressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private EditText addressEdit() {
        return (EditText) findViewById(R.id.address_header_search);
    }

    public void setChangeModeListener(final OnChangeModeListener listener) {
        super.setChangeModeListener(listener == null ? null : new com.didi.sdk.address.address.widget.AddressHeaderView.OnChangeModeListener() {
            @Override
            public void onChangeToCity() {
                listener.onCityMode();
            }

            @Override
            public void onChangeToList() {
                listener.onAddressMode();
            }
        });
    }

    public void addSearchAddressTextWatcher(TextWatcher watcher) {
        addSearchAddressTextChangedListener(watcher);
    }

    public void addSearchCityTextWatcher(TextWatcher watcher) {
        addSearchCityTextChangedListener(watcher);
    }

    public void setSelectCityVisible(boolean visible) {
        findViewById(R.id.address_header_city).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideCitySearch() {
        switchToAddressMode();
    }

    /** Opens the city list once, as if the city were tapped. */
    public void refreshCity() {
        switchToCityMode();
    }

    public void hideKeyboard() {
        hideSoftInput();
    }

    public void showKeyboard(boolean show) {
        EditText edit = addressEdit();
        if (!show) {
            hideSoftInput();
            return;
        }
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edit, 0);
        }
    }

    public void moveCursorToEnd() {
        addressEdit().setSelection(addressEdit().length());
    }

    public void requestSearchFocus() {
        addressEdit().requestFocus();
    }
}
