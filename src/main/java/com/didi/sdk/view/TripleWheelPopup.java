/*
 * Shows a popup with three linked scrolling wheels, where the second and third columns are looked
 * up from the selected value of the column before. Callers set the items, the two lookup maps,
 * preset indices, title and listeners first, because initView reads all of them once when the
 * layout is inflated. The first wheel shows firstDisplayItems, while selections are read back from
 * the raw firstItems at the same index. Each wheel's change listener refills the wheels after it
 * and updates the shared secondItems and thirdItems lists. The right title-bar button reports the
 * three selections to selectListener and then dismisses.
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

/**
 * Wheel支持联动的，三级联动的Dialog
 *
 */


/**
     *    简单的three wheel dialog
     *    第一列内容全部展示，第二列内容全部展示，第三列内容全部展示
     *    三个回调，
     *    1. 左上角Cancel 的onclick
     *    2. 右上角Cel 的onclick
     *    3. 选中回调
     *
     */
    public class TripleWheelPopup extends SimplePopupBase {
        private CommonPopupTitleBar titleBar;
        private Wheel firstWheel;
        private Wheel secondWheel;
        private Wheel thirdWheel;
        private String message;
        private String title;
        private List<String> firstItems;
        private List<String> firstDisplayItems; // 显示的内容可能会前后加一些文字
        private List<String> secondItems;
        private List<String> thirdItems;
        /**
         * A value of -1 means no preset; restoreSelection applies an index only when it lies
         * within the list shown on that wheel.
         */
        private int firstIndex = -1;
        private int secondIndex = -1;
        private int thirdIndex = -1;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        /**
         * 确认按钮的点击事件
         */
        private OnTripleWheelSelectListener selectListener;
        /**
         * 联动关联关系
         */
        private HashMap<String, List<String>> firstToSecondMap;
        private HashMap<String, List<String>> secondToThirdMap;
        private SimpleWheelPopup.SimpleWheelAdapter adapter;

        /**
         * Copies the text of each adapter position into a new list, in order, and hands it to
         * setFirstItems, so the first wheel shows exactly these texts.
         */
        public void setAdapter(@NonNull SimpleWheelPopup.SimpleWheelAdapter adapter) {
            this.adapter = adapter;
            int len = adapter.getCount();
            List<String> items = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                items.add(i, adapter.getItemText(i));
            }
            setFirstItems(items);
        }

        /**
         * Display and value lists are the same object here, so a selected index maps to the same
         * text either way.
         */
        public void setFirstItems(@NonNull List<String> firstItems) {
            this.firstItems = firstItems;
            this.firstDisplayItems = this.firstItems;
        }

        /**
         * 带前后符号的接口
         */
        public void setItemsWithAffixes(@NonNull List<String> firstItems, String prefix, String suffix) {
            this.firstItems = firstItems;
            // With both affixes empty the raw list is shown as is. Otherwise a null affix counts
            // as empty and each item is wrapped: items [8, 9] with prefix null and suffix " h"
            // display as [8 h, 9 h], while getSelectedFirst still returns 8.
            if (TextUtil.isEmpty(prefix) && TextUtil.isEmpty(suffix)) {
                this.firstDisplayItems = firstItems;
            } else {
                if (firstItems != null) {
                    this.firstDisplayItems = new ArrayList<>(firstItems.size());
                    if (prefix == null) {
                        prefix = "";
                    }
                    if (suffix == null) {
                        suffix = "";
                    }
                    for (int i = 0; i < firstItems.size(); i++) {
                        this.firstDisplayItems.add(i, prefix + firstItems.get(i) + suffix);
                    }
                }
            }
        }


        @Override
        public int getLayoutId() {
            return R.layout.triple_wheel_popup;
        }

        public void setFirstIndex(int firstIndex) {
            this.firstIndex = firstIndex;
        }

        public void setSelectListener(OnTripleWheelSelectListener selectListener) {
            this.selectListener = selectListener;
        }

        public void setSecondIndex(int secondIndex) {
            this.secondIndex = secondIndex;
        }

        /**
         * Wheels are looked up before the title bar and listeners are set up, since
         * initWheelListeners fills the second and third wheels and restores the preset selection
         * on them.
         */
        @Override
        public void initView() {
            firstWheel = (Wheel)contentView.findViewById(R.id.wheel_first);
            firstWheel.setData(firstDisplayItems);
            secondWheel = (Wheel)contentView.findViewById(R.id.wheel_second);
            thirdWheel = (Wheel)contentView.findViewById(R.id.wheel_third);
            initTitleBar();
            initWheelListeners();
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setThirdIndex(int thirdIndex) {
            this.thirdIndex = thirdIndex;
        }

        /**
         * 获取展示的index值，不是真实的值
         */
        public int getFirstIndex() {
            return firstWheel.getSelectedIndex();
        }

        /**
         * Returns the raw item at the wheel position, without any affixes added for display.
         */
        public String getSelectedFirst() {
            return this.firstItems.get(getFirstIndex());
        }

        /**
         * 获取展示的index值，不是真实的值
         */
        public int getSecondIndex() {
            return secondWheel.getSelectedIndex();
        }

        public String getSelectedSecond() {
            return this.secondItems.get(getSecondIndex());
        }

        /**
         * 获取展示的index值，不是真实的值
         */
        public int getThirdIndex() {
            return thirdWheel.getSelectedIndex();
        }

        public String getSelectedThird() {
            return this.thirdItems.get(getThirdIndex());
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFirstToSecondMap(HashMap<String, List<String>> firstToSecondMap) {
            this.firstToSecondMap = firstToSecondMap;
        }

        public void setSecondToThirdMap(HashMap<String, List<String>> secondToThirdMap) {
            this.secondToThirdMap = secondToThirdMap;
        }

        public void setLeftListener(View.OnClickListener leftListener) {
            this.leftListener = leftListener;
        }

        public void setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
        }

        private void initTitleBar() {
            titleBar = (CommonPopupTitleBar) contentView.findViewById(R.id.title_bar);
            titleBar.setTitle(title);
            // The message is passed on only when a title is present.
            if (!TextUtils.isEmpty(title)) {
                titleBar.setMessage(message);
            }
            // Cancel runs the caller's listener, if any, and then always dismisses.
            titleBar.setLeft(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (leftListener != null) {
                        leftListener.onClick(view);
                    }
                    dismiss();
                }
            });

            titleBar.setRight(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rightListener != null) {
                        rightListener.onClick(view);
                    }
                    // Indices are read from the wheels at click time, and each item is taken from
                    // the list that wheel currently shows.
                    if (selectListener != null) {
                        int firstIndex = firstWheel.getSelectedIndex();
                        int secondIndex = secondWheel.getSelectedIndex();
                        int thirdIndex = thirdWheel.getSelectedIndex();
                        String firstItem = firstItems != null ? firstItems.get(firstIndex) : null;
                        String secondItem = secondItems != null ? secondItems.get(secondIndex) : null;
                        String thirdItem = thirdItems != null ? thirdItems.get(thirdIndex) : null;
                        // A missing level is reported as index 0 and an empty string: with no
                        // secondItems the callback gets (i, first, 0, "", 0, ""), and with no
                        // firstItems no callback is made.
                        if (firstItems != null) {
                            if (secondItems != null) {
                                if (thirdItems != null) {
                                    selectListener.onItemsSelected(firstIndex, firstItem,
                                            secondIndex, secondItem,
                                            thirdIndex, thirdItem);
                                } else {
                                    selectListener.onItemsSelected(firstIndex, firstItem,
                                            secondIndex, secondItem,
                                            0, "");
                                }
                            } else {
                                selectListener.onItemsSelected(firstIndex, firstItem,
                                        0, "",
                                        0, "");
                            }
                        }
                    }
                    dismiss();
                }
            });
        }
        /**
         * 这个回调比较复杂。首先第一列滚动的时候，对应的第二列的数据发生相应的改变
         * 然后第二列滚动的时候，对应的第三列的数据发生相应的改变。
         */
        private void initWheelListeners() {
            // Seeds the second wheel from the first entry of the first list, and the third wheel
            // from the first entry of that second list, matching the wheels' initial top rows;
            // restoreSelection at the end replaces these when presets are given.
            if (firstItems != null) {
                String first = firstItems.get(0);
                if (firstToSecondMap != null) {
                    List<String> items = firstToSecondMap.get(first);
                    secondWheel.setData(items);
                    this.secondItems = items;
                    if (secondToThirdMap != null) {
                        String firstItem = this.secondItems.get(0);
                        this.thirdItems = secondToThirdMap.get(firstItem);
                        thirdWheel.setData(this.thirdItems);
                    }
                }
            }

            // The position passed in is used on the raw list, which has the same length as the
            // displayed one.
            firstWheel.setOnItemSelectedListener(new Wheel.OnItemChangedListener() {
                @Override
                public void onItemChanged(int v) {
                    String firstItem = firstItems.get(v);
                    if (firstToSecondMap != null) {
                        List<String> items = firstToSecondMap.get(firstItem);
                        // A value with no mapping gets a single blank row, so the next wheel is
                        // not left showing data from the previous selection.
                        if (items == null) {
                            items = new ArrayList<>();
                            items.add("");
                        }
                        secondWheel.setData(items);
                        secondItems = items;
                        if (secondToThirdMap != null) {
                            // After the second wheel is refilled, the third wheel follows the
                            // first entry of the new second list.
                            String secondItem = items.get(0);
                            List<String> thirdItems = secondToThirdMap.get(secondItem);
                            if (thirdItems == null) {
                                thirdItems = new ArrayList<>();
                                thirdItems.add("");
                            }
                            thirdWheel.setData(thirdItems);
                            TripleWheelPopup.this.thirdItems = thirdItems;
                        }
                    }
                    // Sets the raw value as the content description and sends a hover-enter event,
                    // so accessibility services announce the new selection.
                    firstWheel.setContentDescription(getSelectedFirst());
                    firstWheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            });

            secondWheel.setOnItemSelectedListener(new Wheel.OnItemChangedListener() {
                @Override
                public void onItemChanged(int v) {
                    // Here the thirdItems field itself is replaced, so getSelectedThird and the
                    // confirm button read the refreshed list.
                    if (secondItems != null && secondToThirdMap != null) {
                        String firstItem = secondItems.get(v);
                        thirdItems = secondToThirdMap.get(firstItem);
                        if (thirdItems == null) {
                            thirdItems = new ArrayList<>();
                            thirdItems.add("");
                        }
                        thirdWheel.setData(thirdItems);
                    }
                    secondWheel.setContentDescription(getSelectedSecond());
                    secondWheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            });

            // The third wheel has no dependents, so it only updates its accessibility
            // announcement.
            thirdWheel.setOnItemSelectedListener(new Wheel.OnItemChangedListener() {
                @Override
                public void onItemChanged(int v) {
                    thirdWheel.setContentDescription(getSelectedThird());
                    thirdWheel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            });

            restoreSelection();
        }

        /**
         * Order matters: the second preset is checked against the list derived from the restored
         * first selection, and the third against the list derived from the second. For example,
         * firstIndex 2 loads firstToSecondMap.get(firstItems.get(2)), and secondIndex 1 is applied
         * only if that list has at least two entries.
         */
        private void restoreSelection() {
            if (firstItems != null && firstIndex >= 0 && firstIndex < firstItems.size()) {
                firstWheel.setSelectedIndex(firstIndex); // 进入时显示默认
                String firstItem = firstItems.get(firstIndex);
                if (firstToSecondMap != null) {
                    this.secondItems = firstToSecondMap.get(firstItem);
                    secondWheel.setData(this.secondItems);
                }
            }

            if (secondItems != null && secondIndex >= 0 && secondIndex < secondItems.size()) {
                secondWheel.setSelectedIndex(secondIndex); // 进入时显示默认
                String firstItem = secondItems.get(secondIndex);
                if (secondToThirdMap != null) {
                    this.thirdItems = secondToThirdMap.get(firstItem);
                    thirdWheel.setData(this.thirdItems);
                }
            }

            if (thirdItems != null && thirdIndex >= 0 && thirdIndex < thirdItems.size()) {
                thirdWheel.setSelectedIndex(thirdIndex); // 进入时显示默认
            }
        }

        /**
         * Items arrive as Object; the popup passes the raw strings, or an empty string for an
         * absent level.
         */
        public  interface OnTripleWheelSelectListener {
            void onItemsSelected(int firstIndex, Object firstItem, int secondIndex, Object secondItem, int thirdIndex, Object thirdItem);
        }
    }
