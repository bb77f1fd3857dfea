// Stand-in for the Hummer SDK's built-in View component: a container of other components.
package com.didi.hummer.component.view;

import android.content.Context;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.JSValue;
import com.didi.hummer.render.component.view.HMBase;
import com.didi.hummer.render.style.HummerLayout;

import java.util.ArrayList;
import java.util.List;

public class View extends HMBase<HummerLayout> {
    private final List<HMBase<?>> children = new ArrayList<HMBase<?>>();

    public View(HummerContext context, JSValue jsValue, String viewID) {
        super(context, jsValue, viewID);
    }

    @Override
    protected HummerLayout createViewInstance(Context context) {
        return new HummerLayout(context);
    }

    public void appendChild(HMBase<?> child) {
        if (child != null) {
            children.add(child);
            getView().addView(child.getView());
        }
    }

    public void removeChild(HMBase<?> child) {
        if (child != null && children.remove(child)) {
            getView().removeView(child.getView());
        }
    }

    public void removeAll() {
        children.clear();
        getView().removeAllViews();
    }

    public void insertBefore(HMBase<?> child, HMBase<?> existing) {
        int index = children.indexOf(existing);
        if (child == null) {
            return;
        }
        if (index < 0) {
            appendChild(child);
            return;
        }
        children.add(index, child);
        getView().addView(child.getView(), index);
    }

    public void replaceChild(HMBase<?> newChild, HMBase<?> oldChild) {
        int index = children.indexOf(oldChild);
        if (index < 0 || newChild == null) {
            return;
        }
        removeChild(oldChild);
        children.add(index, newChild);
        getView().addView(newChild.getView(), index);
    }

    public HMBase<?> getElementById(String viewID) {
        for (HMBase<?> c : children) {
            if (viewID != null && viewID.equals(c.getViewID())) {
                return c;
            }
            if (c instanceof View) {
                HMBase<?> found = ((View) c).getElementById(viewID);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void layout() {
        getView().requestLayout();
    }

    public boolean empty() {
        return children.isEmpty();
    }
}
