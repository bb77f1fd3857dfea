/*
 * Turns encoded image bytes into a fixed 300x240 PNG, or into raw pixel bytes from a downsampled
 * decode. The PNG path decodes at full size, stretches to exactly the target size and re-encodes.
 * The pixel path decodes twice: first only the bounds, to pick a power-of-two sample size, then
 * the pixels.
 */
package com.didi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Bitmap工具类
 */

public final class BitmapUtil {
    //目标宽度
    private static final int TARGET_WIDTH = 300;
    //目标高度
    private static final int TARGET_HEIGHT = 240;

    /**
     * PNG is lossless, so the quality argument of 100 has no effect; the bitmap is recycled only
     * after compress has written its bytes to the stream.
     */
    private static byte[] compressToPng(Bitmap bitmap, boolean shouldRecycle) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        if (shouldRecycle) {
            bitmap.recycle();
        }
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 计算inSampleSize
     * @return 返回采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int rawWidth = options.outWidth;
        final int rawHeight = options.outHeight;

        int inSampleSize = 1;
        if (rawWidth > reqWidth || rawHeight > reqHeight) {
            final int halfHeight = rawHeight / 2;
            final int halfWidth = rawWidth / 2;
            // Example: a 1200x960 image with a 300x240 request has halves 600x480; the size goes 1
            // to 2 (600, 480 meet it), 2 to 4 (300, 240 meet it), then stops since 480/4 is 120; 4
            // is returned, decoding at 300x240, never below the request.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * Stretches to 300x240 whatever the source aspect ratio, with filtering on; returns null for
     * null, empty or undecodable input.
     */
    public static byte[] scaleAndCompress(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) return null;
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, TARGET_WIDTH, TARGET_HEIGHT, true);
        // createScaledBitmap can return the same instance when no scaling is needed, and recycling
        // it would leave nothing to compress.
        if (bitmap != newBitmap) {
            bitmap.recycle();
        }
        return compressToPng(newBitmap, true);
    }


    /**
     * 将字节数组转化为像素数组
     */
    public static byte[] decodeToPixelBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        Bitmap bitmap = decodeSampledBitmap(bytes, TARGET_WIDTH, TARGET_HEIGHT);
        if (bitmap == null) return null;
        // The sampled bitmap is only guaranteed to be at least the target size, so the pixel array
        // length varies with the source.
        return toPixelBytes(bitmap);
    }

    /**
     * 将bitmap转成字节数组
     */
    public static byte[] toPixelBytes(Bitmap bitmap) {
        // The buffer holds rowBytes times height bytes; e.g. 300 pixels wide at 4 bytes per pixel
        // gives 1200 row bytes, times 240 rows is 288000.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }


    /**
     * bytes must be non-null, since its length is read directly.
     */
    public static Bitmap decodeSampledBitmap(byte[] bytes, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Must be reset, otherwise the second decode would again fill only the bounds and return
        // no bitmap.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
