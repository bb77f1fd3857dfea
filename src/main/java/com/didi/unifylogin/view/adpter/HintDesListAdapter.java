package com.didi.unifylogin.view.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.entity.PromptContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a prompt page: title and description, or an empty divider row.
 */
public class HintDesListAdapter extends BaseAdapter {
    private static final int TYPE_DIVIDER = 1;

    private final Context context;
    private final List<PromptContent> contents;

    public HintDesListAdapter(Context context, List<PromptContent> contents) {
        this.context = context;
        this.contents = contents == null ? new ArrayList<PromptContent>() : contents;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public PromptContent getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.login_unify_item_hint_des, parent, false);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        PromptContent item = contents.get(position);
        boolean divider = item.getType() == TYPE_DIVIDER && TextUtils.isEmpty(item.getTitle());
        title.setText(item.getTitle());
        title.setVisibility(divider || TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        content.setText(item.getDesc());
        content.setVisibility(TextUtils.isEmpty(item.getDesc()) ? View.GONE : View.VISIBLE);
        return view;
    }
}
