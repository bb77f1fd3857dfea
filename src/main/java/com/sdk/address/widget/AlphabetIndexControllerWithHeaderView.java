/*
 * A vertical strip of index labels built from a city list's groups, placed beside a
 * PinnedHeaderListView. updateIndexItems turns each run of same-group cities into one label, using
 * a star image for the hot group. dispatchTouchEvent maps the touch Y to a label, shows that label
 * in the hint TextView and scrolls the list to the matching section through a SectionIndexer.
 * setTextView, setListView and a non-empty updateIndexItems must all come before touches, because
 * the touch code uses the hint view and child 0 without checks.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.view.PinnedHeaderListView;
import com.sdk.address.R;
import com.sdk.address.fastframe.CollectionUtil;
import com.sdk.address.util.UiUtils;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

public class AlphabetIndexControllerWithHeaderView extends LinearLayout {
    /**
     * Taken in setListView when the adapter itself is a SectionIndexer; otherwise it is fetched on
     * the first touch from the wrapped adapter of a HeaderViewListAdapter and then kept.
     */
    private SectionIndexer sectionIndexer = null;
    private PinnedHeaderListView listView;
    private TextView indexHintView;
    private InputMethodManager inputMethodManager;
    private int selectedPosition = -1;
    /**
     * Group names in list order, one per run of consecutive cities that share a group.
     */
    private ArrayList<String> sectionGroups = new ArrayList<String>();
    /**
     * Fixed 30dp width for every label view.
     */
    private int itemWidth = UiUtils.dip2px(getContext(), 30);

    public AlphabetIndexControllerWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }


    public AlphabetIndexControllerWithHeaderView(Context context) {
        super(context);
        initLayout();
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 更新排序列表
     */
    public void updateIndexItems(@NonNull ArrayList<RpcCity> listcities) {
        // A group is added whenever it differs, ignoring case, from the group of the last non-null
        // city; null cities are skipped. Example: groups A, a, B, A give [A, B, A], because a
        // group in two separate runs is added twice.
        RpcCity preCity = null;
        sectionGroups.clear();
        for (RpcCity city : listcities) {
            if (null == preCity && null != city) {
                sectionGroups.add(city.group);
                preCity = city;
                continue;
            }
            if (null != preCity && null != city && !preCity.group.equalsIgnoreCase(city.group)) {
                sectionGroups.add(city.group);
                preCity = city;
                continue;
            }

        }
        // With no groups, the old labels stay in place.
        if (CollectionUtil.isEmpty(sectionGroups)) return;
        removeAllViews();
        for (String str : sectionGroups) {
            // The group that matches the hot-group string, ignoring case, becomes a star image;
            // the touch code treats only child 0 as the star, so the star maps correctly only when
            // that group comes first.
            if (getContext().getString(R.string.poi_one_address_search_hot_group_name_without_star).equalsIgnoreCase(str)) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(lp);
                imageView.setImageResource(R.drawable.poi_one_address_alpha_star);
                addView(imageView);
            } else {
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER);
                textView.setText(str);
                textView.setTextSize(12);
                addView(textView);

            }
        }
    }

    public void initLayout() {
        LayoutParams mLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(mLayoutParams);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any touch on the strip first hides the soft keyboard.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(indexHintView.getApplicationWindowToken(), 0);
        }
        int count = this.getChildCount();
        int position = 0;
        // Touches within child 0's height map to position 0. Below that, the rest of the height is
        // shared evenly among the other labels when child 0 is the star, or the whole height is
        // split over all labels otherwise. Example: height 300, star 30, count 10 gives 30px rows,
        // and Y = 95 maps to 65 / 30 + 1 = 3.
        int itemHeight = this.getChildAt(0).getMeasuredHeight();
        if (event.getY() > itemHeight) {
            if (count > 1 && this.getChildAt(0) instanceof ImageView) {
                itemHeight = (this.getMeasuredHeight() - itemHeight) / (count - 1);
            } else {
                itemHeight = this.getMeasuredHeight() / count;
            }
            position = ((int) event.getY() - this.getChildAt(0)
                    .getMeasuredHeight()) / itemHeight + 1;
        }
        // A touch past the last label hides the hint but still consumes the event.
        if (position < 0 || position >= count) {
            indexHintView.setVisibility(View.INVISIBLE);
            return true;
        }
        // Down and move show the hint; any other action, such as up or cancel, hides it and
        // returns true at the end.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            indexHintView.setVisibility(View.VISIBLE);
            String indexHintText = null;
            if (position == 0 && this.getChildAt(0) instanceof ImageView) {
                indexHintText = this.getResources().getString(R.string.poi_one_address_star);
            } else {
                indexHintText = ((TextView) this.getChildAt(position)).getText().toString();
            }
            indexHintView.setText(indexHintText);
            int targetIndex = -1;
            // Without a list or an adapter the hint is hidden and the event is not consumed; the
            // cast needs a HeaderViewListAdapter wrapping a SectionIndexer.
            if (sectionIndexer == null) {
                if (listView == null || listView.getAdapter() == null) {
                    indexHintView.setVisibility(View.INVISIBLE);
                    return false;
                }
                sectionIndexer = ((SectionIndexer) ((HeaderViewListAdapter) listView
                        .getAdapter()).getWrappedAdapter());
            }
            // The section key is the character code of the hint's first character.
            targetIndex = sectionIndexer.getPositionForSection(indexHintText
                    .toCharArray()[0]);
            if (targetIndex != -1) {
                selectedPosition = targetIndex;
            } else {
                // When the section is missing, the following character codes are tried one by one.
                // Past 90 (the A-Z limit), section 35 is queried once and the search stops.
                // Example: a missing 88 tries 89, 90, then 35.
                int skipCount = 0;
                int posTemp = -1;
                do {
                    int itemIndex = indexHintText.toCharArray()[0] + (++skipCount);
                    //A-Z
                    if (itemIndex > 90) {
                        posTemp = sectionIndexer.getPositionForSection(35);
                        break;
                    }
                    posTemp = sectionIndexer.getPositionForSection(itemIndex);
                } while (posTemp == -1);
                // The fallback position is used without a range check; when it is -1 the code
                // falls through and hides the hint.
                if (posTemp != -1) {
                    listView.setSelection(posTemp);
                    return true;
                } else {
                    targetIndex = -1;
                }
            }
            if (targetIndex != -1) {
                // A direct hit scrolls only when it lies within the list's item count; otherwise
                // the event is not consumed.
                if (targetIndex >= 0 && targetIndex < listView.getCount()) {
                    listView.setSelection(targetIndex);
                    return true;
                } else {
                    return false;
                }
            } else {
                indexHintView.setVisibility(View.INVISIBLE);
                return false;
            }
        } else {
            indexHintView.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    public void setListView(PinnedHeaderListView listView) {
        this.listView = listView;
        // A null adapter, or one that is not a SectionIndexer, leaves the indexer null, so it is
        // looked up on the first touch.
        sectionIndexer = listView.getAdapter() instanceof SectionIndexer ? (SectionIndexer) listView.getAdapter() : null;
    }

    public void setTextView(TextView textView) {
        this.indexHintView = textView;
        if (indexHintView != null) {
            // The hint starts GONE; touches later switch it between VISIBLE and INVISIBLE.
            indexHintView.setVisibility(View.GONE);
        }
    }


}
