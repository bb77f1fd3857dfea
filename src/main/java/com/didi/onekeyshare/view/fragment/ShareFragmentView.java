/*
 * Builds a share panel of up to two rows of ShareFragmentItemView items, with a cancel button,
 * slide-in and slide-out animations, and a listener told which share target was tapped or that the
 * panel was cancelled. Each constructor inflates the layout through initView. setShareInfo then
 * stores the list and runs populateItems, which drops duplicates, tunes spacing for two- or
 * three-item lists, places items into rows through addItemToRow and pads the rows with invisible
 * placeholders. itemViews maps the id each item view gives itself to that view, so onClick can
 * resolve a tapped view back to its OneKeyShareInfo.
 */
package com.didi.onekeyshare.view.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.R;

import com.didi.onekeyshare.ShareConfig;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.util.ShareUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareFragmentView extends LinearLayout implements View.OnClickListener {

    /**
     * item总数量
     */
    public int itemCount = 8;

    /**
     * 第一行数量
     */
    public int firstRowCount = 4;

    public LinearLayout firstRow;
    public LinearLayout secondRow;

    public View animBackground;

    public View bottomContainer;

    public View rootView;

    /**
     * Real items are keyed by platform id plus customName hash, and placeholders by index plus
     * view hash. The map's size also decides which row addItemToRow picks.
     */
    public Map<Integer, ShareFragmentItemView> itemViews = new HashMap<>();

    /**
     * Only the values 0 and 1 are tested in populateItems and fillPlaceholders. Mode 0 also lets a
     * short list stay in one row.
     */
    public int layoutMode;
    public Context context;

    private List<OneKeyShareInfo> shareInfoList;

    private IShareListener shareListener;

    private boolean useLargeLayout;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ShareFragmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public ShareFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ShareFragmentView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * 指定布局大小，使用大布局时为12个item
     */
    public ShareFragmentView(Context context, boolean isLargeLayout, int layoutMode) {
        this(context,isLargeLayout,layoutMode,8,4);
    }


    /**
     * 指定布局大小，使用大布局时为12个item
     */
    public ShareFragmentView(Context context, boolean isLargeLayout, int layoutMode, int itemCount, int firstRowMax) {
        super(context);
        this.context = context;
        useLargeLayout = isLargeLayout;
        this.layoutMode = layoutMode;
        // A large layout has 12 items with 6 in the first row. Otherwise the first row has
        // firstRowMax, with itemCount items in total for CHINA and 12 for other nations.
        if (isLargeLayout) {
            this.itemCount = 12;
            firstRowCount = 6;
        }else {
            this.firstRowCount = firstRowMax;
            if (ShareConfig.Nation.CHINA.equals(ShareConfig.getInstance().getNation())) {
                this.itemCount = itemCount;
            } else {
                this.itemCount =12;
            }
        }
        initView();
    }

    private void notifyCancel() {
        if (shareListener != null) {
            shareListener.onCancel();
        }
    }

    private void notifyShare(OneKeyShareInfo shareInfo) {
        if (shareListener != null) {
            shareListener.onShare(shareInfo);
        }
    }

    /**
     * Each call builds fresh params, so the per-item margin and weight changes in populateItems
     * never leak between items. Weight 1 spreads items evenly across a row, and 60x76 dp is their
     * base size.
     */
    private LinearLayout.LayoutParams getDefaultShareItemParams() {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ShareUtil.dip2px(getContext(), 60), ShareUtil.dip2px(getContext(), 76));
        param.gravity = Gravity.CENTER_VERTICAL;
        param.weight = 1;
        return param;
    }

    /**
     * Rebuilds both rows from scratch, but a null list leaves the current items in place.
     */
    private void populateItems(List<OneKeyShareInfo> shareInfoList) {
        if (shareInfoList == null) {
            return;
        }
        itemViews.clear();
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        int i = 0;
        for (OneKeyShareInfo shareInfo : shareInfoList) {
            // Entries with a missing platform or customName, or with a key already used, are
            // skipped, so the first of two entries with the same platform and name wins.
            if (shareInfo == null || shareInfo.platform == null || shareInfo.customName == null
                    || itemViews.get(shareInfo.platform.getPlatformId() + shareInfo.customName.hashCode()) != null) { // avoid repeat
                continue;
            }

            ShareFragmentItemView oneKeyShareItemView = createItemView(shareInfo);
            oneKeyShareItemView.setOnClickListener(this);
            // In mode 0, a two-item list shifts the second item right by 55 dp, and a three-item
            // list shifts the second and third by 75 dp. The size test uses the raw list, counting
            // entries skipped above, while i counts only the items placed.
            if (shareInfoList.size() == 2 && i == 1 && this.layoutMode == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneKeyShareItemView.getLayoutParams();
                layoutParams.leftMargin = ShareUtil.dip2px(getContext(), 55);
                oneKeyShareItemView.setLayoutParams(layoutParams);
            } else if (shareInfoList.size() == 3 && i > 0 && this.layoutMode == 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneKeyShareItemView.getLayoutParams();
                layoutParams.leftMargin = ShareUtil.dip2px(getContext(), 75);
                oneKeyShareItemView.setLayoutParams(layoutParams);
            }

            // Weight 0 stops short lists from stretching across the row, so the fixed margins set
            // the spacing instead.
            if (shareInfoList.size() == 2 || (shareInfoList.size() == 3 && this.layoutMode == 0)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneKeyShareItemView.getLayoutParams();
                layoutParams.weight = 0;
                oneKeyShareItemView.setLayoutParams(layoutParams);
            }

            // Mode 1 also keeps short lists compact, with 16 dp before and 24 dp after the first
            // item.
            if (this.layoutMode == 1 && (shareInfoList.size() == 2 || shareInfoList.size() == 3)){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) oneKeyShareItemView.getLayoutParams();
                layoutParams.weight = 0;
                if (i == 0) {
                    layoutParams.setMargins(ShareUtil.dip2px(getContext(), 16), 0, ShareUtil.dip2px(getContext(), 24), 0);
                }
                oneKeyShareItemView.setLayoutParams(layoutParams);
            }

            // Added before being put into itemViews, because addItemToRow reads the map size as
            // this item's index.
            addItemToRow(oneKeyShareItemView);
            itemViews.put(shareInfo.platform.getPlatformId() + shareInfo.customName.hashCode(), oneKeyShareItemView);
            i++;
        }

        fillPlaceholders();

    }

    /**
     * 填补位置 = 默认大小 - 已填充的item;
     * 布局模式为0且已填充的item不超过第一行数量时，就不填了
     */
    public void fillPlaceholders() {
        // Example: with firstRowCount 4, itemCount 8 and five real items in mode 0, placeholders
        // fill indices 5 to 7 in the second row, keeping the columns aligned.
        if (itemViews.size() <= firstRowCount && this.layoutMode == 0) {//不超过firstRowCount 就不填第二行了
            return;
        }
        for (int i = itemViews.size(); i < itemCount; i++) {
            // addItemToRow hides an item whose platform is null or UNKNOWN as INVISIBLE, so such a
            // placeholder still takes up its share of the row.
            ShareFragmentItemView oneKeyShareItemView = createItemView(new OneKeyShareInfo());
            oneKeyShareItemView.setOnClickListener(this);
            addItemToRow(oneKeyShareItemView);
            // Placeholders are keyed by index plus the view's hash instead of by platform, so the
            // map size still counts them toward itemCount.
            itemViews.put(i + oneKeyShareItemView.hashCode(), oneKeyShareItemView);
        }
    }


    public void addItemToRow(ShareFragmentItemView item) {
        if (item == null){
            return;
        }
        // Once itemCount views are in the map, no more are laid out. Below firstRowCount an item
        // goes to the first row; otherwise it goes to the second, which also reveals the spacer
        // empty_view2.
        if (itemViews.size() >= itemCount) {
            return;
        }

        if (itemViews.size() < firstRowCount) {
            firstRow.setVisibility(View.VISIBLE);
            firstRow.addView(item);
        } else {
            secondRow.setVisibility(View.VISIBLE);
            secondRow.addView(item);
            this.findViewById(R.id.empty_view2).setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the slot's width, so blank items hold the grid's shape.
        if (item.getPlatform() == null || item.getPlatform() == SharePlatform.UNKNOWN) {
            item.setVisibility(View.INVISIBLE);
        } else {
            item.setVisibility(View.VISIBLE);
        }
    }

    public ShareFragmentItemView createItemView(OneKeyShareInfo shareInfo) {
        ShareFragmentItemView item = new ShareFragmentItemView(getContext());
        item.setShareInfo(shareInfo);
        item.setLayoutParams(getDefaultShareItemParams());
        return item;
    }

    /**
     * Footer and background slide in together, and both views come from initView.
     */
    public void startEnterAnimation() {
        Animation bgAnim = AnimationUtils.loadAnimation(
                getContext(), R.anim.tone_share_bg_slide_in);
        Animation footerAnim = AnimationUtils.loadAnimation(
                getContext(), R.anim.tone_share_footer_slide_in);
        bottomContainer.startAnimation(footerAnim);
        animBackground.startAnimation(bgAnim);
    }

    public List<OneKeyShareInfo> getShareInfo(){
        return shareInfoList;
    }

    /**
     * Only the footer animation reports to the listener, so the caller learns the exit has ended
     * when the footer slide-out finishes.
     */
    public void startExitAnimation(Animation.AnimationListener animationListener) {
        Animation bgAnim = AnimationUtils.loadAnimation(
                getContext(), R.anim.tone_share_bg_slide_out);
        Animation footerAnim = AnimationUtils.loadAnimation(
                getContext(), R.anim.tone_share_footer_slide_out);
        footerAnim.setAnimationListener(animationListener);
        bottomContainer.startAnimation(footerAnim);
        animBackground.startAnimation(bgAnim);
    }

    /**
     * Inflates into this view, then routes the root and the cancel button to cancel. The bottom
     * container also gets this listener, which makes it consume taps inside the panel instead of
     * letting them reach the root and cancel.
     */
    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_share, this);
        rootView = view.findViewById(R.id.tone_share_root);
        rootView.setOnClickListener(this);
        bottomContainer = view.findViewById(R.id.tone_share_bottom_container);
        bottomContainer.setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        animBackground = view.findViewById(R.id.tone_share_anim_bg);
        firstRow = (LinearLayout) view.findViewById(R.id.share_ll_row_first);
        secondRow = (LinearLayout) view.findViewById(R.id.share_ll_row_second);
        onViewInflated(view);
    }

    @Override
    public void onClick(View v) {
        // The cancel button and the root mean cancel. Any other id is looked up in itemViews,
        // whose keys match each item's own id of platform id plus customName hash.
        int id = v.getId();
        if (id == R.id.share_cancel || id == R.id.tone_share_root) {
            notifyCancel();
        } else {
            ShareFragmentItemView itemView = itemViews.get(id);
            // Nothing is reported when no listener is set.
            if (itemView != null && shareListener != null) {
                notifyShare(itemView.getShareInfo());
            }
        }
    }

    public void onViewInflated(View view){
        // 预留，子类用于扩展View
    }

    /**
     * Keeps the list for getShareInfo and rebuilds the rows from it. The rows exist from
     * construction, so this can be called any time after.
     */
    public void setShareInfo(List<OneKeyShareInfo> shareInfo) {
        this.shareInfoList = shareInfo;
        populateItems(shareInfo);
    }

    public void setShareListener(IShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface IShareListener {
        void onShare(OneKeyShareInfo shareInfo);

        void onCancel();
    }
}
