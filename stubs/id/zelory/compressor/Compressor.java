// Stands in for the Compressor image library (not served): scales an image down to a maximum size and saves it as JPEG at a quality.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import io.reactivex.Flowable;

public class Compressor {
    private final File outDir;
    private int maxWidth = 612;
    private int maxHeight = 816;
    private int quality = 80;

    public Compressor(Context context) {
        outDir = new File(context.getCacheDir(), "images");
    }

    /** Maximum width. */
    public Compressor j(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /** Maximum height. */
    public Compressor i(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    /** JPEG quality, 0-100. */
    public Compressor k(int quality) {
        this.quality = quality;
        return this;
    }

    /** The compressed copy of the file, made when subscribed. */
    public Flowable<File> e(final File file) {
        return Flowable.fromCallable(() -> compress(file));
    }

    private File compress(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        outDir.mkdirs();
        File out = new File(outDir, file.getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), stream);
        }
        return out;
    }
}
