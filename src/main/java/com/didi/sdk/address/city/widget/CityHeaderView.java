/*
 * Search bar for the city list, inflated from a layout into this RelativeLayout, exposing its edit
 * text's content and change events plus a click hook for the clear control.
 */
package com.didi.sdk.address.city.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.address.R;

/**
 * 城市列表查询头部视图
 */

public class CityHeaderView extends RelativeLayout {

    /**
     * Both views are looked up once in the constructor, and each public method checks them for
     * null, so a layout lacking an id turns that method into a no-op.
     */
    private EditText searchEditText = null;
    private TextView clearTextView = null;

    public CityHeaderView(Context context) {
        // Delegates so that inflation happens in a single constructor.
        this(context, null);
    }

    public CityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout's children to it, which lets
        // findViewById below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.one_address_view_city_header, this);

        searchEditText = (EditText) findViewById(R.id.edit_search_city);
        clearTextView = (TextView) findViewById(R.id.text_clear);
    }

    public void addSearchTextWatcher(TextWatcher watcher) {
        if (null != searchEditText) {
            searchEditText.addTextChangedListener(watcher);
        }
    }

    public String getQueryMessage() {
        if (null != searchEditText) {
            // Returns the raw text without trimming; null only when the edit text was not found.
            return searchEditText.getText().toString();
        }
        return null;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        if (null != clearTextView) {
            clearTextView.setOnClickListener(listener);
        }
    }
}
