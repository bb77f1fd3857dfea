/*
 * Bottom popup that lists one-line options in a ListView under a title bar. Tapping an option
 * passes the tap to the item listener and then dismisses the popup. The title, message,
 * left-button listener, adapter and selected index are only stored by the setters; setupViews
 * applies them when the view is built. SingleChoiceAdapter draws SingleChoiceItem rows, each with
 * main text, optional secondary text and an optional icon, and reuses row views through a view
 * holder. It colors the row at its selectedIndex with the recommended-option color and all other
 * rows dark gray. If no adapter was set, the list is never set up.
 */
package com.didi.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

import java.util.List;

/**
 * 一行选项的单选弹框
 */
public class SingleChoicePopup extends SimplePopupBase {

    private String title;
    private String message;

    private View.OnClickListener leftClickListener;

    private AdapterView.OnItemClickListener itemClickListener;

    private CommonPopupTitleBar titleBar;
    private ListView listView;

    private SingleChoiceAdapter adapter;

    private int selectedIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.v_common_single_choice_popup;
    }

    @Override
    public void initView() {
        setupViews(contentView);
    }

    private void setupViews(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }

        // A custom left listener replaces the default dismissal entirely, so it must call dismiss
        // itself if the popup should close.
        titleBar.setLeft(leftClickListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : leftClickListener);

        if (adapter != null) {
            // The popup's index is copied into the adapter only here; later calls to the popup's
            // setSelectedIndex do not recolor the rows.
            adapter.setSelectedIndex(selectedIndex);
            listView = view.findViewById(R.id.lv_content_list);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(parent, view, position, id);
                    }
                    // Dismisses after forwarding, even when no item listener is set.
                    dismiss();
                }
            });
        }
    }

    /**
     * 设置自定义适配器
     */
    public void setAdapter(@NonNull SingleChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置选中项索引
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static class SingleChoiceItem {
        /**
         * content defaults to "" so the row never gets null text. minContent may stay null, which
         * hides the secondary line, and an iconRes of 0 means no icon.
         */
        public String content = "";
        public String minContent;
        public int iconRes = 0;
    }

    public static class SingleChoiceAdapter extends BaseAdapter {
        public Context context;
        public List<SingleChoiceItem> items;
        public LayoutInflater inflater;

        /**
         * -1 highlights no row, because no position equals it.
         */
        public int selectedIndex = -1;

        public SingleChoiceAdapter(@NonNull Activity context, @NonNull List<SingleChoiceItem> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        public static class ViewHolder {
            public LinearLayout rootLayout;
            public ImageView icon;
            public TextView contentText;
            public TextView minContentText;

            public ViewHolder(View view) {
                rootLayout = view.findViewById(R.id.ll_root);
                icon = view.findViewById(R.id.iv_icon);
                contentText = view.findViewById(R.id.tv_content);
                minContentText = view.findViewById(R.id.tv_min_content);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public SingleChoiceItem getItem(int position) {
            // Out-of-range positions return null; getView then returns the row unchanged, so a
            // recycled row would keep its old contents.
            if (items != null && position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to the item click listener carries no
            // information.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // attachToRoot is false because the ListView adds the row itself.
                convertView = inflater.inflate(R.layout.v_common_pop_list_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                // The holder is stored in the tag so recycled rows skip the findViewById lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SingleChoiceItem item = getItem(position);
            if (item != null) {
                viewHolder.contentText.setText(item.content);
                // Each branch sets the visibility explicitly, so a recycled row never shows the
                // secondary text of an earlier item.
                if (!TextUtils.isEmpty(item.minContent)) {
                    viewHolder.minContentText.setVisibility(View.VISIBLE);
                    viewHolder.minContentText.setText(item.minContent);
                } else {
                    viewHolder.minContentText.setVisibility(View.GONE);
                }
                // Only positive resource ids are treated as icons; 0 or a negative value hides the
                // icon.
                if (item.iconRes > 0) {
                    viewHolder.icon.setImageResource(item.iconRes);
                    viewHolder.icon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.icon.setVisibility(View.GONE);
                }

                // The cast requires the parent of ll_root in the item layout to be a FrameLayout;
                // any other parent would throw ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.rootLayout.getLayoutParams();
                params.gravity = getItemGravity();
                viewHolder.rootLayout.setLayoutParams(params);
                // Both branches set a color, so a recycled row does not keep the highlight color.
                if (position == selectedIndex) {
                    viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.common_dialog_recommend_option_txt_color));
                } else {
                    viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.dark_gray));
                }
            }
            return convertView;
        }

        /**
         * Row alignment hook; the default is left and vertically centered, and a subclass can
         * override it to change every row.
         */
        public int getItemGravity() {
            return Gravity.LEFT | Gravity.CENTER_VERTICAL;
        }
    }
}
