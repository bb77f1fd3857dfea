package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;

import java.util.List;
import java.util.Locale;

public class Util {

    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Adds the formats named in the comma-separated text ("QR_CODE,CODE_128"); unknown names are skipped. */
    public static void parseFormats(String text, List<BarcodeFormat> out) {
        if (text == null) {
            return;
        }
        for (String name : text.split(",")) {
            String n = name.trim().toUpperCase(Locale.US);
            if (n.isEmpty()) {
                continue;
            }
            try {
                BarcodeFormat f = BarcodeFormat.valueOf(n);
                if (!out.contains(f)) {
                    out.add(f);
                }
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
