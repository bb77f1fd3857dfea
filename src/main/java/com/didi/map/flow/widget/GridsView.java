/*
 * Custom View that tiles one drawable bitmap across an area the size of the screen, row by row
 * from the top-left corner. Every constructor runs init, which reads the display size and decodes
 * the bitmap once. If decoding fails, onDraw draws nothing.
 */
package com.didi.map.flow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.didi.map.flow.R;

public class GridsView extends View {
    private Bitmap bitmap;
    private int screenWidth,bitmapWidth;
    private int screenHeight,bitmapHeight;

    public GridsView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Sizes come from the display metrics, not from this view's measured size.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.map_change_loding);

        if(bitmap!=null){
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
    }

    public GridsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(bitmap!=null){
            // The loop has no condition and ends only once the row offset passes screenHeight;
            // e.g. width 1080 with a 100 px tile draws x = 0..1000, and x = 1100 wraps to the next
            // row.
            for(int i = 0 ,j = 0;  ;){
                canvas.drawBitmap(bitmap, i , j , null);
                i += bitmapWidth;
                if(i > screenWidth){
                    i = 0;
                    j += bitmapHeight;
                    if(j > screenHeight){
                        break;
                    }
                }
            }
        }

    }

}
