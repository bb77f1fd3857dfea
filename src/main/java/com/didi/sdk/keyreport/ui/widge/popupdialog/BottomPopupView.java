/*
 * Builds a bottom sheet of report items, either half-screen or full-screen, and drives its show
 * and close animations and its click handling. populateData stores the FixInfo and the listener
 * and sets the title. renderGroups then inflates one group layout per entry of DialogInfo.groups
 * and spreads that group's items over up to three rows, padding the last partial row with empty
 * items. Clicks on the cancel view or the backdrop call the listener's onClose and record
 * closeType2, and clicks on a tagged item call onReport. For the full-screen type, onShow picks
 * one of two bottom message containers based on the space left on screen.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.keyreport.Constant;
import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.apolloparameter.DialogInfo;
import com.didi.sdk.keyreport.apolloparameter.ItemShowInfo;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.LogUtils;
import com.didi.sdk.keyreport.unity.ReportItem;

import java.util.LinkedHashSet;
import java.util.Map;

public class BottomPopupView extends BasePopUpView implements View.OnClickListener {


    public Context context;
    public View popupView;
    public View cancelView;
    public LinearLayout groupContainer;
    public DialogListener dialogListener;
    public FixInfo fixInfo;
    /**
     * initViews reads this in the constructor, so only the (Context, PopupType) constructor, which
     * sets it before initViews, can choose the half-screen layout; the other constructors keep
     * full screen.
     */
    public PopupType popupType = PopupType.POPUP_TYPE_FULL_SCREEN;
    /**
     * Close reason: "2" after a cancel tap, "1" after a backdrop tap, and "4" until either
     * happens.
     */
    public String closeType2 = "4";

    /**
     * Passed to each ItemView when it is created, so changing it only affects items built by a
     * later populateData.
     */
    public boolean compact = false;


    public BottomPopupView(Context context, PopupType popupType) {
        super(context);
        this.context = context;
        this.popupType = popupType;
        initViews();
    }

    public BottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BottomPopupView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BottomPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Public and non-final, so a subclass can override it to change the group layout that
     * renderGroups inflates.
     */
    public int getPopupDialogInnerGroupLayOutId() {
        return R.layout.report_popup_dialog_inner_group;
    }

    public void initViews() {
        if (this.popupType == PopupType.POPUP_TYPE_HALF_SCREEN) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.report_popup_dialog, this);
        } else {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.report_popup_dialog_full_screen, this);
        }
        // Assigns the base class's container field to the sheet view in both layouts.
        container = (ViewGroup) popupView.findViewById(R.id.tone_share_bottom_container);

        popupView.findViewById(R.id.tone_share_root).setOnClickListener(this);
        // A listener on the sheet makes it consume taps inside it, so only taps on the surrounding
        // root reach the close branch of onClick; the sheet's own id matches neither branch there.
        popupView.findViewById(R.id.tone_share_bottom_container).setOnClickListener(this);
        groupContainer = (LinearLayout) popupView.findViewById(R.id.group_parent);
        cancelView = popupView.findViewById(R.id.report_dialog_cancel);
        cancelView.setOnClickListener(this);
    }

    // Fills the last partially used row with empty items so the row keeps its layout
    private void addPlaceholderItems(FixInfo fixInfo, View groupView, int addedItemSize) {
        int preRowMaxNum = getItemsPerRow(fixInfo);
        // No padding when all items fit in one row, or when three rows are already full, since
        // addItemToRow drops anything from index 3×perRow on.
        if (addedItemSize <= preRowMaxNum || addedItemSize >= preRowMaxNum * 3)
        {
            return;
        }

        // Example with 4 per row and 6 items: ceil(6/4) is 2, so i runs over 6 and 7, adding two
        // empty items.
        int num = (int) Math.ceil((addedItemSize * 1f) / preRowMaxNum);
        for (int i = addedItemSize; i < num * preRowMaxNum; i++) {
            // Null info gives an item with no tag, so onClick ignores taps on it.
            ItemView shareItem = createItemView(null);
            shareItem.setOnClickListener(this);
            // addedItemSize, not i, picks the row, and that is the row holding the first empty
            // slot; with 6 items and 4 per row, both placeholders go to the second row.
            addItemToRow(fixInfo, groupView, shareItem, addedItemSize);
        }
    }

    private LinearLayout.LayoutParams getDefaultShareItemParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Wrap width with weight 1 spreads the row's spare width over its items, so a padded row
        // lays out like a full one.
        params.weight = 1.0F;
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }

    private void addItemToRow(FixInfo fixInfo, View groupView, ItemView shareItem, int addedItemSize) {
        int preRowMaxNum = getItemsPerRow(fixInfo);
        if (shareItem == null) {
            return;
        }

        // Items from index 3×perRow on are not added anywhere; with 4 per row, the item at index
        // 12 is dropped.
        if (addedItemSize >= preRowMaxNum * 3) {
            return;
        }

        LinearLayout rowFirst = (LinearLayout) groupView.findViewById(R.id.share_ll_row_first);
        LinearLayout rowSecond = (LinearLayout) groupView.findViewById(R.id.share_ll_row_second);
        LinearLayout rowThird = (LinearLayout) groupView.findViewById(R.id.share_ll_row_third);

        // The index range chooses the row: with 4 per row, indexes 0–3 go to the first row, 4–7 to
        // the second and 8–11 to the third, and each row is made visible when it gets its first
        // item.
        if (addedItemSize < preRowMaxNum) {
            rowFirst.setVisibility(View.VISIBLE);
            rowFirst.addView(shareItem);
        } else if (addedItemSize < preRowMaxNum * 2 && addedItemSize >= preRowMaxNum) {
            rowSecond.setVisibility(View.VISIBLE);
            rowSecond.addView(shareItem);
        } else {
            rowThird.setVisibility(View.VISIBLE);
            rowThird.addView(shareItem);
        }
    }

    private void clearGroups() {
        groupContainer.removeAllViews();
    }

    /**
     * Lets each ItemView release its views before the parent drops them.
     */
    private void clearRowItems(LinearLayout parent) {
        int size = parent.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = parent.getChildAt(i);
            if (view instanceof ItemView) {
                ((ItemView) view).releaseViews();
            }
        }
        parent.removeAllViews();
    }

    private ItemView createItemView(ItemShowInfo info) {
        ItemView defaultShareItem = new ItemView(getContext(), compact);
        defaultShareItem.bindInfo(info);
        defaultShareItem.setLayoutParams(getDefaultShareItemParams());
        return defaultShareItem;
    }

    /**
     * Called for every item and placeholder, so the count must stay the same for one FixInfo
     * during a render.
     */
    private int getItemsPerRow(FixInfo fixInfo) {
        if (CommonUtil.isFixInfoSelected(fixInfo)) {
            return Constant.retryCountB;
        }
        // When CommonUtil.isFixInfoSelected is false, only user type "2" is accepted and gives
        // Constant.retryCountA; any other type throws.
        if (!"2".equals(fixInfo.getUserType())) {
            throw new IllegalArgumentException("User type must be 1(passenger) or 2(driver).");
        }
        return Constant.retryCountA;
    }

    private void bindGroupItems(FixInfo fixInfo, View groupView, String groupName,
                                LinkedHashSet<ItemShowInfo> arraySet) {
        ((TextView) groupView.findViewById(R.id.group_name)).setText(groupName);
        int index = 0;
        LogUtils.log("ReportJoey", "BottomPopupView item size:%d", arraySet.size());
        for (ItemShowInfo info : arraySet) {
            ItemView shareItem = createItemView(info);
            shareItem.setOnClickListener(this);
            shareItem.setTag(new ReportItem(info));
            addItemToRow(fixInfo, groupView, shareItem, index++);
            // Entries are keyed by report_type, so a repeated report_type replaces the earlier
            // entry; items dropped for falling past the third row are still stored.
            itemViewMap.put(info.report_type, shareItem);
        }

        // Padding uses the full set size, which equals the last index plus one.
        addPlaceholderItems(fixInfo, groupView, arraySet.size());
    }

    private void bindHalfScreenItems(FixInfo fixInfo, View groupView, LinkedHashSet<ItemShowInfo> arraySet) {
        // A half-screen sheet with a single group shows no group name or top spacer; its items
        // otherwise go through the same row layout as bindGroupItems.
        groupView.findViewById(R.id.group_name).setVisibility(View.GONE);
        groupView.findViewById(R.id.empty_placeholder_view_top).setVisibility(View.GONE);

        int index = 0;
        LogUtils.log("ReportJoey", "BottomPopupView item size:%d", arraySet.size());
        for (ItemShowInfo info : arraySet) {
            ItemView shareItem = createItemView(info);
            shareItem.setOnClickListener(this);
            shareItem.setTag(new ReportItem(info));
            addItemToRow(fixInfo, groupView, shareItem, index++);
            itemViewMap.put(info.report_type, shareItem);
        }

        addPlaceholderItems(fixInfo, groupView, arraySet.size());
    }

    private void setDialogTitle(DialogInfo info) {
        ((TextView) findViewById(R.id.report_dialog_title)).setText(info.report_dialog_title);
    }

    private void renderGroups(DialogInfo info, FixInfo fixInfo) {
        // Clearing first keeps repeated populateData calls from stacking groups.
        clearGroups();
        if (info == null || info.groups == null || info.groups.isEmpty()) {
            return;
        }

        for (Map.Entry<String, LinkedHashSet<ItemShowInfo>> entry : info.groups.entrySet()) {
            // Inflated with attachToRoot false so the root's layout params come from this view,
            // then added to groupContainer by hand.
            View groupView = LayoutInflater.from(getContext()).inflate(getPopupDialogInnerGroupLayOutId(),
                    this, false);
            groupContainer.addView(groupView);

            String groupName = entry.getKey();
            LinkedHashSet<ItemShowInfo> arraySet = entry.getValue();
            // The half-screen single-group case depends on the size of the whole map, not on this
            // entry.
            if (popupType == PopupType.POPUP_TYPE_HALF_SCREEN && info.groups.size() == 1) {
                bindHalfScreenItems(fixInfo, groupView, arraySet);
            } else {
                bindGroupItems(fixInfo, groupView, groupName, arraySet);
            }
        }
    }

    /**
     * @see BasePopUpView#onShow()
     */
    @Override
    public void onShow() {
        // Runs only for full screen and needs measured heights; before layout these read 0 and the
        // method returns at the check below.
        if (this.popupType == PopupType.POPUP_TYPE_FULL_SCREEN && groupContainer != null && popupView != null) {
            int groupContainerHeight = groupContainer.getHeight();
            int parentRLTitleHeight = popupView.findViewById(R.id.rl_full_screen_popup_title_bar).getHeight();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int screenHeight = 0;
            if (wm != null) {
                screenHeight = wm.getDefaultDisplay().getHeight();
            }
            if (screenHeight == 0 || groupContainerHeight == 0 || parentRLTitleHeight == 0) {
                return;
            }
            // The space left is the screen height minus the content, the title bar and a 25dp
            // margin; below 70dp the first container shows, otherwise the second. Example: if
            // dp2px gives 75 and 210 pixels, a 2000px screen with 1600px of groups and a 150px
            // title leaves 175, so the first container shows.
            if (screenHeight -
                    (groupContainerHeight + parentRLTitleHeight
                            + dp2px(getContext(), 25f)) < dp2px(getContext(), 70.0F)) {
                popupView.findViewById(R.id.rl_bottom_msg_container1).setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.rl_bottom_msg_container2).setVisibility(View.GONE);
            } else {
                popupView.findViewById(R.id.rl_bottom_msg_container1).setVisibility(View.GONE);
                popupView.findViewById(R.id.rl_bottom_msg_container2).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @see BasePopUpView#startCloseAnimation(Animation.AnimationListener)
     */
    @Override
    public void startCloseAnimation(Animation.AnimationListener listener) {
        // All three animations are loaded and timed on every call, though each branch starts only
        // one of the two sheet animations.
        Animation bgAnim = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_bg_slide_out);
        Animation popupViewAnim = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_footer_slide_out);
        Animation rightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_right_slide_out);
        bgAnim.setDuration(Constant.defaultDelayMillis);
        popupViewAnim.setDuration(Constant.defaultDelayMillis);
        rightAnim.setDuration(Constant.defaultDelayMillis);
        // The listener goes on the sheet animation only, so its end callback follows the sheet,
        // not the background; all three share Constant.defaultDelayMillis. Full screen also hides
        // the second bottom message container before sliding the sheet out.
        if (popupType == PopupType.POPUP_TYPE_FULL_SCREEN) {
            rightAnim.setAnimationListener(listener);
            findViewById(R.id.rl_bottom_msg_container2).setVisibility(View.GONE);
            findViewById(R.id.tone_share_bottom_container).startAnimation(rightAnim);
        } else {
            popupViewAnim.setAnimationListener(listener);
            findViewById(R.id.tone_share_bottom_container).startAnimation(popupViewAnim);
        }

        findViewById(R.id.tone_share_anim_bg).startAnimation(bgAnim);
    }


    /**
     * @see BasePopUpView#populateData(DialogInfo, FixInfo, DialogListener)
     */
    @Override
    public void populateData(DialogInfo info, FixInfo fixInfo, @NonNull DialogListener listener) {
        // fixInfo is stored even when info has no groups, but then the listener, title and items
        // stay unset, so a cancel or backdrop tap reaches no listener unless an earlier call set
        // one.
        this.fixInfo = fixInfo;
        if (info == null || info.groups == null || info.groups.isEmpty()) {
            return;
        }
        dialogListener = listener;
        setDialogTitle(info);
        renderGroups(info, fixInfo);
    }

    /**
     * @see BasePopUpView#startShowAnimation(Animation.AnimationListener)
     */
    @Override
    public void startShowAnimation(Animation.AnimationListener listener) {
        Animation bgAnim = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_bg_slide_in);
        Animation popupViewAnim = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_footer_slide_in);
        Animation rightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_right_slide_in);
        bgAnim.setDuration(Constant.defaultDelayMillis);
        popupViewAnim.setDuration(Constant.defaultDelayMillis);
        rightAnim.setDuration(Constant.defaultDelayMillis);
        // Mirrors startCloseAnimation: the full-screen sheet slides in from the side, the
        // half-screen sheet from the bottom, and the listener follows the sheet.
        if (popupType == PopupType.POPUP_TYPE_FULL_SCREEN) {
            rightAnim.setAnimationListener(listener);
            findViewById(R.id.tone_share_bottom_container).startAnimation(rightAnim);
        } else {
            popupViewAnim.setAnimationListener(listener);
            findViewById(R.id.tone_share_bottom_container).startAnimation(popupViewAnim);
        }

        findViewById(R.id.tone_share_anim_bg).startAnimation(bgAnim);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.report_dialog_cancel || id == R.id.tone_share_root) {
            // onClose runs before closeType2 is updated below, so code that reads closeType2
            // inside onClose gets the earlier value.
            if (dialogListener != null) {
                // 关闭弹层
                dialogListener.onClose();
            }
            if (id == R.id.report_dialog_cancel) {
                // 点击“取消”按钮关闭
                closeType2 = "2";
            } else if (id == R.id.tone_share_root) {
                // 点击空白布局关闭
                closeType2 = "1";
                // Only backdrop taps are tracked, keyed by CommonUtil.getFixInfoKey of the stored
                // fixInfo.
                CommonUtil.trackReport("map_report_shade_ck", CommonUtil.getFixInfoKey(fixInfo));
            }
        } else if (v instanceof ItemView) {
            // Placeholder items carry no tag and stop here.
            if (v.getTag() == null || !(v.getTag() instanceof ReportItem)) {
                return;
            }
            if (dialogListener != null) {
                // 点击Item
                dialogListener.onReport((ReportItem) v.getTag());
            }
        }
    }
}
