/*
 * An abstract activity that hosts a ListView inside a pull-to-refresh frame and keeps a list
 * footer in one of three states: click-to-load, loading, or no-more-data. Pulling the header calls
 * the subclass's onRefresh. Tapping the footer, or letting the list come to rest at its bottom,
 * calls onLoadMore. The subclass answers through onLoadSuccess or onLoadNoMoreData, and the
 * noMoreData flag they set decides whether scrolling may trigger further loads. The nested header
 * view flips an arrow, shows status text and stores the last refresh time in SharedPreferences.
 * While the user pulls, it rewrites the "last updated" text once a second.
 */
package com.didi.sdk.fastframe.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.didi.sdk.fastframe.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

// 带下拉刷新和加载更多的ListView页面
public abstract class ListActivity extends BaseActivity implements IListView {

    /**
     * These views stay null until onCreate runs. setAdapter, autoRefresh and the footer methods
     * use them without null checks, so they must only be called after onCreate.
     */
    public PtrClassicFrameLayout refreshLayout = null;
    public ListView listView = null;
    public View footerView = null;
    public ProgressBar footerProgress = null;
    public TextView footerText = null;
    private BaseAdapter adapter = null;
    /**
     * Set to true only by onLoadNoMoreData and back to false only by onLoadSuccess. While it is
     * true, the scroll listener does not auto-load.
     */
    private boolean noMoreData = false;// 表示已到底，不再加载更多
    /**
     * onCreate unconditionally assigns the default no-data string here, so a value passed to
     * setEmptyText before onCreate is replaced.
     */
    private String emptyText = null;

    /**
     * Static entry point used by the anonymous scroll listener to put the footer into the
     * tap-to-load state.
     */
    public static void resetFooterToClickLoad(ListActivity activity){//点击加载
        activity.showClickLoadFooter();
    }

