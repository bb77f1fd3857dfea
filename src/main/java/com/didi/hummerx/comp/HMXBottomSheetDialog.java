/*
 * Wraps a Material BottomSheetDialog so JS can fill it with a Hummer view and show or dismiss it.
 * The dialog is created once in the constructor and then reused. setContentView replaces its
 * content, calling F() on the outgoing view's JSValue and g() on the incoming one's. List and
 * Scroller content is placed inside a NestedScrollView. Any other view is installed directly, with
 * back and drag cancelling disabled and outside touches wired to cancel.
 */
package com.didi.hummerx.comp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.component.list.List;
import com.didi.hummer.component.scroller.Scroller;
import com.didi.hummer.render.component.view.HMBase;
import com.didi.hummerx.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

@Component("BottomSheetDialog")
public class HMXBottomSheetDialog {

    private BottomSheetDialog dialog;

    /**
     * Holds the currently installed content so that the next setContentView can call F() on it
     * before replacing it.
     */
    @JsProperty("contentView")
    private HMBase contentView;

    public HMXBottomSheetDialog(Context context) {
        dialog = new BottomSheetDialog(context, R.style.AppTheme_BottomSheetDialog);
    }

    private View pickScrollableView(View v) {
        if (v == null) {
            return null;
        }
        if (v instanceof RecyclerView || v instanceof ListView || v instanceof ScrollView) {
            return v;
        }
        if (!(v instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) v;
        int count = viewGroup.getChildCount();
        if (count <= 0) {
            return null;
        }
        for (int i = 0; i < count; i++) {
            View view = pickScrollableView(viewGroup.getChildAt(i));
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @JsMethod("show")
    public void show() {
        dialog.show();
    }

    @JsMethod("setContentHeight")
    public void setContentHeight(double height) {
        // No-op.
    }

    /**
     * contentView must be non-null, since getJSValue is called on it straight after the
     * assignment. The first call skips the F() step because the field starts out null.
     */
    public void setContentView(HMBase contentView) {
        if (this.contentView != null) {
            this.contentView.getJSValue().F();
            this.contentView = null;
        }
        this.contentView = contentView;
        this.contentView.getJSValue().g();
        // This branch leaves the cancelable flag and the outside-touch listener alone. If an
        // earlier call installed non-scrolling content, those settings therefore carry over to the
        // reused dialog.
        if (contentView instanceof List || contentView instanceof Scroller) {
            NestedScrollView scrollView = new NestedScrollView(contentView.getContext());
            scrollView.addView(contentView.getView());
            dialog.setContentView(scrollView);
        } else {
            dialog.setContentView(contentView.getView());
            // Not cancelable by dragging or back, but still dismissed by touching outside
            dialog.setCancelable(false);
            dialog.getWindow().findViewById(R.id.touch_outside).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }

        // Runs for both branches: the sheet's container background is made transparent, so only
        // the content's own background shows.
        View container = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
        container.setBackgroundResource(android.R.color.transparent);
    }

    @JsMethod("dismiss")
    public void dismiss() {
        dialog.dismiss();
    }
}
