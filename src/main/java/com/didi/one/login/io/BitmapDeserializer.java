package com.didi.one.login.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.sdk.io.TypedDeserializer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Reads an image reply (the captcha picture).
 */
public class BitmapDeserializer extends TypedDeserializer<BitmapDeserializer.BitmapWapper> {

    public BitmapDeserializer(Type type, Object... options) {
        super(type, options);
    }

    @Override
    public BitmapWapper deserialize(InputStream input) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(input);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return new BitmapWapper(bitmap);
    }

    @Override
    public String getContentType() {
        return "image/*";
    }

    public static class BitmapWapper {
        public final Bitmap bitmap;

        public BitmapWapper(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
