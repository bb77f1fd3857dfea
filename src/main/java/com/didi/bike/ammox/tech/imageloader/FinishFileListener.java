/*
 * Callback that receives a downloaded File; its parameter is declared nullable.
 */
package com.didi.bike.ammox.tech.imageloader;

import java.io.File;

import androidx.annotation.Nullable;

public interface FinishFileListener {

  void onFileFinished(@Nullable final File file);

}
