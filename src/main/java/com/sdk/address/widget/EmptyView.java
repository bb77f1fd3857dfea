/*
 * A FrameLayout that inflates an empty-result layout and routes its clicks. Clicks on the error
 * area go to emptyClickListener, but only while errorClickEnabled holds. The add-one text records
 * a tracking event and then asks OnEmptyAddressListener for a new address. List items are sent by
 * their EmptyViewItem type to either the click listener or onAddressSelected. showErrorMessage
 * shows the error layout with a title and hides the list.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.address.AddressTrack;

import java.util.ArrayList;

public class EmptyView<T> extends FrameLayout {

    private View errorLayout = null;
    private TextView errorTitleView = null;
    private ListView errorListView = null;
    private TextView addOneView = null;
    private TextView mapSelectEntranceView = null;
    /**
     * Shared by the error-area click and TYPE_TIP list items.
     */
    private View.OnClickListener emptyClickListener = null;
    private OnEmptyAddressListener addressListener = null;
    private ArrayList<EmptyViewItem> items = null;
    /**
     * Gates only the error-area click; TYPE_TIP list items still reach emptyClickListener when
     * this is false.
     */
    private boolean errorClickEnabled = true;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.poi_one_address_view_empty, this);
        errorLayout = findViewById(R.id.layout_error);
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyClickListener != null && errorClickEnabled) {
                    emptyClickListener.onClick(v);
                }
            }
        });
        errorTitleView = (TextView) findViewById(R.id.text_error_title);
        addOneView = (TextView) findViewById(R.id.text_add_one);
        addOneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event is recorded even when no address listener is set.
                AddressTrack.trackNoResult();
                if (addressListener != null) {
                    addressListener.onAddNewAddress();
                }
            }
        });
        mapSelectEntranceView = (TextView) findViewById(R.id.text_add_map_select_entrance);
        errorListView = (ListView) findViewById(R.id.list_error);
        // Each adapter item is cast to EmptyViewItem. TYPE_START and TYPE_ADDRESS both pass
        // item.address to onAddressSelected, and other types are ignored. Any exception thrown,
        // such as from the cast, is logged and swallowed.
        errorListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    Adapter adapter = adapterView.getAdapter();
                    EmptyViewItem item = (EmptyViewItem) adapter.getItem(i);
                    if (item == null) {
                        return;
                    }
                    if (item.emptyViewType == EmptyViewItem.TYPE_TIP) {
                        if (emptyClickListener != null) {
                            emptyClickListener.onClick(view);
                        }
                    } else if (item.emptyViewType == EmptyViewItem.TYPE_START) {
                        if (addressListener != null) {
                            addressListener.onAddressSelected(item.address);
                        }
                    } else if (item.emptyViewType == EmptyViewItem.TYPE_ADDRESS) {
                        if (addressListener != null) {
                            addressListener.onAddressSelected(item.address);
                        }
                    }
                } catch (Exception e) {
                    Log.e("EmptyView", "onItemClick failed", e);
                }
            }
        });
    }

    public void showErrorMessage(CharSequence title) {
        errorLayout.setVisibility(View.VISIBLE);
        errorTitleView.setText(title);
        // The list is hidden whenever an error message is shown.
        errorListView.setVisibility(View.GONE);
    }

    public void setAddAddressVisable(boolean visable) {
        if (addOneView != null) {
            addOneView.setVisibility(visable ? View.VISIBLE : View.GONE);
        }
    }

    public void setEmptyAddressListener(OnEmptyAddressListener listener) {
        addressListener = listener;
    }

    public void setEmptyClickListener(OnClickListener listener) {
        this.emptyClickListener = listener;
    }

    public void setEnsbleErrorViewClick(boolean clickable) {
        this.errorClickEnabled = clickable;
    }

    public void setMapSelectEntranceListener(OnClickListener listener) {
        // A null listener is ignored, so an entrance listener already set cannot be cleared
        // through this method.
        if (listener != null && mapSelectEntranceView != null) {
            mapSelectEntranceView.setOnClickListener(listener);
        }
    }

    public void setSelectEndInMapEntranceVisible(boolean visible) {
        if (mapSelectEntranceView != null) {
            mapSelectEntranceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Receives the address payload of a tapped TYPE_START or TYPE_ADDRESS item, and the add-one
     * click.
     */
    public interface OnEmptyAddressListener<T> {
        void onAddressSelected(T param);

        void onAddNewAddress();
    }
}
