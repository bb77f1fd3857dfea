/*
 * Side index bar that maps a touch's vertical position to one of the rows inflated into its first
 * child and scrolls a PinnedHeaderListView to that section. Row 0 is a star entry and the rest are
 * letter TextViews. Each touch hides the soft keyboard when the input method is active, shows the
 * chosen label in the hint view while pressed, and asks the list's SectionIndexer for a position.
 * The indexer comes from setListView or is lazily taken from the header-wrapped adapter, and
 * setTextView must supply the hint view before any touch arrives.
 */
package com.didi.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

public class AlphabetIndexControllerWithHeaderView extends LinearLayout {
    /**
     * Null until setListView or the first touch resolves it from the list adapter.
     */
    public SectionIndexer sectionIndexer = null;
    public PinnedHeaderListView listView;
    private TextView indexHintView;
    private int selectedPosition = -1;
    private InputMethodManager inputMethodManager;

    public AlphabetIndexControllerWithHeaderView(Context context) {
        super(context);
        initView();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    public AlphabetIndexControllerWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

    }


    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_search_city_index, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(indexHintView.getApplicationWindowToken(), 0);
        }
        // 根据触摸位置计算所在的索引项
        LinearLayout content = (LinearLayout) this.getChildAt(0);
        int total_sections = content.getChildCount();
        View sectionStar = content.getChildAt(0);
        // Height of the star row; touches above it select section 0.
        int topheight = sectionStar.getMeasuredHeight();

        int section = 0;
        if (event.getY() > topheight) {
            // The remaining height is split evenly over the letter rows. Example: content height
            // 640, star row 40 and 28 rows give (640-40)/27 = 22 px per row, so y = 100 gives
            // (100-40)/22+1 = 3.
            int moveheight = (getChildAt(0).getMeasuredHeight() - topheight) / (total_sections - 1);
            section = ((int) event.getY() - topheight) / moveheight + 1;
        } else {
            section = 0;
        }

        // Touches outside the rows, and UP or CANCEL inside them, hide the hint but still consume
        // the event.
        if (section >= 0 && section < total_sections) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                indexHintView.setVisibility(View.VISIBLE);
                String index = null;
                if (section == 0) {
                    index = getResources().getString(R.string.star);
                } else {
                    TextView textView = (TextView) content.getChildAt(section);
                    index = textView.getText().toString();
                }
                // 提示字母设置
                indexHintView.setText(index);
                if (sectionIndexer == null) {
                    if (listView == null || listView.getAdapter() == null) {
                        indexHintView.setVisibility(View.INVISIBLE);
                        return false;
                    }
                    sectionIndexer = (SectionIndexer) ((HeaderViewListAdapter) listView
                            .getAdapter()).getWrappedAdapter();
                }

                // The label's first character code is used as the section key, including for the
                // star label.
                int position = sectionIndexer.getPositionForSection(index
                        .toCharArray()[0]);

                if (position == -1) {
                    //说明点的字母位置为空
                    int position2 = 1;
                    while (true) {
                        // Example: if 'X' has no entries, 'Y' and then 'Z' are tried, and the next
                        // step passes 'Z' so section 35 is used.
                        if (index.toCharArray()[0] + position2 > 'Z') {
                            //超过Z后取#的位置
                            position = sectionIndexer.getPositionForSection(35);
                            break;
                        } else {
                            //从该字母往后依次查找
                            position = sectionIndexer.getPositionForSection(index.toCharArray()[0] + position2);
                            if (position == -1) {
                                position2++;
                                continue;
                            } else {
                                break;
                            }
                        }
                    }
                    //位置仍然为空
                    if (position == -1) {
                        indexHintView.setVisibility(View.INVISIBLE);
                        return false;
                    } else {
                        // A position found by the forward search is selected directly, leaving
                        // selectedPosition unchanged.
                        listView.setSelection(position);
                        return true;
                    }
                }
                selectedPosition = position;
                // Positions outside the list's item count are ignored and the event is reported
                // unhandled.
                if (selectedPosition < 0 || selectedPosition >= listView.getCount())
                    return false;

                listView.setSelection(selectedPosition);

            } else {
                indexHintView.setVisibility(View.INVISIBLE);
            }

            return true;
        } else {
            indexHintView.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * The list must already have its adapter, because it is cast to SectionIndexer, after a
     * header wrapper is unwrapped.
     */
    public void setListView(PinnedHeaderListView listView) {
        this.listView = listView;
        Object adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        this.sectionIndexer = (SectionIndexer) adapter;
    }

    public void setTextView(TextView indexHintView) {
        this.indexHintView = indexHintView;
        if (indexHintView != null) {
            // The hint starts hidden and appears only while a row is pressed or dragged over.
            indexHintView.setVisibility(GONE);
        }
    }
}
