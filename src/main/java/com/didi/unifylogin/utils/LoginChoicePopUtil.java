package com.didi.unifylogin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;

import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices (roles, other ways to get a code) shown as a dialog.
 */
public class LoginChoicePopUtil {

    public static List<ChoiceItem> buildItems(List<GateKeeperResponse.Role> roles) {
        List<ChoiceItem> items = new ArrayList<>();
        if (roles != null) {
            for (GateKeeperResponse.Role role : roles) {
                items.add(new ChoiceItem(role.id, role.text));
            }
        }
        return items;
    }

    public static AlertDialog show(Activity activity, final List<ChoiceItem> items,
                                   final AdapterView.OnItemClickListener listener,
                                   final DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing() || items == null) {
            return null;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i).text;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onItemClick(null, null, which, items.get(which).id);
                        }
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        return dialog;
    }

    public static class ChoiceItem {
        public int id;
        public String text;

        public ChoiceItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }
}
