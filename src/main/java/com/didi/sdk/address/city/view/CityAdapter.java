/*
 * Binds a flat city list to a pinned-header list with section indexing by letter. A row shows its
 * group title only where the group differs from the row above, and the hot-city group gets a star
 * icon. Sections map 'A'–'Z' to 1–26, the star group to 0 and any other group to 27.
 * getPinnedHeaderState compares a row's section with the next row's to tell the list whether the
 * pinned header should change. Any scroll start hides the soft keyboard.
 */
package com.didi.sdk.address.city.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.didi.sdk.address.R;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.fastframe.view.fastlistview.CommonAdapter;
import com.didi.sdk.view.PinnedHeaderListView;

import java.util.List;

public class CityAdapter extends CommonAdapter<City> implements SectionIndexer,
        PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    /**
     * 缺省分组
     */
    private static int defaultSection = 27;

    public CityAdapter(Context context, List<City> cities) {
        super(context, cities);

    }


    @Override
    public void convert(City city, int pos) {
        TextView cityTextView = findView(R.id.search_city_name);
        cityTextView.setText(city.name);

        TextView cityGroup = findView(R.id.search_group);
        cityGroup.setText(city.group);

        //显示或隐藏标题
        if (pos == 0) {
            cityGroup.setVisibility(View.VISIBLE);
        } else {
            // Titles appear only at group boundaries: rows with groups "A", "A", "B" show titles
            // at positions 0 and 2.
            if (!items.get(pos - 1).group
                    .equals(city.group)) {
                cityGroup.setVisibility(View.VISIBLE);

                if (context.getString(R.string.one_address_search_hot_group_name_without_star).equals(city.group)) {
                    cityGroup.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                            getDrawable(R.drawable.one_address_hot_city_star), null, null, null);
                } else {
                    // Rows are recycled, so the star must be cleared for other groups.
                    cityGroup.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                cityGroup.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both touch scrolling and flinging hide the keyboard; only the idle state leaves it
        // alone.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        PinnedHeaderListView listView = (PinnedHeaderListView) view;
        // The pinned header is recalculated on every scroll callback from the first visible row.
        listView.configureHeaderView(firstVisibleItem);
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; only the two position lookups are implemented.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        if (items == null || context == null) {
            return 0;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {

            // Here section is a character code, and 65–90 are 'A'–'Z'. For example, 66 returns the
            // first row whose group starts with 'B', skipping the hot-city group. Codes out of
            // range give 0, and a letter with no rows gives -1.
            if (section > 90 || section < 65) {
                return 0;
            } else {
                String group = items.get(i).group;
                if (!TextUtils.isEmpty(group)
                        && !group.equals(context.getString(R.string.one_address_search_hot_group_name_without_star))
                        && group.toCharArray()[0] == section) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (items == null
                || items.size() <= position) {
            // A position past the end counts as section 0.
            return 0;
        }
        if (TextUtils.isEmpty(items.get(position).group)) {
            return 0;
        }
        char letter = items.get(position).group.toCharArray()[0];

        if (letter >= 'A' && letter <= 'Z') {
            // For example, 'A' gives 1 and 'Z' gives 26.
            return letter - 'A' + 1;
        } else {
            String starName = context.getResources().getString(R.string.star);
            // The group equal to the star string maps to 0; any other group outside 'A'–'Z' falls
            // to defaultSection.
            if (starName.equals(items.get(position).group)) {
                return 0;
            }
            return defaultSection;
        }
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // Positions past the end and rows in the "$" group give state 0. Otherwise the state is 2
        // when the next row starts a new section and 1 when it does not; for the last row, the
        // position past the end counts as section 0, so a last row in group "B" (section 2) gives
        // 2.
        if (getCount() > position
                && !items.get(position).group.equals("$")) {
            int section = getSectionForPosition(position);
            int nextSection = getSectionForPosition(position + 1);
            if (section != nextSection) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        //position为固定在顶部的item在列表中的位置，alpha为当前透明值
        if (position >= 0 && headerView != null) {
            TextView textView = (TextView) headerView.findViewById(R.id.search_city_pinned_header);
            textView.setText(items.get(position).group);
            // The pinned header uses the same star rule as the row titles.
            if (context.getString(R.string.one_address_search_hot_group_name_without_star).equals(items.get(position).group)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                        getDrawable(R.drawable.one_address_hot_city_star), null, null, null);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }

    }
}
