package com.didi.unifylogin.country;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the country picker: a header row per section, then its countries.
 */
public class CountrySectionedAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> rows = new ArrayList<>();
    private final List<Integer> sectionOfRow = new ArrayList<>();
    private final List<Integer> sectionStart = new ArrayList<>();

    public CountrySectionedAdapter(Context context, List<CountrySectionData> sections) {
        this.context = context;
        int index = 0;
        for (CountrySectionData section : sections) {
            sectionStart.add(rows.size());
            rows.add(section);
            sectionOfRow.add(index);
            for (CountryListResponse.CountryRule rule : section.rules) {
                rows.add(rule);
                sectionOfRow.add(index);
            }
            index++;
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? 0 : 1;
    }

    public boolean isSectionHeader(int position) {
        return position >= 0 && position < rows.size() && rows.get(position) instanceof CountrySectionData;
    }

    /**
     * The section a row belongs to.
     */
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= sectionOfRow.size()) {
            return 0;
        }
        return sectionOfRow.get(position);
    }

    public int getPositionForSection(int section) {
        return section < sectionStart.size() ? sectionStart.get(section) : 0;
    }

    public CountryListResponse.CountryRule getRule(int position) {
        Object row = rows.get(position);
        return row instanceof CountryListResponse.CountryRule ? (CountryListResponse.CountryRule) row : null;
    }

    /**
     * The header of the section {@code position} is in, for the pinned header.
     */
    public View getSectionHeaderView(int position, View convertView, PinnedHeaderListView parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newText(true);
        int section = getSectionForPosition(position);
        view.setText(((CountrySectionData) rows.get(getPositionForSection(section))).sortKey);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean header = isSectionHeader(position);
        TextView view = convertView instanceof TextView ? (TextView) convertView : newText(header);
        Object row = rows.get(position);
        if (header) {
            view.setText(((CountrySectionData) row).sortKey);
        } else {
            CountryListResponse.CountryRule rule = (CountryListResponse.CountryRule) row;
            view.setText(rule.name + "  " + rule.calling_code);
        }
        return view;
    }

    private TextView newText(boolean header) {
        TextView text = new TextView(context);
        int padding = ScreenUtil.dip2px(context, header ? 6 : 12);
        text.setPadding(ScreenUtil.dip2px(context, 16), padding, ScreenUtil.dip2px(context, 16), padding);
        if (header) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
            text.setBackgroundColor(0xFFF3F4F5);
        } else {
            text.setBackgroundColor(0xFFFFFFFF);
        }
        return text;
    }
}
