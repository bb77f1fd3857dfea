package com.didi.map.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;

import com.didi.hawaii.utils.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Bubble bitmaps for route labels: the text on a nine-patch background asset, kept until clear().
 */
public class MarkerBitmapUtil {
    private final Map<String, Bitmap> cache = new HashMap<>();

    /**
     * paddings are left, top, right, bottom in pixels; arrowHeight pixels are added below the
     * text for the background's pointer.
     */
    public Bitmap createBubbleBitmap(Context context, String text, float textSizeSp, int textColor, String background,
                                     int arrowHeight, int[] paddings) {
        String key = text + "_" + textSizeSp + "_" + textColor + "_" + background + "_" + arrowHeight + "_" + java.util.Arrays.toString(paddings);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = Math.max(1, bounds.width() + paddings[0] + paddings[2]);
        int height = Math.max(1, bounds.height() + paddings[1] + paddings[3] + arrowHeight);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        NinePatchDrawable drawable = BitmapUtil.getNinePathDrawableFromBitmap(context,
                BitmapUtil.getBitmapFromAsset(context, background));
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        canvas.drawText(text, paddings[0] - bounds.left, paddings[1] - bounds.top, paint);
        cache.put(key, bitmap);
        return bitmap;
    }

    public void clear() {
        cache.clear();
    }
}
