/*
 * Callback that receives a loaded Bitmap, or null when loading fails.
 */
package com.didi.bike.ammox.tech.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface FinishBitmapListener {

  void onBitmapFinished(@Nullable final Bitmap bitmap);

}
