package com.didi.sdk.address.address.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.address.R;

/**
 * The picker's top bar: the target city, the address input (or, in city mode, the city input)
 * and cancel. Tapping the city switches between address and city mode.
 */
public class AddressHeaderView extends LinearLayout {

    public interface OnChangeModeListener {
        void onChangeToCity();

        void onChangeToList();
    }

    private final TextView cityView;
    private final EditTextErasable addressEdit;
    private final EditText cityEdit;
    private final TextView cancelView;
    private OnChangeModeListener changeModeListener;
    private OnClickListener cityClickListener;
    private boolean cityMode = false;

    public AddressHeaderView(Context context) {
        this(context, null);
    }

    public AddressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cityView = new TextView(context);
        cityView.setId(R.id.address_header_city);
        cityView.setText(R.string.one_address_city);
        addressEdit = new EditTextErasable(context);
        addressEdit.setId(R.id.address_header_search);
        addressEdit.setSingleLine();
        addressEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        cityEdit = new EditText(context);
        cityEdit.setId(R.id.address_header_search_city);
        cityEdit.setSingleLine();
        cityEdit.setVisibility(GONE);
        cancelView = new TextView(context);
        cancelView.setId(R.id.address_header_cancel);
        cancelView.setText(android.R.string.cancel);
        addView(cityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(addressEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        cityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityClickListener != null) {
                    cityClickListener.onClick(v);
                }
                if (cityMode) {
                    switchToAddressMode();
                } else {
                    switchToCityMode();
                }
            }
        });
    }

    public void setSearchAddressEditText(String text) {
        addressEdit.setText(text);
        if (text != null) {
            addressEdit.setSelection(addressEdit.length());
        }
    }

    public String getSearchAddressEditText() {
        return addressEdit.getText().toString();
    }

    public String getSearchCityEditText() {
        return cityEdit.getText().toString();
    }

    public void setSearchAddressEditHint(String hint) {
        addressEdit.setHint(hint);
    }

    public void setSearchAddressEditClearListener(EditTextErasable.ClearListener listener) {
        addressEdit.setClearListener(listener);
    }

    public void setCity(String city) {
        cityView.setText(city);
    }

    public void setSelectCityEnable(boolean enable) {
        cityView.setEnabled(enable);
    }

    public void addSearchAddressTextChangedListener(TextWatcher watcher) {
        addressEdit.addTextChangedListener(watcher);
    }

    public void addSearchCityTextChangedListener(TextWatcher watcher) {
        cityEdit.addTextChangedListener(watcher);
    }

    public void setOnSearchAddressEditActionListener(TextView.OnEditorActionListener listener) {
        addressEdit.setOnEditorActionListener(listener);
    }

    public void setCancelClickListener(OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setChangeModeListener(OnChangeModeListener listener) {
        this.changeModeListener = listener;
    }

    public void setCityClickListener(OnClickListener listener) {
        this.cityClickListener = listener;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void switchToCityMode() {
        cityMode = true;
        addressEdit.setVisibility(GONE);
        cityEdit.setText("");
        cityEdit.setVisibility(VISIBLE);
        if (changeModeListener != null) {
            changeModeListener.onChangeToCity();
        }
    }

    public void switchToAddressMode() {
        cityMode = false;
        cityEdit.setVisibility(GONE);
        addressEdit.setVisibility(VISIBLE);
        if (changeModeListener != null) {
            changeModeListener.onChangeToList();
        }
    }
}
