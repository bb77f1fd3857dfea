/*
 * Callback that receives a loaded Drawable, or null when loading fails.
 */
package com.didi.bike.ammox.tech.imageloader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface FinishDrawableListener {

  void onDrawableFinished(@Nullable final Drawable drawable);

}
