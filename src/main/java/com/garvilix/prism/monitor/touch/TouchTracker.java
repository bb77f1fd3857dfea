/*
 * Finds the view inside a ViewGroup that is receiving the current touch by reading the framework's
 * private touch-target chain through reflection. initReflection looks up
 * ViewGroup.mFirstTouchTarget and its child field and caches them. findTouchTarget then follows
 * each group's first target child downward until a view has none, and can narrow a list or
 * RecyclerView result to the item under the touch point. Reflection failures yield null rather
 * than an exception.
 */
package com.garvilix.prism.monitor.touch;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class TouchTracker {
    /**
     * Cached statics shared by all calls, which are annotated to run on the UI thread.
     */
    private static Field firstTouchTargetField;
    private static Field childField;

    /**
     * The lookup runs only while the first field is null, so a failed first lookup is retried on
     * later calls. If the first field is found but child is not, the outer check blocks further
     * tries and later calls return false. Exceptions, for example when hidden field access is
     * refused, are swallowed and also give false.
     */
    private static boolean initReflection() {
        if (firstTouchTargetField == null) {  // 反射获取ViewGroup类的mFirstTouchTarget字段
            try {
                Class<?> clazz = Class.forName("android.view.ViewGroup");
                if (clazz != null) {
                    firstTouchTargetField = clazz.getDeclaredField("mFirstTouchTarget");
                    firstTouchTargetField.setAccessible(true);
                }
            } catch (Exception e) {
            }
            try {
                if (firstTouchTargetField != null) {   // 获取mFirstTouchTarget的字段child字段
                    // The child field is read from the field's declared type, the touch-target
                    // node class, not from ViewGroup.
                    childField = firstTouchTargetField.getType().getDeclaredField("child");
                    childField.setAccessible(true);
                }
            } catch (Exception e) {
            }
        }
        return (firstTouchTargetField != null && childField != null);
    }

    /**
     * 过滤AbsListView/RecyclerView，找到点击item.
     * @param touchedView 可以滚动的容器
     * @param location 触摸位置
     * @return null表示ScrollView/HorizontalScrollView无需处理，否则返回找到的item或touchedView自身
     */
    public static View findTouchedChild(View touchedView, int[] location) {
        // Returns the first child whose global visible rectangle contains the point, or the list
        // itself if none does. For example, with the point at (100, 500) and a full-width child
        // spanning y 400 to 600, that child is returned.
        if (touchedView instanceof AbsListView || touchedView instanceof RecyclerView) {
            ViewGroup viewGroup = (ViewGroup) touchedView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                Rect rect = new Rect();
                child.getGlobalVisibleRect(rect);
                if (rect.contains(location[0], location[1])) {
                    return child;
                }
            }
            return touchedView;
        } else if (touchedView instanceof ScrollView || touchedView instanceof HorizontalScrollView) {
            // Plain scroll containers give null, which callers receive as no target.
            return null;
        } else {
            return touchedView;
        }
    }

    /**
     * 深度遍历每一层的mFirstTouchTarget及其child，并找到该view.
     * @param root root可能为ViewPager/ScrollView/HorizontalScrollView
     * @param location 触摸的位置，用于排除RecyclerView/AbsListView
     * @return 返回最深层被触摸的子View，未找到时为null
     */
    @UiThread
    @Nullable
    public static View findTouchTarget(@Nullable ViewGroup root, @Nullable int[] location) {
        // Gives null when the reflected fields are unavailable or root is null.
        if (!initReflection() || root == null) {
            return null;
        }
        View result = getFirstTouchChild(root);
        if (result != null) {
            // Each pass goes one level deeper and stops at a non-group view or a group with no
            // current touch target, so result ends as the deepest target.
            while (true) {   // 遍历每一个mFirstTouchTarget，直到为null为止
                View child = result instanceof ViewGroup ? getFirstTouchChild((ViewGroup) result) : null;
                if (child != null) {
                    result = child;
                } else {
                    break;
                }
            }
        }
        // Without a location the deepest view is returned as is; with one, a list result is
        // narrowed to its item and a scroll container becomes null.
        return location != null ? findTouchedChild(result, location) : result;
    }

    @Nullable
    private static View getFirstTouchChild(@NonNull ViewGroup viewGroup) {
        try {
            // A null node means the group has no child receiving the touch right now.
            Object mFirstTouchTarget = firstTouchTargetField.get(viewGroup);
            if (mFirstTouchTarget != null) {
                Object child = childField.get(mFirstTouchTarget);
                if (child instanceof View) {
                    return (View) child;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
