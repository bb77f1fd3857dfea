// Stand-in for the Hummer SDK's built-in Scroller component: a vertical scroll view of other components.
package com.didi.hummer.component.scroller;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;

import java.util.ArrayList;
import java.util.List;

public class Scroller extends HMBase<ScrollView> {
    private final List<HMBase<?>> children = new ArrayList<HMBase<?>>();
    private LinearLayout content;
    private JSCallback onTop;
    private JSCallback onBottom;

    public Scroller(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected ScrollView createViewInstance(Context context) {
        ScrollView v = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        v.addView(content);
        v.setOnScrollChangeListener((view, x, y, ox, oy) -> {
            if (y == 0 && onTop != null) {
                onTop.call();
            } else if (onBottom != null && content.getHeight() - view.getHeight() <= y) {
                onBottom.call();
            }
        });
        return v;
    }

    public void appendChild(HMBase<?> child) {
        if (child != null) {
            children.add(child);
            content.addView(child.getView());
        }
    }

    public void removeChild(HMBase<?> child) {
        if (child != null && children.remove(child)) {
            content.removeView(child.getView());
        }
    }

    public void removeAll() {
        children.clear();
        content.removeAllViews();
    }

    public void insertBefore(HMBase<?> child, HMBase<?> existing) {
        int i = children.indexOf(existing);
        if (child == null) {
            return;
        }
        if (i < 0) {
            appendChild(child);
        } else {
            children.add(i, child);
            content.addView(child.getView(), i);
        }
    }

    public void replaceChild(HMBase<?> newChild, HMBase<?> oldChild) {
        int i = children.indexOf(oldChild);
        if (i >= 0 && newChild != null) {
            removeChild(oldChild);
            children.add(i, newChild);
            content.addView(newChild.getView(), i);
        }
    }

    public HMBase<?> getSubview(String viewID) {
        for (HMBase<?> c : children) {
            if (viewID != null && viewID.equals(c.getViewID())) {
                return c;
            }
        }
        return null;
    }

    public void layout() {
        getView().requestLayout();
    }

    public void setShowScrollBar(boolean show) {
        getView().setVerticalScrollBarEnabled(show);
    }

    public void setBounces(boolean bounces) {
        getView().setOverScrollMode(bounces ? android.view.View.OVER_SCROLL_ALWAYS : android.view.View.OVER_SCROLL_NEVER);
    }

    public void scrollTo(int x, int y) {
        getView().scrollTo(x, y);
    }

    public void scrollBy(int dx, int dy) {
        getView().scrollBy(dx, dy);
    }

    public void scrollToTop() {
        getView().fullScroll(ScrollView.FOCUS_UP);
    }

    public void scrollToBottom() {
        getView().fullScroll(ScrollView.FOCUS_DOWN);
    }

    public void setOnScrollToTopListener(JSCallback callback) {
        onTop = callback;
    }

    public void setOnScrollToBottomListener(JSCallback callback) {
        onBottom = callback;
    }

    public void updateContentSize() {
        content.requestLayout();
    }
}