    private void showClickLoadFooter() {
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(getString(R.string.cube_ptr_click_load));
        // The tap switches the footer to loading before calling onLoadMore. Because
        // showLoadingFooter removes this listener, further taps do nothing until the footer is
        // reset.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.startLoadingFooter(ListActivity.this);
                onLoadMore();
            }
        });
    }
    private void showLoadingFooter() {
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(getString(R.string.cube_ptr_refreshing));
        // Clearing the listener stops a second load-more from starting while one is running.
        footerView.setOnClickListener(null);
    }

    public static boolean isNoMoreData(ListActivity activity) {
        return activity.noMoreData;
    }

    public static void startLoadingFooter(ListActivity activity) {
        activity.showLoadingFooter();
    }
    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Posts the call through the layout's queue with a 100 ms delay, so the refresh starts on
        // the UI thread after the calling code has returned.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        }, 100);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void notifyAdapterDataChanged() {
        // Null-safe, so it can be called before any adapter has been set.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // Keeps the reference so that getAdapter and notifyAdapterDataChanged can reach the
        // adapter the subclass supplied.
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * 设置没有更多数据时的提示
     */
    public void setEmptyText(String text){
        emptyText = text;
    }

    @Override
    public void onLoadSuccess() {
        noMoreData = false;
        refreshLayout.refreshComplete();
        showClickLoadFooter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain rprtframe_main and listview_main, because the casts below expect
        // a PtrClassicFrameLayout and a ListView under those ids.
        setContentView(R.layout.one_fastframe_activity_list);
        emptyText = getString(R.string.cube_ptr_no_data);

        // 获取下拉刷新框架
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rprtframe_main);
        // 创建刷新View
        final PtrClassicCustumHeader header = new PtrClassicCustumHeader(this);
        // The key is the concrete subclass's class name, so each list screen stores its own
        // last-update time under a separate preference key.
        header.setLastUpdateTimeRelateObject(this);
        // 设置刷新View
        refreshLayout.setHeaderView(header);
        // 设置刷新状态监听
        refreshLayout.addPtrUIHandler(header);
        // 设置刷新事件监听
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull begin only when the content cannot scroll further up, so dragging
                // down in the middle of the list scrolls it instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // 获取ListView
        listView = (ListView) findViewById(R.id.listview_main);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts as true and becomes false at the first onScroll call, and nothing sets it
            // back. A state change seen before any onScroll only resets the footer to tap-to-load;
            // after that, idle states at the bottom trigger loading.
            private boolean scrolled = true;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!scrolled) {
                    if (isNoMoreData(ListActivity.this)) {
                        //已经显示footer
                    } else if (scrollState == SCROLL_STATE_IDLE) {
                        // getCount includes the footer row. With 20 data rows the count is 21, so
                        // loading starts once position 20, the footer itself, is visible and
                        // scrolling has stopped.
                        if (view.getLastVisiblePosition() >= view.getCount() - 1) {
                            // 滑到列表底部
                            startLoadingFooter(ListActivity.this);
                            onLoadMore();
                        }
                    }
                } else {
                    resetFooterToClickLoad(ListActivity.this);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrolled = false;
            }
        });

        // 底部加载更多的控件
        footerView = LayoutInflater.from(this).inflate(R.layout.one_fastframe_list_footer, listView, false);
        // Hidden until the first load result or scroll event sets a footer state.
        footerView.setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_footer);
        footerText = (TextView) footerView.findViewById(R.id.txt_footer);
        // 将底部控件包装后添加为ListView的footer
        LinearLayout lay = new LinearLayout(this);
        lay.addView(footerView);
        listView.addFooterView(lay);
    }

    @Override
    public void onLoadNoMoreData() {
        noMoreData = true;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(emptyText);
        footerView.setOnClickListener(null);
    }

    /**
     * Called when a pull is released past the threshold; the subclass should finish by calling
     * onLoadSuccess or onLoadNoMoreData so the header stops refreshing.
     */
    public abstract void onRefresh();

    /**
     * Called from a footer tap or from reaching the bottom; the footer already shows loading when
     * it runs.
     */
    public abstract void onLoadMore();

    /**
     * 自定义头部下拉刷新View
     */
    public static class PtrClassicCustumHeader extends FrameLayout implements PtrUIHandler {
        /**
         * A single formatter shared by every header, used only for updates older than 24 hours.
         */
        private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        /**
         * Name of the preferences file; each key inside it maps to a last refresh time in epoch
         * milliseconds.
         */
        private static final String LAST_UPDATE_PREFS = "cube_ptr_classic_last_update";
        private View rotateView;
        private View progressBar;
        private TextView titleText;
        private TextView lastUpdateText;
        private RotateAnimation rotateUpAnimation;
        private RotateAnimation rotateDownAnimation;
        private String lastUpdateKey;
        private boolean lastUpdateEnabled;
        /**
         * Defaults to 150 ms, and can be overridden by the ptr_rotate_ani_time attribute or by
         * setRotateAniTime.
         */
        private int rotateAniTime = 150;
        /**
         * -1 means no time is known yet. getLastUpdateTime then reads the stored value lazily and
         * keeps it here.
         */
        private long lastUpdateTime = -1;
        private LastUpdateTimeUpdater lastUpdateTimeUpdater = new LastUpdateTimeUpdater();

        public PtrClassicCustumHeader(Context context) {
            super(context);
            initView(null);
        }

        public PtrClassicCustumHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(attrs);
        }

        public PtrClassicCustumHeader(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            initView(attrs);
        }

        private void initAnimations() {
            // Rotates the arrow from 0 to -180 degrees about its centre. Because of fillAfter it
            // stays flipped once the animation ends.
            rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateUpAnimation.setInterpolator(new LinearInterpolator());
            rotateUpAnimation.setDuration(rotateAniTime);
            rotateUpAnimation.setFillAfter(true);
            rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateDownAnimation.setInterpolator(new LinearInterpolator());
            rotateDownAnimation.setDuration(rotateAniTime);
            rotateDownAnimation.setFillAfter(true);
        }

        public void initView(AttributeSet attrs) {
            // The code constructor passes null attrs. When the attribute is absent, getInt returns
            // the current 150 ms default.
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
            if (arr != null) {
                rotateAniTime = arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time, rotateAniTime);
                arr.recycle();
            }
            // Built after the duration is read so both animations use it.
            initAnimations();

            // Inflating with this as the root attaches the layout directly to the header, so the
            // ids are looked up inside it.
            View header = LayoutInflater.from(getContext()).inflate(R.layout.one_fastframe_ptr_custom_header, this);
            rotateView = header.findViewById(R.id.ptr_classic_header_rotate_view);
            titleText = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
            lastUpdateText = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
            progressBar = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
            // Starts with both the arrow and the spinner invisible; onUIRefreshPrepare shows the
            // arrow.
            hideProgressBar();
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Removes any pending one-second repost so the updater does not keep rescheduling
            // itself on a detached view.
            if (lastUpdateTimeUpdater != null) {
                lastUpdateTimeUpdater.stopUpdater();
            }
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            final int mOffsetToRefresh = frame.getOffsetToRefresh();
            final int currentPos = ptrIndicator.getCurrentPosY();
            final int lastPos = ptrIndicator.getLastPosY();

            // Acts only when a move crosses the refresh offset, and only while touched in PREPARE
            // state. With an offset of 120, moving from 130 to 110 shows the pull hint and turns
            // the arrow back; moving from 110 to 125 shows the release hint and flips the arrow.
            if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
                if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                    showPullDownHint(frame);
                    if (rotateView != null) {
                        rotateView.clearAnimation();
                        rotateView.startAnimation(rotateDownAnimation);
                    }
                }
            } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
                if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                    showReleaseHint(frame);
                    if (rotateView != null) {
                        rotateView.clearAnimation();
                        rotateView.startAnimation(rotateUpAnimation);
                    }
                }
            }
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            // Disabling the flag first makes updateLastUpdateText hide the time line for the whole
            // refresh. The per-second updater is stopped too.
            lastUpdateEnabled = false;
            hideRotateView();
            progressBar.setVisibility(View.VISIBLE);
            titleText.setVisibility(VISIBLE);
            titleText.setText(R.string.cube_ptr_refreshing);
            updateLastUpdateText();
            lastUpdateTimeUpdater.stopUpdater();
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            hideRotateView();
            progressBar.setVisibility(View.INVISIBLE);
            titleText.setVisibility(VISIBLE);
            titleText.setText(getResources().getString(R.string.cube_ptr_refresh_complete));

            SharedPreferences sharedPreferences = getContext().getSharedPreferences(LAST_UPDATE_PREFS, 0);
            // Saves the time only when a key exists. It also caches the time in memory, so later
            // text updates do not re-read preferences. commit writes synchronously.
            if (!TextUtils.isEmpty(lastUpdateKey)) {
                lastUpdateTime = new Date().getTime();
                sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateTime).commit();
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            // Re-enables the time line and starts the updater, which rewrites it immediately and
            // then every second while the pull lasts.
            lastUpdateEnabled = true;
            updateLastUpdateText();
            lastUpdateTimeUpdater.startUpdater();
            progressBar.setVisibility(INVISIBLE);
            rotateView.setVisibility(VISIBLE);
            titleText.setVisibility(VISIBLE);
            // In pull-to-refresh mode, refreshing starts on reaching the offset, so the text asks
            // only for a pull; otherwise it asks the user to pull and then release.
            if (frame.isPullToRefresh()) {
                titleText.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
            } else {
                titleText.setText(getResources().getString(R.string.cube_ptr_pull_down));
            }
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            // Hides the arrow and spinner, and allows the time line to show again for the next
            // pull.
            hideProgressBar();
            lastUpdateEnabled = true;
            updateLastUpdateText();
        }

        public void setRotateAniTime(int time) {
            // Zero and unchanged values are ignored. Otherwise both animations are rebuilt, which
            // affects only animations started after this call.
            if (time == rotateAniTime || time == 0) {
                return;
            }
            rotateAniTime = time;
            initAnimations();
        }

        private void showPullDownHint(PtrFrameLayout frame) {
            titleText.setVisibility(View.VISIBLE);
            if (frame.isPullToRefresh()) {
                titleText.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
            } else {
                titleText.setText(getResources().getString(R.string.cube_ptr_pull_down));
            }
        }

        private void showReleaseHint(PtrFrameLayout frame) {
            // No release hint in pull-to-refresh mode, because the refresh fires without a
            // release.
            if (!frame.isPullToRefresh()) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(R.string.cube_ptr_release_to_refresh);
            }
        }

        public void setLastUpdateTimeKey(String key) {
            // An empty key is ignored and the previous key is kept.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            lastUpdateKey = key;
        }

        public void setLastUpdateTimeRelateObject(Object object) {
            setLastUpdateTimeKey(object.getClass().getName());
        }

        private void hideRotateView() {
            rotateView.clearAnimation();
            rotateView.setVisibility(INVISIBLE);
        }

        private void hideProgressBar() {
            hideRotateView();
            progressBar.setVisibility(INVISIBLE);
        }

        private void updateLastUpdateText() {
            // The time line is hidden when there is no key, while refreshing, or when there is no
            // displayable age.
            if (TextUtils.isEmpty(lastUpdateKey) || !lastUpdateEnabled) {
                lastUpdateText.setVisibility(View.GONE);
            } else {
                String time = getLastUpdateTime();
                if (TextUtils.isEmpty(time)) {
                    lastUpdateText.setVisibility(View.GONE);
                } else {
                    lastUpdateText.setVisibility(View.VISIBLE);
                    lastUpdateText.setText(time);
                }
            }
        }

        private String getLastUpdateTime() {
            // Reads preferences only while the cached time is unknown; a stored -1 or a missing
            // entry leaves it unknown, so null is returned.
            if (lastUpdateTime == -1 && !TextUtils.isEmpty(lastUpdateKey)) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences(LAST_UPDATE_PREFS, 0);
                lastUpdateTime = sharedPreferences.getLong(lastUpdateKey, -1);
            }
            if (lastUpdateTime == -1) {
                return null;
            }
            long diffTime = new Date().getTime() - lastUpdateTime;
            int seconds = (int) (diffTime / 1000);
            // A time in the future, or one under a second old, gives null and hides the text.
            if (diffTime < 0) {
                return null;
            }
            if (seconds <= 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(getContext().getString(R.string.cube_ptr_last_update));

            // Worked cases: 45 s gives "45" plus the seconds suffix; 3,600 s gives 60 minutes,
            // since minutes must exceed 60; 3,660 s gives 1 hour; exactly 24 hours gives "24"
            // hours; 25 hours (1,500 minutes) prints the full formatted date.
            if (seconds < 60) {
                sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
            } else {
                int minutes = (seconds / 60);
                if (minutes > 60) {
                    int hours = minutes / 60;
                    if (hours > 24) {
                        Date date = new Date(lastUpdateTime);
                        sb.append(dateFormat.format(date));
                    } else {
                        sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
                    }

                } else {
                    sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));
                }
            }
            return sb.toString();
        }

        /********************************************* 更新上次刷新时间Runnable ***********************************************************/
        public class LastUpdateTimeUpdater implements Runnable {
            /**
             * Checked at the end of run to decide whether to repost. stopUpdater clears it and
             * also removes any post already queued.
             */
            private boolean running = false;

            private LastUpdateTimeUpdater() {
            }

            /**
             * 开始更新
             */
            private void startUpdater() {
                // Runs only when a key exists. The first run updates the text at once, and each
                // later run is posted 1000 ms after the previous one.
                if (!TextUtils.isEmpty(getLastUpdateTimeKey(PtrClassicCustumHeader.this))) {
                    running = true;
                    run();
                }
            }

            /**
             * 停止更新
             */
            private void stopUpdater() {
                running = false;
                PtrClassicCustumHeader.this.removeCallbacks(this);
            }

            @Override
            public void run() {
                // Refreshes the text first, then reposts itself on the header's queue while still
                // running.
                updateLastUpdateTextOf(PtrClassicCustumHeader.this);

                if (running) {
                    PtrClassicCustumHeader.this.postDelayed(this, 1000);
                }
            }

            /**
             * 开始更新
             */
            public static void startUpdater(LastUpdateTimeUpdater ptrCHeader) {
                ptrCHeader.startUpdater();
            }

            /**
             * 停止更新
             */
            public static void stopUpdater(LastUpdateTimeUpdater ptrCHeader) {
                ptrCHeader.stopUpdater();
            }
        }

        /**
         * Static accessor that lets the inner updater refresh the header's private text.
         */
        public static void updateLastUpdateTextOf(PtrClassicCustumHeader ptrClassicCustumHeader) {
            ptrClassicCustumHeader.updateLastUpdateText();
        }

        /**
         * Static accessor the updater uses to check whether a key has been set before it starts.
         */
        public static String getLastUpdateTimeKey(PtrClassicCustumHeader ptrClassicCustumHeader) {
            return ptrClassicCustumHeader.lastUpdateKey;
        }



    }
}
