/*
 * Builds a half-screen or full-screen report panel that lays out report items as tiles in named
 * groups and passes taps to a DialogListener. A constructor inflates the layout chosen by
 * popupType. populateData then stores the FixInfo and listener and rebuilds the groups. Each item
 * becomes an ItemView tagged with a ReportItem and placed in one of three rows, whose width comes
 * from getColumnCount. onShow, setDismissable and the show and close animations later restyle or
 * move the views that initViews looked up. itemViews maps each report_type to its tile and is
 * never cleared by rebuilding.
 */
package com.didi.sdk.keyreport.ui.widge.popupdialog;

import android.annotation.TargetApi;
import android.content.Context;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

// 司机端举报样式
public class DriverBottomPopupView extends BasePopUpView implements View.OnClickListener {
    public Context context;
    public View popupView;
    public LinearLayout groupParent;
    public View bottomLine;
    public DialogListener dialogListener;
    /**
     * Read by initViews, so it must be set before initViews runs; the three standard constructors
     * keep this full-screen default.
     */
    public PopupType popupType = PopupType.POPUP_TYPE_FULL_SCREEN;
    /**
     * Starts true and is not changed in this class; while true, every tile uses the driver item
     * layout and takes its text colour from the dismissable flag.
     */
    public boolean nightMode = true;
    /**
     * Keyed by report_type, so a later item with the same type replaces the earlier tile; entries
     * stay when groups are rebuilt.
     */
    public Map<String, ItemView> itemViews = new HashMap<>();
    public TextView cancelTextView;
    /**
     * Supplies the column count and the tracking key; getColumnCount throws unless it passes one
     * of its two checks.
     */
    public FixInfo fixInfo;

    public DriverBottomPopupView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DriverBottomPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @TargetApi(11)
    public DriverBottomPopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * 指定模式 全屏  半屏
     * 方法体不需要Override，指定了该方法的类型，在initViews方法会根据类型加载不同样式的布局
     *
     * @param context
     * @param popupType
     */
    public DriverBottomPopupView(Context context, PopupType popupType, FixInfo fixInfo) {
        super(context);
        this.context = context;
        this.fixInfo = fixInfo;
        // The base class's dismissable flag takes the night-mode value here, and createItemView
        // later uses it for tile text colour; a null fixInfo fails on this line.
        this.dismissable = fixInfo.isNightMode();

        // Assigned before initViews so that the matching layout is inflated.
        this.popupType = popupType;
        initViews();
    }

    public int getPopupDialogInnerGroupLayOutId() {
        return R.layout.report_popup_dialog_inner_group;
    }

