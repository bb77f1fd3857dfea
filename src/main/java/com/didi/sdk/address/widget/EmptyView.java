/*
 * A FrameLayout that fills the space of an empty search result by showing either a message panel
 * or a list of fallback addresses, and it switches between them by toggling visibility. The state
 * field records which mode is shown and decides whether a tap on the message panel reaches the
 * empty-click listener. List rows are EmptyViewItem objects rendered by EmptyViewItemAdapter.
 * Tapping the tip row goes to the empty-click listener, while start and address rows hand their
 * Address to the OnSelectAddressListener. Only the state value survives save and restore, through
 * SavedState.
 */
package com.didi.sdk.address.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.fastframe.util.CollectionUtil;

import java.util.ArrayList;

public class EmptyView extends FrameLayout {
    private static final int STATE_EMPTY = 1;

    private static final int STATE_ERROR = 2;

    private static final int STATE_LIST = 3;

    private View errorView = null;

    private TextView titleView = null;

    private ListView listView = null;

    private OnClickListener emptyClickListener = null;

    private OnSelectAddressListener selectAddressListener = null;

    private ArrayList<EmptyViewItem> items = null;

    /**
     * Starts as STATE_EMPTY; STATE_ERROR differs only in that the message panel ignores taps.
     */
    private int state = STATE_EMPTY;

    public interface OnSelectAddressListener {
        void onAddressSelected(Address address);
    }

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so the child lookups below find their views only after
        // this call.
        LayoutInflater.from(context).inflate(R.layout.one_address_view_empty, this);

        errorView = findViewById(R.id.layout_error);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the panel count only in the empty (retry) state; in the error state the
                // same panel is shown but the tap is dropped.
                if (state == STATE_EMPTY && emptyClickListener != null) {
                    emptyClickListener.onClick(view);
                }
            }
        });
        titleView = (TextView) findViewById(R.id.text_error_title);

        listView = (ListView) findViewById(R.id.list_error);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception while reading or dispatching the row, including a failed cast, is
                // caught and ignored, so a bad row does nothing; an exception thrown by a listener
                // is silenced too.
                try {
                    EmptyViewItem item = ((EmptyViewItem) (parent.getAdapter().getItem(position)));
                    if (item == null) {
                        return;
                    }

                    if (item.emptyViewType == EmptyViewItem.TYPE_TIP) {
                        if (emptyClickListener != null) {
                            emptyClickListener.onClick(view);
                        }
                    } else if (item.emptyViewType == EmptyViewItem.TYPE_START) {
                        if (selectAddressListener != null) {
                            selectAddressListener.onAddressSelected(item.address);
                        }
                    } else if (item.emptyViewType == EmptyViewItem.TYPE_ADDRESS) {
                        if (selectAddressListener != null) {
                            selectAddressListener.onAddressSelected(item.address);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public void setEmptyClickListener(OnClickListener listener) {
        emptyClickListener = listener;
    }

    public void setSelectAddressListener(OnSelectAddressListener listener) {
        selectAddressListener = listener;
    }

    /**
     * The rows are the tip row first, then one row per address, so two addresses make three rows;
     * a null or empty list falls back to the empty state.
     */
    public void setEndItems(ArrayList<Address> endItems) {
        if (!CollectionUtil.isEmpty(endItems)) {
            state = STATE_LIST;
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            ArrayList<EmptyViewItem> items = new ArrayList<EmptyViewItem>();
            EmptyViewItem enterfield = new EmptyViewItem(EmptyViewItem.TYPE_TIP);
            items.add(enterfield);
            for (Address item : endItems) {
                EmptyViewItem viewItem = new EmptyViewItem(item);
                items.add(viewItem);
            }
            EmptyViewItemAdapter adapter = new EmptyViewItemAdapter(items);
            listView.setAdapter(adapter);
        } else {
            showEmptyState();
        }
    }

    public void showEmptyState() {
        state = STATE_EMPTY;
        errorView.setVisibility(View.VISIBLE);
        // Only the title text differs between the empty and error states; the panel itself is
        // reused.
        titleView.setText(getResources().getText(R.string.one_fastframe_clickme_retry));
        listView.setVisibility(View.GONE);
    }

    public void showErrorState() {
        state = STATE_ERROR;
        errorView.setVisibility(View.VISIBLE);
        titleView.setText(getResources().getText(R.string.one_address_error_search_change_keyword));
        listView.setVisibility(View.GONE);
    }

    /**
     * Like setEndItems, but with a start row for endAddress placed second, so two addresses give
     * four rows. A null endAddress turns that row into a second tip row, because the EmptyViewItem
     * constructor falls back to TYPE_TIP.
     */
    public void showAddressList(ArrayList<Address> addressItems, Address endAddress) {
        if (!CollectionUtil.isEmpty(addressItems)) {
            state = STATE_LIST;
            errorView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            ArrayList<EmptyViewItem> items = new ArrayList<EmptyViewItem>();
            EmptyViewItem enterfield = new EmptyViewItem(EmptyViewItem.TYPE_TIP);
            items.add(enterfield);
            EmptyViewItem endItem = new EmptyViewItem(EmptyViewItem.TYPE_START, endAddress);
            items.add(endItem);

            for (Address item : addressItems) {
                EmptyViewItem viewItem = new EmptyViewItem(item);
                items.add(viewItem);
            }
            EmptyViewItemAdapter adapter = new EmptyViewItemAdapter(items);
            listView.setAdapter(adapter);
        } else {
            showEmptyState();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            this.state = ss.state;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superParcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superParcelable);
        savedState.state = this.state;
        return savedState;
    }

    /**
     * Carries the parent's saved state plus the mode as one int, written after the parent's data
     * and read back in the same order.
     */
    public static class SavedState extends BaseSavedState {

        public int state = 1;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(state);
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        private SavedState(Parcel in) {
            super(in);
            state = in.readInt();
        }

        /**
         * Android needs this static CREATOR to rebuild SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}
