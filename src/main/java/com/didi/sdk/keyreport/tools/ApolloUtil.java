package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the report configuration: toggles and the JSON of report types.
 */
public class ApolloUtil {

    public static String getApolloString(String toggleName, String key, String defValue) {
        IToggle toggle = Apollo.n(toggleName);
        if (toggle != null && toggle.a()) {
            IExperiment experiment = toggle.b();
            if (experiment != null) {
                return experiment.getParam(key, defValue);
            }
        }
        return defValue;
    }

    /** The string under key, or "" when it is missing. */
    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static String getJsonString(JSONObject json, String key) {
        return getString(json, key);
    }

    /**
     * Rows of choices: each row {title, required, report_list: [choice]}, each choice
     * {sub_report_type, sub_report_title, parameter_name, is_selected, parallel_list: [row]}.
     */
    public static ArrayList<ItemShowInfo.ParallelItemInfo> parseParallelList(JSONArray array) {
        ArrayList<ItemShowInfo.ParallelItemInfo> rows = new ArrayList<>();
        if (array == null) {
            return rows;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject row = array.optJSONObject(i);
            if (row == null) {
                continue;
            }
            ItemShowInfo.ParallelItemInfo info = new ItemShowInfo.ParallelItemInfo();
            info.title = getString(row, "title");
            info.required = getString(row, "required");
            JSONArray choices = row.optJSONArray("report_list");
            for (int j = 0; choices != null && j < choices.length(); j++) {
                JSONObject choice = choices.optJSONObject(j);
                if (choice == null) {
                    continue;
                }
                ItemShowInfo.EventItemInfo item = new ItemShowInfo.EventItemInfo();
                item.sub_report_type = getString(choice, "sub_report_type");
                item.sub_report_title = getString(choice, "sub_report_title");
                item.parameter_name = getString(choice, "parameter_name");
                item.is_selected = choice.optBoolean("is_selected", false);
                item.parallel_list = parseParallelList(choice.optJSONArray("parallel_list"));
                info.report_list.add(item);
            }
            rows.add(info);
        }
        return rows;
    }
}
