package com.didi.sdk.keyreport.apolloparameter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How a report type shows and what it asks: its titles and icons, and its rows of sub types
 * (parallel_list), each row a list of choices that may nest further rows.
 */
public class ItemShowInfo implements Serializable {
    public String report_type;
    public String report_title;
    public String report_dialog_title;
    public String report_icon;
    public String report_list_icon;
    public String hint_text;
    public String webUrl;
    public String update_type;
    public String screen_shot_type;
    public String need_description;
    public String reportMode;
    public String required;
    public boolean needMoreInfo;
    public int mDefaultIconResId;
    public MoreInfo.Detail detail;
    public ArrayList<EventItemInfo> report_list = new ArrayList<>();
    public ArrayList<ParallelItemInfo> parallel_list = new ArrayList<>();

    /**
     * A row of choices under one title.
     */
    public static class ParallelItemInfo implements Serializable {
        public String title;
        public String required;
        public ArrayList<EventItemInfo> report_list = new ArrayList<>();
    }

    /**
     * One choice of a row: its sub type (sent as reporttype, or under parameter_name when set),
     * and the rows it opens when chosen.
     */
    public static class EventItemInfo implements Serializable {
        public String sub_report_type;
        public String sub_report_title;
        public String parameter_name;
        public boolean is_selected;
        public ArrayList<ParallelItemInfo> parallel_list = new ArrayList<>();
    }
}
