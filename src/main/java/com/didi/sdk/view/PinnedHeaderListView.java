package com.didi.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose current section header stays pinned at the top and is pushed up by the next one.
 * The adapter tells per position: 0 no header, 1 header shown, 2 header being pushed up.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View headerView, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter pinnedAdapter;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    /**
     * Sets the adapter; with listenScroll the adapter, when it listens to scrolling, gets this
     * list's scroll events (and moves the pinned header from there).
     */
    public void setPinnedAdapter(ListAdapter adapter, boolean listenScroll) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        if (listenScroll && adapter instanceof AbsListView.OnScrollListener) {
            setOnScrollListener((AbsListView.OnScrollListener) adapter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null) {
            return;
        }
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                pinnedAdapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                int bottom = firstView == null ? headerHeight : firstView.getBottom();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                pinnedAdapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            }
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
