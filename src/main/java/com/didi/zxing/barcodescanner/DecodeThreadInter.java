package com.didi.zxing.barcodescanner;

import android.graphics.Rect;

/**
 * The thread that decodes preview frames.
 */
public interface DecodeThreadInter {
    void setCropRect(Rect cropRect);

    void setAutoZoom(boolean autoZoom);

    void setDecoder(Decoder decoder);

    void setProductId(String productId);

    void start();

    void stop();
}