    /**
     * Inflates into this view itself, then looks up the parts both layouts share; container is the
     * panel that setDismissable restyles and the animations move, and the cancel views are
     * optional, hence the null checks.
     */
    public void initViews() {
        if (popupType == PopupType.POPUP_TYPE_HALF_SCREEN) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.driver_report_popup_dialog, this);
        } else {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.driver_report_popup_dialog_full_screen, this);
        }
        container = popupView.findViewById(R.id.tone_share_bottom_container);

        popupView.findViewById(R.id.tone_share_root).setOnClickListener(this);
        // Clicks on the panel reach onClick but match no branch there, so they trigger nothing.
        popupView.findViewById(R.id.tone_share_bottom_container).setOnClickListener(this);
        groupParent = (LinearLayout) popupView.findViewById(R.id.group_parent);
        bottomLine = popupView.findViewById(R.id.tone_share_view_line);

        if (findViewById(R.id.report_dialog_cancel_text_view) != null) {
            cancelTextView = findViewById(R.id.report_dialog_cancel_text_view);
            cancelTextView.setOnClickListener(this);
        }
        if (findViewById(R.id.report_dialog_cancel) != null) {
            findViewById(R.id.report_dialog_cancel).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.report_dialog_cancel || id == R.id.tone_share_root || id == R.id.report_dialog_cancel_text_view) {
            if (dialogListener != null) {
                dialogListener.onClose();
            }

            if (id == R.id.report_dialog_cancel) {
                closeType = "2";
            } else if (id == R.id.tone_share_root) {
                closeType = "1";
                CommonUtil.trackReport("map_report_shade_ck", CommonUtil.getFixInfoKey(fixInfo));
            }
        } else if (view instanceof ItemView) {
            if (view.getTag() != null && view.getTag() instanceof ReportItem) {
                if (dialogListener != null) {
                    dialogListener.onReport((ReportItem) view.getTag());
                }
            }
        }
    }

    @Override
    public void onShow() {
        // 根据Item数量和标题高度重新设置按钮的显示状态
        if (popupType == PopupType.POPUP_TYPE_FULL_SCREEN) {
            if (groupParent != null && popupView != null) {
                int groupParentHeight = groupParent.getHeight();
                int title = popupView.findViewById(R.id.rl_full_screen_popup_title_bar).getHeight();
                WindowManager wm = (WindowManager) getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                int screenHeight = 0;
                if (wm != null) {
                    screenHeight = wm.getDefaultDisplay().getHeight();
                }
                if (screenHeight != 0 && groupParentHeight != 0 && title != 0) {
                    int diff = screenHeight - (groupParentHeight + title + dpToPx(getContext(), 25));
                    if (diff < dpToPx(getContext(), 70)) {
                        popupView.findViewById(R.id.rl_bottom_msg_container1).setVisibility(VISIBLE);
                        popupView.findViewById(R.id.rl_bottom_msg_container2).setVisibility(GONE);
                    } else {
                        popupView.findViewById(R.id.rl_bottom_msg_container1).setVisibility(GONE);
                        popupView.findViewById(R.id.rl_bottom_msg_container2).setVisibility(VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void setDismissable(boolean toDismissable) {
        if (toDismissable) {
            container.setBackgroundResource(R.drawable.driver_report_night_bottom_half_dialog_style);
            if (bottomLine != null) {
                bottomLine.setBackgroundColor(getResources().getColor(R.color.driver_report_night_tone_share_dialog_share_bottom_line));
            }
            if (cancelTextView != null) {
                cancelTextView.setTextColor(getResources().getColor(R.color.driver_key_report_night_dialog_cancel_text_color));
            }

        } else {
            container.setBackgroundResource(R.drawable.driver_report_bottom_half_dialog_style);
            if (bottomLine != null) {
                bottomLine.setBackgroundColor(getResources().getColor(R.color.driver_report_tone_share_dialog_share_bottom_line));
            }
            if (cancelTextView != null) {
                cancelTextView.setTextColor(getResources().getColor(R.color.driver_key_report_title_text_color));
            }

        }
    }

    // 因为个数不确定，根据个数添加view
    private void fillGroupWithoutTitle(final FixInfo fixInfo, View groupRoot, LinkedHashSet<ItemShowInfo> allItems) {
        groupRoot.findViewById(R.id.group_name).setVisibility(GONE);
        groupRoot.findViewById(R.id.empty_placeholder_view_top).setVisibility(GONE);

        Iterator<ItemShowInfo> iterator = allItems.iterator();
        int index = 0;

        LogUtils.log("ReportAvery", "DriverBottomPopupView item size:%d", allItems.size());

        while (iterator.hasNext()) {
            ItemShowInfo itemInfo = iterator.next();
            ItemView itemView = createItemView(itemInfo);
            itemView.setOnClickListener(this);
            itemView.setTag(new ReportItem(itemInfo));
            addItemToRow(fixInfo, groupRoot, itemView, index);
            itemViews.put(itemInfo.report_type, itemView);
            index++;
        }

        addPlaceholderItems(fixInfo, groupRoot, allItems.size());
    }

    /**
     * Pads a partial last row with invisible, untagged tiles so the weight-1 tiles there get the
     * same share as those above. Nothing is added for a single row or when three rows are full or
     * overflowing. Example with 4 columns and 6 items: rows = ceil(6/4) = 2, the loop runs for i =
     * 6 and 7, and both placeholders go to index 6's row, the second.
     */
    private void addPlaceholderItems(final FixInfo fixInfo, View groupRoot, int itemCountTotal) {
        final int columnCount = getColumnCount(fixInfo);

        if (itemCountTotal <= columnCount || itemCountTotal >= columnCount * 3) {
            return;
        }

        // Number of rows
        int rows = (int) Math.ceil((float) itemCountTotal / (float) columnCount);

        for (int i = itemCountTotal; i < rows * columnCount; i++) {
            ItemView itemView = createItemView(null);
            itemView.setOnClickListener(this);
            addItemToRow(fixInfo, groupRoot, itemView, itemCountTotal);
        }
    }

    /**
     * Weight 1 on every tile makes the tiles in a row split its spare width equally.
     */
    private LinearLayout.LayoutParams getDefaultShareItemParams() {
        LinearLayout.LayoutParams result = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        result.weight = 1.0f;
        result.gravity = Gravity.CENTER_VERTICAL;
        return result;
    }

    // 根据用户类型获取panel里Item的个数
    private int getColumnCount(final FixInfo fixInfo) {
        if (CommonUtil.isFixInfoSelected(fixInfo)) {
            return Constant.retryCountB;
        } else if ("2".equals(fixInfo.getUserType())) {
            return Constant.retryCountA;
        }
        throw new IllegalArgumentException("User type must be 1(passenger) or 2(driver).");
    }

    /**
     * Places a tile by index: below the column count in row one, below twice it in row two,
     * otherwise row three, showing the row on first use. An index of three times the column count
     * or more is dropped without notice, yet fillGroup still records that tile in itemViews.
     * Example with 4 columns: index 5 goes to row two.
     */
    private void addItemToRow(final FixInfo fixInfo, View groupRoot, ItemView itemView, int indexInGroup) {
        final int columnCount = getColumnCount(fixInfo);

        if (itemView == null) {
            return;
        }
        if (indexInGroup >= columnCount * 3) {
            // 3行放不下了
            return;
        }

        LinearLayout rowFirst = (LinearLayout) groupRoot.findViewById(R.id.share_ll_row_first);
        LinearLayout rowSecond = (LinearLayout) groupRoot.findViewById(R.id.share_ll_row_second);
        LinearLayout rowThird = (LinearLayout) groupRoot.findViewById(R.id.share_ll_row_third);

        if (indexInGroup < columnCount) {
            rowFirst.setVisibility(VISIBLE);
            rowFirst.addView(itemView);
        } else if (indexInGroup < columnCount * 2 && indexInGroup >= columnCount) {
            rowSecond.setVisibility(VISIBLE);
            rowSecond.addView(itemView);
        } else {
            rowThird.setVisibility(VISIBLE);
            rowThird.addView(itemView);
        }
    }

    /**
     * Sets the group title, then walks the LinkedHashSet in insertion order, so tiles appear in
     * the order the items were added.
     */
    private void fillGroup(final FixInfo fixInfo, View groupRoot, String groupName, LinkedHashSet<ItemShowInfo> allItems) {
        ((TextView) groupRoot.findViewById(R.id.group_name)).setText(groupName);
        Iterator<ItemShowInfo> iterator = allItems.iterator();
        int index = 0;

        LogUtils.log("ReportAvery", "DriverBottomPopupView item size:%d", allItems.size());

        while (iterator.hasNext()) {
            ItemShowInfo itemInfo = iterator.next();
            ItemView itemView = createItemView(itemInfo);
            itemView.setOnClickListener(this);
            itemView.setTag(new ReportItem(itemInfo));
            addItemToRow(fixInfo, groupRoot, itemView, index);
            itemViews.put(itemInfo.report_type, itemView);
            index++;
        }

        addPlaceholderItems(fixInfo, groupRoot, allItems.size());
    }

    private void clearItemViews(LinearLayout container) {
        int count = container.getChildCount();

        for (int i = 0; i < count; i++) {
            View childAt = container.getChildAt(i);
            if (childAt instanceof ItemView) {
                ((ItemView) childAt).releaseViews();
            }
        }
        container.removeAllViews();
    }


    private void clearGroups() {
        groupParent.removeAllViews();
    }

    /**
     * Clears earlier groups first so repeated populateData calls do not stack them, then inflates
     * one group per map entry in the map's iteration order; the title is hidden only for a
     * half-screen dialog with exactly one group.
     */
    private void buildGroups(final DialogInfo report, final FixInfo fixInfo) {
        clearGroups();

        if (report == null) {
            return;
        }
        if (report != null && report.groups != null && !report.groups.isEmpty()) {
            for (Map.Entry<String, LinkedHashSet<ItemShowInfo>> entry : report.groups.entrySet()) {
                // Inflate group layout
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // Inflated against this view for its layout params but attached to groupParent
                // instead.
                View groupRoot = inflater.inflate(R.layout.driver_report_popup_dialog_inner_group, this, false);
                groupParent.addView(groupRoot);

                String groupName = entry.getKey();
                LinkedHashSet<ItemShowInfo> allItems = entry.getValue();

                if (popupType == PopupType.POPUP_TYPE_HALF_SCREEN && report.groups.size() == 1) {
                    // 只有一组Item，并且是半屏的才不显示标题
                    fillGroupWithoutTitle(fixInfo, groupRoot, allItems);
                } else {
                    fillGroup(fixInfo, groupRoot, groupName, allItems);
                }

            }

        }
    }

    /**
     * A null info gives an invisible placeholder; in night mode the text colour follows the
     * dismissable flag.
     */
    private ItemView createItemView(ItemShowInfo itemShowInfo) {
        ItemView itemView = new ItemView(getContext(), nightMode);
        itemView.bindInfo(itemShowInfo);
        if (nightMode) {
            itemView.applyTextColor(dismissable);
        }
        itemView.setLayoutParams(getDefaultShareItemParams());
        return itemView;
    }

    /**
     * Needs the title view in the inflated layout; populateData calls this only with non-null
     * dialogInfo.
     */
    private void bindTitle(DialogInfo report) {
        ((TextView) findViewById(R.id.report_dialog_title)).setText(report.report_dialog_title);
    }

    @Override
    public void startShowAnimation(Animation.AnimationListener animationListener) {
        Animation showBgAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_bg_slide_in);
        Animation showPanelAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_footer_slide_in);
        Animation showPanelAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_right_slide_in);

        showBgAnimation.setDuration(Constant.defaultDelayMillis);
        showPanelAnimation.setDuration(Constant.defaultDelayMillis);
        showPanelAnimation1.setDuration(Constant.defaultDelayMillis);

        if (popupType == PopupType.POPUP_TYPE_FULL_SCREEN) {
            showPanelAnimation1.setAnimationListener(animationListener);
            findViewById(R.id.tone_share_bottom_container).startAnimation(showPanelAnimation1);
        } else {
            showPanelAnimation.setAnimationListener(animationListener);
            findViewById(R.id.tone_share_bottom_container).startAnimation(showPanelAnimation);
        }

        findViewById(R.id.tone_share_anim_bg).startAnimation(showBgAnimation);
    }

    @Override
    public void startCloseAnimation(Animation.AnimationListener animationListener) {
        Animation closeBgAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_bg_slide_out);
        Animation closePanelAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_footer_slide_out);
        Animation closePanelAnimation1 = AnimationUtils.loadAnimation(getContext(), R.anim.report_tone_share_right_slide_out);

        closeBgAnimation.setDuration(Constant.defaultDelayMillis);
        closePanelAnimation.setDuration(Constant.defaultDelayMillis);
        closePanelAnimation1.setDuration(Constant.defaultDelayMillis);

        if (popupType == PopupType.POPUP_TYPE_FULL_SCREEN) {
            closePanelAnimation1.setAnimationListener(animationListener);
            findViewById(R.id.rl_bottom_msg_container2).setVisibility(GONE);
            findViewById(R.id.tone_share_bottom_container).startAnimation(closePanelAnimation1);
        } else {
            closePanelAnimation.setAnimationListener(animationListener);
            findViewById(R.id.tone_share_bottom_container).startAnimation(closePanelAnimation);
        }

        findViewById(R.id.tone_share_anim_bg).startAnimation(closeBgAnimation);
    }

    @Override
    public void populateData(DialogInfo dialogInfo, final FixInfo fixInfo, @NonNull DialogListener listener) {
        this.fixInfo = fixInfo;

        if (dialogInfo == null || dialogInfo.groups == null || dialogInfo.groups.isEmpty()) {
            return;
        }

        this.dialogListener = listener;
        bindTitle(dialogInfo);

        buildGroups(dialogInfo, fixInfo);
    }
}
