/*
 * Backs a grid of toggle buttons, one per tag string, and tracks which tags the user has selected.
 * The selection starts as a copy of the first constructor list and changes in place as buttons are
 * tapped. The second list supplies the cells' order and count. Selection is keyed by tag text, so
 * equal strings share one selection entry.
 */
package com.didi.bike.polaris.biz.pages.store.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.didi.bike.polaris.biz.R;

import java.util.ArrayList;
import java.util.List;

public class GridTagsAdapter extends BaseAdapter {
    private final List<String> selectedTags = new ArrayList<>();
    private final List<String> tags;

    /**
     * The first list is copied as the initial selection; the second is kept by reference, so later
     * changes to it show after notifyDataSetChanged.
     */
    public GridTagsAdapter(List<String> list, List<String> list2) {
        selectedTags.addAll(list);
        tags = list2;
    }

    private void onTagClicked(String text, Button button, View view) {
        System.out.println("btn clicked, text ===" + text);
        // The button's current state decides the action: unselected adds the text once, selected
        // removes one matching entry.
        boolean selected = button.isSelected();
        button.setSelected(!selected);
        if (!selected) {
            if (!selectedTags.contains(text)) {
                selectedTags.add(text);
            }
        } else {
            selectedTags.remove(text);
        }
        System.out.println("selects===" + selectedTags);
    }

    public List<String> getSelectedTags() {
        // Returns the live list, not a copy, so the caller sees later taps and clearSelection
        // empties it.
        return selectedTags;
    }

    public void clearSelection() {
        selectedTags.clear();
        // Redrawing lets every cell reread the now empty selection in getView.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View ret;
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (view == null) {
            ret = from.inflate(R.layout.plr_fragment_store_services_button_ly, viewGroup, false);
        } else {
            ret = view;
        }
        String text = String.valueOf(getItem(i));
        // Only a Button root gets text and a click handler; any other root view gets just the
        // selected state.
        if (ret instanceof Button) {
            Button button = (Button) ret;
            button.setText(text);
            button.setOnClickListener(view2 -> onTagClicked(text, button, view2));
        }
        final boolean selected = selectedTags.contains(text);
        // The selected state is applied on a later message-queue turn, using the selection as it
        // stood when getView ran.
        ret.post(() -> ret.setSelected(selected));

        System.out.println("text===" + text + ", pos=" + i + ", selected=" + selected + ", view=" + ret);
        return ret;
    }
}
