/*
 * Implements ImageLoaderService on Glide, with every request built from the Context stored by
 * init, so init must run first. URL, resource and file requests go through a Glide RequestBuilder,
 * mostly with RESOURCE disk caching and no animation. The result is then delivered either straight
 * into an ImageView or into a SimpleTarget that forwards it to a Finish*Listener. The URL and
 * resource loads report null to the listener on failure and fall back to the error resource when
 * the URL is empty, while downloadFile and the scaled loads report nothing on failure. The scaled
 * loads read image bounds first to fit a target size, and isCached looks a URL up in the
 * GlideDiskCache singleton's cache.
 */
package com.didi.bike.ammox.tech.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.EmptySignature;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * Registered through the foundation SPI annotation as a provider of ImageLoaderService with
 * priority 2.
 */
@ServiceProvider(priority = 2, value = ImageLoaderService.class)
public class ImageLoaderServiceImpl implements ImageLoaderService {
    /**
     * Set only by init and shared by every request; loads made before init pass null to
     * Glide.with.
     */
    private Context context;

    /**
     * Returns {height, width}, height first, read from the file header only. Both stay 0 for a
     * null file, and BitmapFactory sets them to -1 when the file cannot be decoded; callers treat
     * either case as failure through their <= 0 check.
     */
    private int[] readImageSize(@NonNull final File imageFile) {
        int[] size = new int[2];
        if (imageFile == null) {
            return size;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // 不加载bitmap到内存中
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, the returned Bitmap is null and only the out fields of
        // options are used.
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        size[0] = options.outHeight;
        size[1] = options.outWidth;

        return size;
    }


    /**
     * A null or empty URL returns without calling the listener. Only a successful download reaches
     * the listener, because this target overrides no failure callback.
     */
    @Override
    public void downloadFile(@Nullable final String url,
                             @Nullable final FinishFileListener finishListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).asFile()
                .load(new GlideUrl(url))
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        if (finishListener != null) {
                            finishListener.onFileFinished(resource);
                        }
                    }
                });
    }

    @Override
    public void loadDrawable(@Nullable final String url,
                             @NonNull final FinishDrawableListener finishListener) {
        loadUrlDrawableWithError(url, 0, finishListener);
    }

    /**
     * An empty URL shows errorResId as the main image, with no error fallback, instead of starting
     * a network request.
     */
    @Override
    public void displayUrlWithError(@Nullable final String url, final int errorResId, @Nullable final ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            displayResourceWithError(errorResId, 0, imageView);
            return;
        }
        // Unlike the listener-based URL loads, error is attached here even when errorResId is 0.
        Glide.with(context)
                .load(new GlideUrl(url))
                //本地缓存模式
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                //避免渐变
                .dontAnimate()
                //加载失败图片
                .error(errorResId)
                //加载图片
                .into(imageView);
    }

    /**
     * Does nothing for a null file, a nonexistent file or a null view, so the view keeps its
     * current content.
     */
    @Override
    public void displayFile(File file, ImageView imageView) {
        if (null != file && null != imageView && file.exists()) {
            Glide.with(context).load(file).into(imageView);
        }
    }

    /**
     * Uses the same pipeline as the URL variant, but the model is a resource id. It is also the
     * fallback path for an empty URL, and then the id loaded is that caller's errorResId.
     */
    @Override
    public void loadResourceDrawableWithError(@DrawableRes int resId, @DrawableRes int errorResId,
                                              @Nullable final FinishDrawableListener finishListener) {
        RequestBuilder requestBuilder = Glide.with(context)
                .load(resId)
                //本地缓存模式
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                //避免渐变
                .dontAnimate();
        // 0 means no fallback, so only a real resource id is attached as the error drawable.
        if (errorResId != 0) {
            //加载失败图片
            requestBuilder.error(errorResId);
        }
        //加载图片
        requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                if (drawable == null) {
                    if (finishListener != null) {
                        finishListener.onDrawableFinished(null);
                    }
                    return;
                }
                if (finishListener != null) {
                    finishListener.onDrawableFinished(drawable);
                }
            }

            // The superclass handles the error placeholder first, then the listener sees failure
            // as a null Drawable.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                if (finishListener != null) {
                    finishListener.onDrawableFinished(null);
                }
            }
        });
    }

    /**
     * errorResId 0 attaches no error fallback.
     */
    @Override
    public void loadResourceDrawable(@DrawableRes int resId,
                                     @Nullable final FinishDrawableListener finishListener) {
        loadResourceDrawableWithError(resId, 0, finishListener);
    }


    /**
     * The same steps as loadResourceDrawableWithError, but asBitmap makes Glide decode to a
     * Bitmap, and failure reaches the listener as null.
     */
    @Override
    public void loadResourceBitmapWithError(@DrawableRes int resId, @DrawableRes int errorResId, @Nullable final FinishBitmapListener finishListener) {
        RequestBuilder requestBuilder = Glide.with(context)
                .asBitmap()
                .load(resId)
                //本地缓存模式
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                //避免渐变
                .dontAnimate();
        if (errorResId != 0) {
            //加载失败图片
            requestBuilder.error(errorResId);
        }
        //加载图片
        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (bitmap == null) {
                    if (finishListener != null) {
                        finishListener.onBitmapFinished(null);
                    }
                    return;
                }
                if (finishListener != null) {
                    finishListener.onBitmapFinished(bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                if (finishListener != null) {
                    finishListener.onBitmapFinished(null);
                }
            }
        });
    }

    /**
     * Returns false without starting a request when the bounds cannot be read. true only means a
     * request was started; a later decode failure is not reported to the listener.
     */
    @Override
    public boolean loadScaledBitmap(@Nullable File file, int maxWidth, final int maxHeight, @Nullable final FinishBitmapListener finishListener) {
        int[] size = readImageSize(file);
        // size[0] is height and size[1] is width, as readImageSize fills them.
        if (size[0] <= 0 || size[1] <= 0) {
            //读取图片大小失败
            return false;
        }
        // Compares width*maxHeight with height*maxWidth; integer division truncates the derived
        // side. Example: width 800, height 400, max 100 by 100 gives width 100 and height 50.
        // Width 400, height 800 gives height 100 and width 50.
        if (size[1] * maxHeight > size[0] * maxWidth) {
            //更加宽缩放
            final int temp = size[0] * maxWidth / size[1];
            // The result keeps the aspect ratio and fits inside maxWidth by maxHeight, with the
            // limiting side set exactly to its maximum.
            size[1] = maxWidth;
            size[0] = temp;
        } else {
            //按照高缩放
            size[1] = size[1] * maxHeight / size[0];
            size[0] = maxHeight;
        }

        // SimpleTarget takes width then height, hence size[1] before size[0]; Glide decodes toward
        // that size instead of the full one.
        Glide.with(context)
                .asBitmap()
                .load(file)
                .into(new SimpleTarget<Bitmap>(size[1], size[0]) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (null != resource) {
                            if (finishListener != null) {
                                finishListener.onBitmapFinished(resource);
                            }
                        }
                    }
                });
        return true;
    }

    @Override
    public void loadResourceBitmap(@DrawableRes int resId, @Nullable final FinishBitmapListener finishListener) {
        loadResourceBitmapWithError(resId, 0, finishListener);
    }

    @Override
    public void displayResourceWithError(@DrawableRes int resId, @DrawableRes int errorResId, @Nullable ImageView imageView) {
        Glide.with(context).load(resId)
                //本地缓存模式
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                //避免渐变
                .dontAnimate()
                //加载失败图片
                .error(errorResId)
                //加载图片
                .into(imageView);
    }

    /**
     * 显示中完整显示图片（drawable），图片会进行压缩
     */
    @Override
    public boolean loadScaledDrawable(@Nullable final File file, int maxWidth, final int maxHeight, @Nullable final FinishDrawableListener finishListener) {
        // Same contract as loadScaledBitmap: false means the bounds could not be read, and failure
        // after the request starts reaches no listener.
        int[] size = readImageSize(file);
        if (size[0] <= 0 || size[1] <= 0) {
            //读取图片大小失败
            return false;
        }
        // Example: width 1000, height 300, max 200 by 200. 1000*200 > 300*200, so width becomes
        // 200 and height 300*200/1000 = 60.
        if (size[1] * maxHeight > size[0] * maxWidth) {
            //更加宽缩放
            final int temp = size[0] * maxWidth / size[1];
            size[1] = maxWidth;
            size[0] = temp;
        } else {
            //按照高缩放
            size[1] = size[1] * maxHeight / size[0];
            size[0] = maxHeight;
        }

        // Without asBitmap, Glide decodes to a Drawable; the target size is passed as width, then
        // height.
        Glide.with(context).load(file).into(new SimpleTarget<Drawable>(size[1], size[0]) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                if (null != drawable) {
                    if (finishListener != null) {
                        finishListener.onDrawableFinished(drawable);
                    }
                }
            }
        });
        return true;
    }


    /**
     * Holds nothing to release; the stored context is kept.
     */
    @Override
    public void destroy() {
    }

    /**
     * Must precede every other call. The same context also reaches GlideDiskCache.getInstance in
     * isCached, which uses it only on its first call.
     */
    @Override
    public void init(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public void loadUrlBitmap(@Nullable String url, @Nullable FinishBitmapListener listener) {
        loadUrlBitmapWithError(url, 0, listener);
    }

    /**
     * An empty URL falls back to loading errorResId with no fallback of its own; when errorResId
     * is 0 too, the request is for resource id 0.
     */
    @Override
    public void loadUrlBitmapWithError(@Nullable String url, final int errorResId, @Nullable final FinishBitmapListener finishListener) {
        if (TextUtils.isEmpty(url)) {
            loadResourceBitmapWithError(errorResId, 0, finishListener);
            return;
        }
        RequestBuilder requestBuilder = Glide.with(context)
                .asBitmap()
                .load(new GlideUrl(url))
                //本地缓存模式
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                //避免渐变
                .dontAnimate();

        // The error image is attached only for a non-zero id, matching the resource variants.
        if (errorResId != 0) {
            //加载失败图片
            requestBuilder.error(errorResId);
        }

        requestBuilder.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                if (bitmap == null) {
                    if (finishListener != null) {
                        finishListener.onBitmapFinished(null);
                    }
                    return;
                }
                if (finishListener != null) {
                    finishListener.onBitmapFinished(bitmap);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                if (finishListener != null) {
                    finishListener.onBitmapFinished(null);
                }
            }
        });
    }

    @Override
    public void loadUrlDrawableWithError(@Nullable String url, final int errorResId, @Nullable final FinishDrawableListener finishListener) {
        if (TextUtils.isEmpty(url)) {
            loadResourceDrawableWithError(errorResId, 0, finishListener);
            return;
        }
        RequestBuilder requestBuilder = Glide.with(context)
                .load(new GlideUrl(url))
                //本地缓存模式
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                //避免渐变
                .dontAnimate();
        if (errorResId != 0) {
            //加载失败图片
            requestBuilder.error(errorResId);
        }
        requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                if (drawable == null) {
                    if (finishListener != null) {
                        finishListener.onDrawableFinished(null);
                    }
                    return;
                }
                if (finishListener != null) {
                    finishListener.onDrawableFinished(drawable);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                if (finishListener != null) {
                    finishListener.onDrawableFinished(null);
                }
            }
        });
    }

    /**
     * Fetches the URL's original data through Glide into a target that ignores it; an empty URL is
     * skipped, and nothing is reported back.
     */
    @Override
    public void preloadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(new GlideUrl(url)).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {

            }
        });

    }

    /**
     * Builds Glide's internal OriginalKey for the URL with an empty signature by reflection, then
     * looks that key up in the GlideDiskCache singleton's DiskCache. Any exception, such as the
     * class or constructor not being found, yields false.
     */
    @Override
    public boolean isCached(@Nullable String url) {
        boolean downloaded;
        try {
            // Loaded by name so a missing or renamed Glide class becomes a caught exception rather
            // than a link error.
            Class<?> clazz = Class.forName("com.bumptech.glide.load.engine.OriginalKey");
            Constructor<?> constructor = clazz.getConstructor(String.class, Key.class);
            // Opens the constructor in case it is not public.
            constructor.setAccessible(true);
            Key key = (Key) constructor.newInstance(url, EmptySignature.obtain());

            // build returns the memoized cache, so each lookup reuses one DiskCache.
            DiskCache diskCache = GlideDiskCache.getInstance(context).build();
            File cacheFile = diskCache.get(key);
            // Logs only when the lookup completed; an exception skips the log.
            AmmoxTechService.getLogger().log("download", "url = " + url + "  downloaded = " + (cacheFile != null));
            downloaded = cacheFile != null;
        } catch (Exception ignored) {
            downloaded = false;
        }
        return downloaded;
    }

    /**
     * Skips resource id 0 or a null view. asGif decodes an animated GIF and attaches no error
     * image.
     */
    @Override
    public void displayGif(@DrawableRes int resId, @Nullable ImageView imageView) {
        if (resId != 0 && imageView != null) {
            Glide.with(context)
                    .asGif()
                    .load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView);
        }
    }
}
