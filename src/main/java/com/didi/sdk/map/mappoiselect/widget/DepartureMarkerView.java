package com.didi.sdk.map.mappoiselect.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.didi.sdk.map.mappoiselect.util.DimenUtil;

/**
 * The pin's head: a round mark standing over the departure point.
 */
public class DepartureMarkerView extends View {
    private static final int SIZE_DP = 24;

    public interface AnimationFinishListener {
        void onFinish();
    }

    public DepartureMarkerView(Context context) {
        super(context);
        GradientDrawable head = new GradientDrawable();
        head.setShape(GradientDrawable.OVAL);
        head.setColor(Color.parseColor("#FF3C78FF"));
        head.setStroke(DimenUtil.dp2px(context, 4), Color.WHITE);
        setBackground(head);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DimenUtil.dp2px(getContext(), SIZE_DP);
        setMeasuredDimension(size, size);
    }
}
