/*
 * Popup with two linked wheels: the first lists items, and the entry of secondItemsMap for the
 * selected first item fills the second wheel. Setters store titles, items, the map, starting
 * indices and listeners; initView then reads them, so they must be called before the view is
 * built. The first wheel may display decorated labels while callbacks and getFirstSelectedText use
 * the raw items at the same index. Pressing the right title-bar button passes both indices and raw
 * items to OnDoubleWheelSelectListener and dismisses.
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
import java.util.HashMap;
import java.util.List;

public class DoubleWheelPopup extends SimplePopupBase
{
    private List<String> firstItems; //原始Item，需要用于回调
    private List<String> firstWheelLabels; //Wheel的显示Label
    private List<String> secondItems; //原始二级Item，需要用于回调
    /**
     * Keyed by raw first-level item, not by displayed label.
     */
    private HashMap<String, List<String>> secondItemsMap;
    private String title;
    private String message;
    /**
     * -1 means no starting selection; out-of-range values are ignored by restoreSelection.
     */
    private int selectedFirstIndex = -1;
    private int selectedSecondIndex = -1;

    private CommonPopupTitleBar titleBar;
    private Wheel firstWheel;
    private Wheel secondWheel;

    private OnDoubleWheelSelectListener selectListener;
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private SimpleWheelPopup.SimpleWheelAdapter wheelAdapter;

    @Override
    public int getLayoutId()
    {
        return R.layout.double_wheel_popup;
    }

    @Override
    public void initView()
    {
        firstWheel = contentView.findViewById(R.id.wheel_first);
        firstWheel.setData(firstWheelLabels);
        secondWheel = contentView.findViewById(R.id.wheel_second);
        // Order matters: the second wheel is filled for item 0 by setupWheelListeners and only
        // afterwards overridden by restoreSelection, so firstItems must be non-empty and
        // secondItemsMap non-null.
        bindTitleBar();
        setupWheelListeners();
        restoreSelection();
    }

    private void bindTitleBar()
    {
        titleBar = contentView.findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        // The message is shown only when both title and message are non-empty.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message))
        {
            titleBar.setMessage(message);
        }
        titleBar.setLeft(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (leftClickListener != null)
                {
                    leftClickListener.onClick(v);
                }
                dismiss();
            }
        });
        titleBar.setRight(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (rightClickListener != null)
                {
                    rightClickListener.onClick(v);
                }
                if (selectListener != null)
                {
                    // Indices come from the wheels and items from the raw lists; when no second
                    // list is set, 0 and null are passed for the second level.
                    int firstIndex = firstWheel.getSelectedIndex();
                    int secondIndex = secondWheel.getSelectedIndex();
                    if (firstItems != null)
                    {
                        if (secondItems != null)
                        {
                            selectListener.onItemsSelected(firstIndex, firstItems.get(firstIndex), secondIndex, secondItems.get(secondIndex));
                        }
                        else
                        {
                            selectListener.onItemsSelected(firstIndex, firstItems.get(firstIndex), 0, null);
                        }
                    }
                }
                dismiss();
            }
        });
    }

    private void setupWheelListeners()
    {
        firstWheel.setOnItemSelectedListener(new Wheel.OnItemChangedListener()
        {
            @Override
            public void onItemChanged(int index)
            {
                // The map is looked up with the raw item, so affixes on labels do not affect it.
                String firstLabel = firstItems.get(index);
                List<String> secondList = secondItemsMap.get(firstLabel);
                if (null == secondList)
                {
                    secondList = new ArrayList<>();
                    secondList.add(""); //数据为空时，至少保留一个空项
                }
                secondWheel.setData(secondList);
                secondItems = secondList;

                // Updating the content description and sending a hover event lets accessibility
                // services announce the new choice.
                firstWheel.setContentDescription(getFirstSelectedText());
                firstWheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        });

        // Unlike the listener, this initial fill has no empty-item fallback, so a missing key
        // leaves secondItems null; getSecondSelectedText then returns an empty string.
        String firstLabel = firstItems.get(0);
        List<String> secondList = secondItemsMap.get(firstLabel);
        secondWheel.setData(secondList);
        secondItems = secondList;
        secondWheel.setOnItemSelectedListener(new Wheel.OnItemChangedListener()
        {
            @Override
            public void onItemChanged(int index)
            {
                secondWheel.setContentDescription(DoubleWheelPopup.this.getSecondSelectedText());
                secondWheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
            }
        });
    }

    /**
     * 恢复选择位置
     */
    private void restoreSelection()
    {
        if (firstItems != null)
        {
            if (selectedFirstIndex >= 0 && selectedFirstIndex < firstItems.size())
            {
                firstWheel.setSelectedIndex(selectedFirstIndex);
                String firstLabel = firstItems.get(selectedFirstIndex);
                // The second list is re-read for the restored first item before the second index
                // is checked against it. Example: indices 2 and 1 with items a, b, c and map c to
                // x, y select c and y.
                secondItems = secondItemsMap.get(firstLabel);
                secondWheel.setData(secondItems);
            }
        }
        if (secondItems != null)
        {
            if (selectedSecondIndex >= 0 && selectedSecondIndex < secondItems.size())
            {
                secondWheel.setSelectedIndex(selectedSecondIndex);
            }
        }
    }

    public String getFirstSelectedText()
    {
        // Reads the raw item, so with a prefix "No." the wheel shows "No.3" but this returns "3".
        return firstItems.get(getFirstSelectedIndex());
    }

    public String getSecondSelectedText()
    {
        if (secondItems == null) return "";
        return secondItems.get(getSecondSelectedIndex());
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setFirstItems(@NonNull List<String> firstItems)
    {
        this.firstItems = firstItems;
        // Both fields point at the same list, so the wheel shows the raw items unchanged.
        this.firstWheelLabels = firstItems;
    }

    /**
     * 仅显示Label: label
     * 前后增加前后缀指示语 prefix + label + suffix
     */
    public void setFirstItemsWithAffix(@NonNull List<String> items, String prefix, String suffix)
    {
        this.firstItems = items;
        // When both affixes are empty the labels share the same list as the items; otherwise a new
        // list is built, with a null prefix or suffix treated as empty.
        if (TextUtil.isEmpty(prefix) && TextUtil.isEmpty(suffix))
        {
            this.firstWheelLabels = items;
        }
        else if (items != null)
        {
            this.firstWheelLabels = new ArrayList<>(items.size());
            if (null == prefix) prefix = "";
            if (null == suffix) suffix = "";
            for (int i = 0; i < items.size(); i++)
            {
                this.firstWheelLabels.add(i, prefix + items.get(i) + suffix);
            }
        }
    }

    public void setSecondItemsMap(HashMap<String, List<String>> secondItemsMap)
    {
        this.secondItemsMap = secondItemsMap;
    }

    public void setFirstSelectedIndex(int selectedFirstIndex)
    {
        this.selectedFirstIndex = selectedFirstIndex;
    }

    public void setSecondSelectedIndex(int selectedSecondIndex)
    {
        this.selectedSecondIndex = selectedSecondIndex;
    }

    public void setSelectListener(OnDoubleWheelSelectListener selectListener)
    {
        this.selectListener = selectListener;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener)
    {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener)
    {
        this.rightClickListener = rightClickListener;
    }

    public int getFirstSelectedIndex()
    {
        return firstWheel.getSelectedIndex();
    }

    public int getSecondSelectedIndex()
    {
        return secondWheel.getSelectedIndex();
    }

    /**
     * 需要在init之前调用
     */
    public void setWheelAdapter(@NonNull SimpleWheelPopup.SimpleWheelAdapter wheelAdapter)
    {
        this.wheelAdapter = wheelAdapter;
        // Copies the adapter's item texts into a new list that serves as both items and labels.
        final int len = wheelAdapter.getCount();
        List<String> temp = new ArrayList<>(len);
        for (int i = 0; i < len; i++)
        {
            temp.add(i, wheelAdapter.getItemText(i));
        }
        setFirstItems(temp);
    }

    public interface OnDoubleWheelSelectListener
    {
        /**
         * 点击标题栏右侧按钮时的回调
         *
         * @param firstIndex 对应于firstItems的index
         * @param secondIndex 对应于secondItems的index
         */
        void onItemsSelected(int firstIndex, Object firstItem, int secondIndex, Object secondItem);
    }
}
