package com.didi.sdk.fastframe.view.fastlistview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items: each row is inflated from {@link #getItemLayoutId()} and filled by
 * {@link #convert(Object, int)}, which finds the row's views with {@link #findView(int)}. By
 * default the row layout is the one named after the adapter class in snake case (CityAdapter:
 * city_adapter).
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected List<T> items;
    private View currentView;

    public CommonAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<T>() : items;
    }

    protected int getItemLayoutId() {
        String name = getClass().getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public abstract void convert(T item, int position);

    /**
     * Shows another list; the adapter holds the list given, it copies nothing.
     */
    public void setItems(List<T> newItems) {
        items = newItems == null ? new ArrayList<T>() : newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        SparseArray<View> views = (SparseArray<View>) currentView.getTag();
        View view = views.get(id);
        if (view == null) {
            view = currentView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            convertView.setTag(new SparseArray<View>());
        }
        currentView = convertView;
        convert(getItem(position), position);
        return convertView;
    }
}
