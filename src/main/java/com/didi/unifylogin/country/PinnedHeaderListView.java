/*
 * A ListView that draws a section header for the first visible row's group on top of its own rows,
 * and pushes that header upward as the next group's header scrolls in. onScroll works out which
 * section is showing through CountrySectionedAdapter and fetches and measures its header view. It
 * then stores that view and a vertical offset in fields, and invalidate lets dispatchDraw paint it
 * at that offset. The view registers itself as its own scroll listener and passes every event on
 * to any listener set from outside.
 */
package com.didi.unifylogin.country;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A {@link ListView} that maintains a header pinned at the top of the list. The
 * pinned header can be pushed up and dissolved as needed.
 *
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    // 代理被包装的ListView的OnScrollListener
    private OnScrollListener scrollListener;

    // 分组适配器
    private CountrySectionedAdapter sectionAdapter;

    // 被固定在头部的View
    private View headerView;

    // 固定在头部的View相对ListView顶部的偏移量
    private float headerOffset;

    // 记录宽度MeasureSpec的模式，用于测量头部View
    private int measureMode;

    // 记录当前的头部View是哪个项
    private int headerPosition = 0;

    // 是否显示固定头部
    private boolean pinnedEnabled = true;

    public PinnedHeaderListView(Context ctx) {
        super(ctx);
        // 自身作为滚动监听注册到ListView，外部设置的监听器通过重写的setOnScrollListener被捕获并代理
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        super.setOnScrollListener(this);
    }

    /**
     * 测量并布局View
     */
    private void measureAndLayout(View v) {
        // Does nothing unless the view has asked for a new layout, so a reused header that is
        // already measured is not measured again.
        if (v.isLayoutRequested()) {
            // 计算View的MeasureSpec
            int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), measureMode);
            int height = 0;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if ((lp != null) && (lp.height > 0)) {
                // 如果提供了LayoutParams，并且高度大于0，则使用期望的高度
                height = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                // 否则使用不限制高度的MeasureSpec：若mode为0，则忽略size
                height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }

            v.measure(width, height);
            // 布局时使用自己视图的坐标
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        }
    }

    /**
     * 获取一个Section头部View
     */
    private View obtainHeaderView(int position, View convertView) {
        View view = null;
            // 位置变化或没有可复用的View时需要重新测量
        boolean shouldMeasure = position == headerPosition && convertView != null ? false : true;


            // 从适配器获取头部View
            view = sectionAdapter.getSectionHeaderView(position, convertView, this);
        // headerPosition is updated only when measuring happens, so it always names the section
        // whose header was last measured here.
        if (shouldMeasure) {
            // 测量并布局View
            measureAndLayout(view);
            // 记录头部的位置
            headerPosition = position;
        }

        return view;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the pinned header is painted over the list rows.
        super.dispatchDraw(canvas);

        // 没有头部或头部不可见
        if (sectionAdapter == null || !pinnedEnabled || headerView == null) {
            return;
        }

        // 在canvas原位置保存快照
        int saveCount = canvas.save();
        // headerOffset is 0 or negative after onScroll, so the header is drawn at the top or
        // shifted up and partly out of sight.
        canvas.translate(0, headerOffset);
        // 以当前位置为起点进行裁剪操作，后面的绘制不会超出裁剪的区域
        canvas.clipRect(0, 0, getWidth(), headerView.getMeasuredHeight());
        //绘制头部View
        headerView.draw(canvas);
        // 移除快照并进行恢复，前面所作的变换都会撤销
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Stores the width mode used later by measureAndLayout for the header's width spec.
        measureMode = MeasureSpec.getMode(widthMeasureSpec);
    }

    /**
     * Recomputes which header is pinned and where it sits on every scroll event, after first
     * forwarding the event to the outside listener.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // 调用真正监听器
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // 适配器为空、数据为0、头部View不可见或第一个可见项仍是ListView的头部，则直接返回
        if (sectionAdapter == null || sectionAdapter.getCount() == 0 || !pinnedEnabled
                || firstVisibleItem < getHeaderViewsCount()) {
            headerView = null;
            headerOffset = 0.0f;

            // 但是，依然要把所有位于可见窗口的Header设置为可见
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                View header = getChildAt(i);
                if (header != null) {
                    header.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        // 去掉ListView头部后在适配器中的位置
        int section = firstVisibleItem - getHeaderViewsCount();

        // 获取第一个可见的项所在的Section位置，用它来查看那个头部是需要的
        int sectionPosition = sectionAdapter.getSectionForPosition(section);

        // 获取合适的头部View对象，并测量布局
        headerView = obtainHeaderView(sectionPosition, headerView);
        // Measures again for the case where obtainHeaderView skipped it but the reused view has
        // since asked for a layout.
        measureAndLayout(headerView);
        // 默认情况下，在ListView的顶部就显示这个头部View
        headerOffset = 0.0f;

        // 遍历所有可见的项，下一个分组头部到达时把固定的头部View向上推
        for (int i = section; i < section + visibleItemCount; i++) {
            if (sectionAdapter.isSectionHeader(i)) {
                // 该位置是分组头部，它的顶部就是推动固定头部View的边界
                View child = getChildAt(i - section);

                float headerTop = child.getTop();
                float pinnedHeaderHeight = headerView.getMeasuredHeight();

                child.setVisibility(View.VISIBLE);

                // With a pinned height of 40, a next header whose top is at 30 and a row height of
                // 40, the offset becomes -10. The pinned header then ends at 30, just where the
                // incoming header begins.
                if (pinnedHeaderHeight >= headerTop && headerTop > 0) {
                    // 把要固定的View向上移动
                    headerOffset = headerTop - child.getHeight();
                } else if (headerTop <= 0) {
                    // 已滚到顶部的分组头部被固定的View覆盖，使它不可见
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }

        // 重绘
        invalidate();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 调用真正监听器
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Only stores the listener; the view stays registered as the real scroll listener, and
     * onScroll and onScrollStateChanged forward events to the stored one.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 重置固定头部
        headerView = null;

        // The adapter must be a CountrySectionedAdapter, or this cast throws ClassCastException. A
        // null adapter passes the cast and turns pinning off in onScroll.
        sectionAdapter = (CountrySectionedAdapter) adapter;

        super.setAdapter(adapter);
    }

}
