/*
 * A banner that reports each page to a listener, 1-based, the first time it is selected within a
 * visible period. selectedPages holds the 0-based positions already reported. The first attach
 * reports page 1 and registers the page-change listener. Later attaches report the current page
 * again. Detach and ON_STOP clear the set so pages are reported anew. ON_START after a stop
 * re-reports the current page and restarts autoplay. The start and stop handling only runs after
 * bindLifecycle has registered this view with a lifecycle owner.
 */
package com.didi.bike.cms.ui.banner;

import android.content.Context;
import android.util.SparseBooleanArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.didi.bike.cms.IObserveNativeView;
import com.youth.bannerpuhui.Banner;
import com.youth.bannerpuhui.listener.OnPageChangeListener;

public class LegoBanner extends Banner<DataBean, ImageAdapter> implements IObserveNativeView, LifecycleObserver {
    private final SparseBooleanArray selectedPages = new SparseBooleanArray();
    private final onPageSelectedListener pageSelectedListener;
    private boolean initialized;

    private boolean stopped;

    public LegoBanner(Context context, onPageSelectedListener pageSelectedListener) {
        super(context);
        this.pageSelectedListener = pageSelectedListener;
    }


    /**
     * Reports the current page on resume or re-attach without checking selectedPages, then marks
     * it as reported.
     */
    private void notifyPageSelected() {
        int curIdx = getCurrentItem();
        int realCount = getAdapter().getRealCount();
        if (realCount != 1) {
            // Clamps the current item to the real page count, e.g. 3 real pages with current item
            // 5 report page 3 and mark key 2.
            realCount = Math.min(curIdx, realCount);
        }
        selectedPages.put(realCount - 1, true);
        pageSelectedListener.onPageSelected(realCount);
    }

    //手动管理声明周期
    @Override
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void unbindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }

    //自动管理生命周期
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The page listener is added only once, so re-attaching does not register duplicates.
        if (!initialized) {
            initialized = true;
            selectedPages.put(0, true);
            pageSelectedListener.onPageSelected(1);
            addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    System.out.println("onPageSelected, pos===" + position);
                    // Skips positions already reported in this period; position 2 reports page 3
                    // once.
                    if (!selectedPages.get(position)) {
                        selectedPages.put(position, true);
                        pageSelectedListener.onPageSelected(position + 1);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            notifyPageSelected();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        selectedPages.clear();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        System.out.println("banner lifecycle onStart, parent===" + getParent());
        // Resumes only if ON_STOP paused it and the view is still attached to a parent.
        if (stopped && getParent() != null) {
            //恢复曝光
            notifyPageSelected();
            start();
            stopped = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        System.out.println("banner lifecycle onStop, parent===" + getParent());
        stop();
        stopped = true;
        // Clearing lets each page be reported again after the screen returns.
        selectedPages.clear();
    }

    public interface onPageSelectedListener {
        void onPageSelected(int curPage);
    }


}
