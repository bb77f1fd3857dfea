/*
 * Bottom popup with one scrolling wheel and a title bar; the left button cancels and the right
 * button confirms. Callers set everything up before the view is built. setData2,
 * setDataWithAffixes or setAdapter fill data (the values) and displayData (the text shown on the
 * wheel), and other setters store the title, message, button texts, listeners and a starting
 * index. initView pushes displayData into the wheel and applies the starting index only if it
 * falls inside data. On confirm, the wheel's current index goes to the select listener, with the
 * adapter's value if an adapter is set, or else the string from data. Setters called after
 * initView only change fields, not the views.
 */
package com.didi.sdk.view;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;
import com.didi.sdk.view.wheel.Wheel;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用滚轮的弹出框
 */
public class SimpleWheelPopup extends SimplePopupBase {

    private String title;
    private List<String> data;
    /**
     * Text shown on the wheel. It has the same length and order as data, so a wheel index also
     * indexes data.
     */
    private List<String> displayData;

    private String message;
    private String leftText; // 左侧文案
    private String rightText; // 右侧文案

    private CommonPopupTitleBar titleBar;
    private Wheel wheel;

    // 选中的索引
    private int selectedIndex = -1;

    private OnSelectListener selectListener;

    private View.OnClickListener leftClickListener;

    private View.OnClickListener rightClickListener;

    private SimpleWheelAdapter adapter;

    public interface OnSelectListener {
        void onItemSelected(int index, Object object);
    }

    @Override
    public int getLayoutId() {
        return R.layout.simple_wheel_popup;
    }

    @Override
    public void initView() {
        wheel = contentView.findViewById(R.id.wheel_simple);
        // The data must be on the wheel before syncWheelSelection, so the starting index refers to
        // items that exist.
        wheel.setData(displayData);

        // 同步滚轮选择
        syncWheelSelection();
        titleBar = contentView.findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        wheel.setOnItemSelectedListener(new Wheel.OnItemChangedListener() {
            @Override
            public void onItemChanged(int index) {
                // After each scroll the selected value becomes the content description and a hover
                // event is sent, so accessibility services announce the newly chosen item.
                wheel.setContentDescription(wheel.getSelectedValue());
                wheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        });

        titleBar.setLeft(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
                // Dismisses whether or not a left listener was set; the listener runs first.
                dismiss();
            }
        });

        if (!TextUtil.isEmpty(leftText)) {
            titleBar.setLeftText(leftText);
        }

        if (!TextUtil.isEmpty(rightText)) {
            titleBar.setRightText(rightText);
        }

        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }

                if (selectListener != null) {
                    // This local shadows the field and reads the wheel's live position, not the
                    // starting index given through setSelectedIndex.
                    int selectedIndex = wheel.getSelectedIndex();
                    if (adapter != null) {
                        // The adapter takes priority: the listener gets getItemValue, which can be
                        // any object, while the wheel showed getItemText.
                        selectListener.onItemSelected(selectedIndex, adapter.getItemValue(selectedIndex));
                    } else if (data != null) {
                        selectListener.onItemSelected(selectedIndex, data.get(selectedIndex));
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * 获取选中的索引（所有数据中的索引，并非可见范围的索引）
     */
    public int getSelectedIndex2() {
        // Before initView the wheel does not exist. The fallback is the stored index, or 0 when it
        // is -1 or below, and it is not checked against the size of data.
        if (wheel != null) {
            return wheel.getSelectedIndex();
        }
        return selectedIndex > -1 ? selectedIndex : 0;
    }

    /**
     * 设置自定义适配器
     */
    public void setAdapter(@NonNull SimpleWheelAdapter adapter) {
        this.adapter = adapter;
        // Copies each item's text into a plain list; the adapter stays stored, so confirmation can
        // still ask it for values.
        int length = adapter.getCount();
        List<String> tmp = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            tmp.add(i, adapter.getItemText(i));
        }
        setData2(tmp);
    }

    /**
     * 设置数据
     */
    public void setData2(@NonNull List<String> data) {
        this.data = data;
        // The same list object serves as both values and display text; it is not copied.
        this.displayData = data;
    }

    /**
     * 设置数据，显示时加上前缀、后缀
     */
    public void setDataWithAffixes(@NonNull List<String> data, String prefix, String suffix) {
        this.data = data;
        // With both affixes empty the display list is the data list itself. Otherwise a null affix
        // counts as "", so data ["5","10"] with prefix "x" and suffix " min" shows ["x5 min","x10
        // min"].
        if (TextUtil.isEmpty(prefix) && TextUtil.isEmpty(suffix)) {
            this.displayData = data;
        } else if (data != null) {
            this.displayData = new ArrayList<>(data.size());
            for (int i = 0; i < data.size(); i++) {
                displayData.add(i, (prefix != null ? prefix : "") + data.get(i) + (suffix != null ? suffix : ""));
            }
        }
    }

    /**
     * 设置选中的索引
     */
    public void setSelectedIndex(int selectedIndex) {
        // Only stored here; syncWheelSelection applies it when initView runs.
        this.selectedIndex = selectedIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setLeftText(String text) {
        this.leftText = text;
    }

    public void setRightText(String text) {
        this.rightText = text;
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        this.rightClickListener = clickListener;
    }

    public String getSelectedItem(){
        // Throws if no data was set; the index comes from the wheel, or from the fallback in
        // getSelectedIndex2 before the view exists.
        return data.get(getSelectedIndex2());
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public CommonPopupTitleBar getTitleBar() {
        return titleBar;
    }

    private void syncWheelSelection() {
        // An out-of-range index leaves the wheel's own default selection, e.g. selectedIndex 3
        // with 3 items.
        if (getValidIndex() > -1 && wheel != null) {
            wheel.setSelectedIndex(selectedIndex);
        }
    }

    private int getValidIndex() {
        // Needs data to be set first, so calling setSelectedIndex before or after setting data
        // both work, as long as both happen before initView.
        if (data != null && selectedIndex >= 0 && selectedIndex < data.size()) {
            return selectedIndex;
        }
        return -1;
    }

    /**
     * 自定义wheel需要实现的适配器
     */
    public interface SimpleWheelAdapter {
        String getItemText(int index);

        int getCount();

        Object getItemValue(int index);
    }
}
