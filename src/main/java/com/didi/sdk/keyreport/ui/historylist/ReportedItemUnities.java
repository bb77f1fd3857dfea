/*
 * Row models and view holders for the report history list. ListItem carries an ItemType that each
 * subclass constructor fixes: TITLE for OrderContent and ITEM for ItemContent. The adapter uses
 * that value as the view type. Each holder finds its views once at construction, and bind copies a
 * model's fields into them.
 */
package com.didi.sdk.keyreport.ui.historylist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;

/**
 * 历史投诉列表的Adapter数据Unity
 */
public class ReportedItemUnities {

    /**
     * 列表对象的父类
     */
    public static class ListItem {
        /**
         * Each subclass constructor sets this. A bare ListItem leaves it null.
         */
        private ItemType type;

        public ItemType getType() {
            return type;
        }

        public void setType(ItemType list_type) {
            this.type = list_type;
        }

    }

    /**
     * 列表类型枚举
     */
    public enum ItemType {
        /**
         * These values are used directly as adapter view types, so they must stay between 0 and
         * the adapter's type count minus one. Adding a constant means raising getViewTypeCount.
         */
        TITLE(0), ITEM(1);
        private int value;

        ItemType(int itemType) {
            value = itemType;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 列表中的订单抬头
     */
    public static class OrderContent extends ListItem {
        public String startDate;
        public String endDate;
        public String orderDate;
        public String businessId;

        /**
         * Arguments come in the order start, end, order date, business id.
         */
        public OrderContent(String start, String end, String date, String id) {
            this.startDate = start;
            this.endDate = end;
            this.orderDate = date;
            this.businessId = id;
            setType(ItemType.TITLE);
        }
    }

    /**
     * 列表中的项目
     */

    public static class ItemContent extends ListItem {
        public String eventHint;
        public String eventId;
        public String itemName;
        public String iconUri;
        public String time;
        public String location;
        public String reportId;
        public String latitude;
        public String longitude;

        /**
         * Note that longitude comes before latitude here, which is the reverse of how the fields
         * are declared and assigned.
         */
        public ItemContent(String event_hint, String eventId, String item_name, String icon_uri,
                           String time, String location, String report_id, String longitude, String latitude) {
            this.eventHint = event_hint;
            this.eventId = eventId;
            this.itemName = item_name;
            this.iconUri = icon_uri;
            this.time = time;
            this.location = location;
            this.reportId = report_id;
            this.latitude = latitude;
            this.longitude = longitude;
            setType(ItemType.ITEM);
        }

        @Override
        public String toString() {
            // Uses snake_case labels, with report_id placed last rather than in field order.
            return "ItemContent{" +
                    "event_hint='" + eventHint + '\'' +
                    ", event_id='" + eventId + '\'' +
                    ", item_name='" + itemName + '\'' +
                    ", icon_uri='" + iconUri + '\'' +
                    ", time='" + time + '\'' +
                    ", location='" + location + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", report_id='" + reportId + '\'' +
                    '}';
        }
    }

    /**
     * 对应标题栏的ViewHolder
     *
     */
    public static class TitleHolder {
        private TextView dateView;
        private TextView startView;
        private TextView endView;
        private TextView businessIdView;

        /**
         * A null view leaves every field null.
         */
        public TitleHolder(View titleView) {
            if (titleView != null) {
                dateView = (TextView) titleView.findViewById(R.id.order_date);
                startView = (TextView) titleView.findViewById(R.id.order_start);
                endView = (TextView) titleView.findViewById(R.id.order_end);
                businessIdView = (TextView) titleView.findViewById(R.id.bussiness_id);
            }
        }

        /**
         * Null content leaves the previous text in place, so a recycled row keeps its old values.
         */
        public void bind(OrderContent content) {
            if (content!= null) {
                dateView.setText(content.orderDate);
                startView.setText(content.startDate);
                endView.setText(content.endDate);
                businessIdView.setText(content.businessId);
            }
        }

    }

    /**
     * 对应一般行的ViewHolder，相当于ListView中的一般行对象
     */
    public static class ItemHolder {
        private TextView itemNameView;
        private TextView locationView;
        private TextView timeView;
        private ImageView iconView;

        public ItemHolder(View listItemView) {
            if (listItemView != null) {
                itemNameView = (TextView) listItemView.findViewById(R.id.item_name);
                locationView = (TextView) listItemView.findViewById(R.id.reported_location);
                timeView = (TextView) listItemView.findViewById(R.id.reported_time);
                iconView = (ImageView) listItemView.findViewById(R.id.item_icon);
            }
        }

        public void bind(ItemContent content) {
            if (content != null) {
                itemNameView.setText(content.itemName);
                locationView.setText(content.location);
                timeView.setText(content.time);
                // Loads the icon from iconUri through CommonUtil and passes
                // report_item_default_icon_driver as the fallback drawable.
                CommonUtil.loadImage(iconView, content.iconUri, R.drawable.report_item_default_icon_driver, true);
            }
        }

    }

}
