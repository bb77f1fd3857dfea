// Stand-in for the Hummer SDK's built-in ViewPager component: pages of image URLs or text, with page callbacks.
package com.didi.hummer.component.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends HMBase<androidx.viewpager.widget.ViewPager> {
    private final List<Object> data = new ArrayList<Object>();
    private JSCallback onPageChange;
    private JSCallback onPageScroll;
    private JSCallback onPageScrollStateChange;
    private JSCallback onItemClick;
    private JSCallback onItemView;

    public ViewPager(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected androidx.viewpager.widget.ViewPager createViewInstance(Context context) {
        androidx.viewpager.widget.ViewPager pager = new androidx.viewpager.widget.ViewPager(context);
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                View page;
                Object item = data.get(position);
                Object made = onItemView == null ? null : onItemView.call(position, item);
                if (made instanceof HMBase) {
                    page = ((HMBase<?>) made).getView();
                } else {
                    ImageView iv = new ImageView(container.getContext());
                    if (item instanceof String) {
                        Glide.with(container.getContext()).load((String) item).into(iv);
                    }
                    page = iv;
                }
                page.setOnClickListener(v -> {
                    if (onItemClick != null) {
                        onItemClick.call(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (onPageScroll != null) {
                    onPageScroll.call(position, offset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageChange != null) {
                    onPageChange.call(position, data.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageScrollStateChange != null) {
                    onPageScrollStateChange.call(state);
                }
            }
        });
        return pager;
    }

    public void setData(List<Object> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        getView().getAdapter().notifyDataSetChanged();
    }

    public void setCurrentItem(int position) {
        getView().setCurrentItem(position);
    }

    public void onPageChange(JSCallback callback) {
        onPageChange = callback;
    }

    public void onPageScroll(JSCallback callback) {
        onPageScroll = callback;
    }

    public void onPageScrollStateChange(JSCallback callback) {
        onPageScrollStateChange = callback;
    }

    public void onItemClick(JSCallback callback) {
        onItemClick = callback;
    }

    public void onItemView(JSCallback callback) {
        onItemView = callback;
    }
}
