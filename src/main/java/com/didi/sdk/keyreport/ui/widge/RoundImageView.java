/*
 * Renders an ImageView with its four corners rounded by drawing the whole view into an offscreen
 * bitmap and erasing the corners there. draw lets the ImageView paint into a temporary ARGB_8888
 * canvas. Each corner method then fills the region between the square corner and a quarter-ellipse
 * with a DST_OUT paint, which clears those pixels. The finished bitmap is copied onto the real
 * canvas and recycled, and the corner radii come from the RoundImageView attributes or a
 * density-scaled default.
 */
package com.didi.sdk.keyreport.ui.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.didi.sdk.keyreport.R;

public class RoundImageView extends ImageView{


    /**
     * Horizontal and vertical corner radii in pixels; this 20 is scaled by density only when no
     * attributes are supplied.
     */
    private int roundWidth = 20;
    private int roundHeight = 20;

    private Paint cornerPaint;
    private Paint bitmapPaint;

    public RoundImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);

    }


    private void drawBottomLeftCorner(Canvas canvas){
        Path path = new Path();
        // Each corner path runs along the two edges meeting at the corner, then back along the
        // ellipse inscribed in a box of 2·roundWidth by 2·roundHeight. The arc starts where the
        // last line ends, so the closed shape is only the sliver outside the curve.
        path.moveTo(0, getHeight()-roundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(roundWidth, getHeight());
        RectF rectF = new RectF(0, getHeight()-roundHeight*2, roundWidth *2, getHeight());
        // Starting at 90 degrees (the bottom of the oval, at x = roundWidth) and sweeping 90
        // degrees clockwise ends on the left edge, back at the path's start point.
        path.arcTo(rectF, 90, 90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopLeftCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(0, roundHeight);
        path.lineTo(0,0);
        path.lineTo(roundWidth,0);
        RectF rectF = new RectF(0, 0, roundWidth *2, roundHeight *2);
        // A negative sweep runs counter-clockwise from the top of the oval (-90) to its left side
        // (-180).
        path.arcTo(rectF,-90,-90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(getWidth() - roundWidth, getHeight());

        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundHeight);

        RectF rectF = new RectF(getWidth() - roundWidth *2, getHeight() - roundHeight*2,getWidth(), getHeight());
        path.arcTo(rectF, 0, 90);

        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas){
        Path path = new Path();
        path.moveTo(getWidth(), roundHeight);

        path.lineTo(getWidth(),0);
        path.lineTo(getWidth()-roundWidth,0);

        RectF rectF = new RectF(getWidth() - roundWidth *2, 0, getWidth(), 0 + roundHeight*2);
        path.arcTo(rectF,-90,90);

        path.close();

        canvas.drawPath(path, cornerPaint);
    }



    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            final float density = context.getResources().getDisplayMetrics().density;
            // Example: on a density 3 screen, the default 20 becomes 60 px.
            roundWidth = (int) (roundWidth * density);
            roundHeight = (int) (roundHeight * density);
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // With attributes present, the fallback is the raw 20, used as pixels without density
            // scaling.
            roundWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_roundWidth, roundWidth);
            roundHeight = a.getDimensionPixelSize(R.styleable.RoundImageView_roundHeight, roundHeight);
            a.recycle();
        }

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT keeps the destination only where the source is transparent, so painting opaque
        // white with it makes the covered pixels transparent and the white never shows.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        cornerPaint.setXfermode(porterDuffXfermode);

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bitmap.createBitmap throws for a zero width or height, so nothing is drawn until layout
        // gives the view a size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas temp = new Canvas(bitmap);
        // Overriding draw rather than onDraw puts the background and the image into the bitmap
        // together, so both get their corners cut.
        super.draw(temp);

        drawTopLeftCorner(temp);
        drawBottomLeftCorner(temp);
        drawTopRightCorner(temp);
        drawBottomRightCorner(temp);

        canvas.drawBitmap(bitmap,0,0,bitmapPaint);
        // A new bitmap is allocated on every draw and released here once its pixels have been
        // copied to canvas.
        bitmap.recycle();
    }
}
