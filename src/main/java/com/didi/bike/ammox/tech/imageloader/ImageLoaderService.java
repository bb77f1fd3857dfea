/*
 * Declares the image operations the app calls: download a URL to a file; load a URL, a drawable
 * resource or a local file as a Drawable or Bitmap delivered to a listener; show one directly in
 * an ImageView; preload a URL; and ask whether a URL is in the disk cache. Results arrive later
 * through the Finish*Listener callbacks rather than as return values. In ImageLoaderServiceImpl,
 * the boolean from the scaled loads only reports whether the file's dimensions could be read.
 */
package com.didi.bike.ammox.tech.imageloader;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.bike.ammox.AmmoxService;
import com.didi.bike.ammox.collect.ServiceCollection;

import java.io.File;

/**
 * Extends AmmoxService, so an implementation also supplies init and destroy.
 * ImageLoaderServiceImpl needs init with a Context before any other call, because every request it
 * builds starts from Glide.with on that stored context. Methods taking an errorResId treat 0 as no
 * fallback image in the listener-based loads.
 */
@ServiceCollection
public interface ImageLoaderService extends AmmoxService {

  /**
   * 下载File
   */
  void downloadFile(@Nullable final String url,
      @Nullable final FinishFileListener finishListener);

  /**
   * 加载图片
   */
  void loadDrawable(@Nullable final String url,
      @NonNull final FinishDrawableListener finishListener);

  /**
   * 加载图片
   */
  void loadUrlDrawableWithError(@Nullable final String url, @DrawableRes int errorResId,
      @Nullable final FinishDrawableListener finishListener);

  /**
   * 加载图片
   */
  void loadResourceDrawableWithError(@DrawableRes int resId, @DrawableRes int errorResId,
      @Nullable final FinishDrawableListener finishListener);

  /**
   * 加载图片
   */
  void loadResourceDrawable(@DrawableRes int resId,
      @Nullable final FinishDrawableListener finishListener);

  /**
   * 加载图片
   */
  void loadUrlBitmap(@Nullable final String url, @Nullable final FinishBitmapListener listener);

  /**
   * 加载图片
   */
  void loadUrlBitmapWithError(@Nullable final String url, @DrawableRes int errorResId,
      @Nullable final FinishBitmapListener listener);

  /**
   * 加载图片
   */
  void loadResourceBitmap(@DrawableRes int resId,
      @Nullable final FinishBitmapListener finishListener);

  /**
   * 加载图片
   */
  void loadResourceBitmapWithError(@DrawableRes int resId, @DrawableRes int errorResId,
      @Nullable final FinishBitmapListener finishListener);

  /**
   * 显示网络图片
   */
  void displayUrlWithError(@Nullable final String url, @DrawableRes final int errorResId,
      @Nullable final ImageView imageView);

  /**
   * 显示file
   */
  void displayFile(@Nullable final File file, @Nullable final ImageView imageView);


  /**
   * 显示资源图片
   */
  void displayResourceWithError(@DrawableRes int resId, @DrawableRes int errorResId,
      @Nullable final ImageView imageView);

  /**
   * 显示中完整显示图片，图片会进行压缩
   */
  boolean loadScaledDrawable(@Nullable final File file, int maxWidth, int maxHeight,
      @Nullable final FinishDrawableListener finishListener);

  /**
   * 显示中完整显示图片（bitmap），图片会进行压缩
   */
  boolean loadScaledBitmap(@Nullable final File file, int maxWidth, int maxHeight,
      @Nullable final FinishBitmapListener finishListener);

  /**
   * 预加载图片
   */
  void preloadUrl(@Nullable final String url);

  /**
   * 判断图片是否已经缓存
   */
  boolean isCached(@Nullable final String url);

  /**
   * 显示本地Gif图片
   */
  void displayGif(@DrawableRes int resId, @Nullable final ImageView imageView);
}
