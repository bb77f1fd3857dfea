// Stand-in for com.youth.bannerpuhui.Banner (renamed fork of the youth banner library): a pager of pages over ViewPager2 that turns by itself.
package com.youth.bannerpuhui;

import android.content.Context;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.youth.bannerpuhui.adapter.BannerAdapter;
import com.youth.bannerpuhui.indicator.CircleIndicator;
import com.youth.bannerpuhui.listener.OnBannerListener;
import com.youth.bannerpuhui.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class Banner<T, BA extends BannerAdapter<T, ? extends androidx.recyclerview.widget.RecyclerView.ViewHolder>> extends FrameLayout {
    private static final long LOOP_TIME = 3000;

    private final ViewPager2 viewPager;
    private final List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private BA adapter;
    private CircleIndicator indicator;
    private OnBannerListener<T> bannerListener;
    private boolean looping;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = getRealCount();
            if (looping && count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public Banner(Context context) {
        super(context);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : new ArrayList<>(pageChangeListeners)) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageChanged(getRealCount(), position);
                }
                for (OnPageChangeListener l : new ArrayList<>(pageChangeListeners)) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : new ArrayList<>(pageChangeListeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int getRealCount() {
        return adapter == null ? 0 : adapter.getRealCount();
    }

    public Banner<T, BA> setAdapter(BA adapter) {
        this.adapter = adapter;
        if (bannerListener != null) {
            adapter.setOnBannerListener(bannerListener);
        }
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.onPageChanged(getRealCount(), 0);
        }
        return this;
    }

    public BA getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public Banner<T, BA> setIndicator(CircleIndicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        indicator.onPageChanged(getRealCount(), getCurrentItem());
        return this;
    }

    public Banner<T, BA> setIndicatorSelectedColor(int color) {
        if (indicator != null) {
            indicator.setSelectedColor(color);
        }
        return this;
    }

    public Banner<T, BA> setIndicatorNormalColor(int color) {
        if (indicator != null) {
            indicator.setNormalColor(color);
        }
        return this;
    }

    public Banner<T, BA> setOnBannerListener(OnBannerListener<T> listener) {
        this.bannerListener = listener;
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
        }
        return this;
    }

    public Banner<T, BA> addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
        return this;
    }

    /** Rounds the banner's corners by radius pixels. */
    public Banner<T, BA> setBannerRound2(int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }

    public Banner<T, BA> start() {
        stop();
        looping = true;
        postDelayed(loopTask, LOOP_TIME);
        return this;
    }

    public Banner<T, BA> stop() {
        looping = false;
        removeCallbacks(loopTask);
        return this;
    }

    /** Without an exact height the banner is a third of its width high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 3, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
