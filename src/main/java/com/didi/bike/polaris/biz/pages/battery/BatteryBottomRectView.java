/*
 * A compound view that inflates a layout with an icon and two text lines into itself, then fills
 * them from the android:icon, android:title and android:subtitle XML attributes. Every setter
 * looks its child up by id on each call instead of caching it, so the inflated layout must contain
 * views with the ids icon, tv1 and tv2.
 */
package com.didi.bike.polaris.biz.pages.battery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.didi.bike.polaris.biz.R;

public class BatteryBottomRectView extends RelativeLayout {

    public BatteryBottomRectView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflation has to come before the attribute reads below, because the setters they call
        // search for child views that exist only once the layout is attached to this view.
        inflate(getContext(), R.layout.plr_fragment_battery_bottom_rect_view_ly, this);

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attributeSet, R.styleable.BatteryBottomRectView, 0, 0);
        try {
            setIcon(a.getDrawable(R.styleable.BatteryBottomRectView_android_icon));
            setTitle(a.getText(R.styleable.BatteryBottomRectView_android_title));
            setSubTitle(a.getText(R.styleable.BatteryBottomRectView_android_subtitle));
        } finally {
            // Recycling in finally returns the TypedArray even if one of the setters throws.
            a.recycle();
        }
    }

    @NonNull
    private ImageView getIconView() {
        return findViewById(R.id.icon);
    }

    @NonNull
    private TextView getSubTitleTextView() {
        // The subtitle view is the same one exposed publicly through getTv2, so callers can style
        // it directly.
        return getTv2();
    }

    @NonNull
    private TextView getTitleTextView() {
        return findViewById(R.id.tv1);
    }

    @NonNull
    public TextView getTv2() {
        return findViewById(R.id.tv2);
    }

    public void setIcon(@Nullable Drawable drawable) {
        getIconView().setImageDrawable(drawable);
    }

    public void setIconResource(@DrawableRes int resId) {
        // A null theme is passed, so the drawable is loaded without this view's theme.
        setIcon(ResourcesCompat.getDrawable(getResources(), resId, null));
    }

    public void setSubTitle(@Nullable CharSequence sequence) {
        getSubTitleTextView().setText(sequence);
    }

    public void setTitle(@Nullable CharSequence sequence) {
        getTitleTextView().setText(sequence);
    }
}
