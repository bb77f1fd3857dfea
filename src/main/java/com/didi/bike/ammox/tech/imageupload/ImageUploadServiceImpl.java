/*
 * Reads an image from a content Uri, optionally re-encodes it as JPEG shrunk toward 400 KB, and
 * posts it as a base64 data URI inside a JSON body to an upload endpoint. uploadImage and
 * uploadImageWithPrivacy both route into uploadImageWithOptions, which reads through readUriBytes
 * and then calls sendImageBytes. Every result reaches UploadCallback through mainHandler on the
 * main thread. init must run before any upload, because readUriBytes uses appContext. The private
 * flag decides whether the server's key or its url is handed to onSuccess.
 */
package com.didi.bike.ammox.tech.imageupload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.didi.bike.ammox.LazyLambda;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.http.Callback;
import com.didi.bike.utils.JsonUtil;
import com.didi.bike.utils.ThreadUtil;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传服务
 */
@ServiceProvider(value = ImageUploadService.class, priority = 2)
public class ImageUploadServiceImpl implements ImageUploadService {

    /** The upload server: the setting "imageupload.host" ("http://host:port") names it. */
    public static final String HOST_SETTING = "imageupload.host";
    /**
     * Starting JPEG quality. compressBitmapToSize lowers it by 15 per pass.
     */
    private static final int JPEG_QUALITY = 75;

    /**
     * Bound to the main looper, so every Runnable given to runOnMainThread runs on the UI thread.
     */
    private Handler mainHandler;

    private Context appContext;

    /**
     * Read each time sendImageBytes builds a body, so the key name is taken at send time, not when
     * it is set.
     */
    private LazyLambda<String> keyNameProvider;

    public ImageUploadServiceImpl() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void init(Context context) {
        // Kept for readUriBytes, which opens the Uri through this context's ContentResolver.
        this.appContext = context;
    }

    @Override
    public void release() {
    }

    @Override
    public void uploadImageWithPrivacy(final Uri param, final boolean isPrivate, final UploadCallback callback) {
        // Compression is always on here; only the privacy flag is passed through.
        this.uploadImageWithOptions(param, isPrivate, true, callback);
    }

    @Override
    public void uploadImageWithOptions(final Uri param, final boolean needPrivate, final boolean needCompress, final UploadCallback callback) {
        // Reading, compression and sending all run inside the Runnable given to
        // ThreadUtil.execute, not inline in the caller.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes = readUriBytes(appContext, param, needCompress);
                if (bytes == null) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Code -1 with an empty array, since no image bytes could be read.
                                callback.onFailure(-1, "image read failed", new byte[0]);
                            }
                        }
                    });
                    return;
                }
                // Runs on the same thread as the read. The HTTP callbacks later post their results
                // to the main thread.
                sendImageBytes(bytes, needPrivate, callback);
            }
        });
    }

    @Override
    public void uploadImage(Uri param, UploadCallback callback) {
        // Private and compressed, matching the interface contract for uploadImage.
        this.uploadImageWithOptions(param, true, true, callback);
    }

    @Override
    public void setKeyNameProvider(LazyLambda<String> provider) {
        this.keyNameProvider = provider;
    }

    /**
     * Returns the raw or compressed bytes behind the Uri. If the Uri cannot be opened or read,
     * this returns null, and the upload is then reported as a failure.
     */
    private byte[] readUriBytes(Context context, final Uri param, boolean needCompress) {
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(param);
            // openInputStream may return null instead of throwing. That case is also reported as a
            // read failure.
            if (inputStream == null) {
                return null;
            }
            // Returns null if the stream cannot be decoded as a bitmap, which the caller treats as
            // a read failure.
            if (needCompress) {
                // 使用默认的压缩策略，压缩到400k以内
                return this.compressBitmapToSize(inputStream, JPEG_QUALITY, 400 * 1024);
            }
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readCount;
            // Stops once read returns -1 at end of stream. Each chunk of up to 1024 bytes is
            // appended in order.
            while ((readCount = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readCount);
            }
            return outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns, so the stream is always closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception was caught.
        return null;
    }

    /**
     * 按指定质量压缩图片
     * @param inputStream 图片输入流
     * @param originQuality JPEG压缩质量
     * @return 压缩的图片
     */
    private byte[] compressBitmap(InputStream inputStream, final int originQuality) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int quality = originQuality;
            // A single pass at the given quality with no size limit. If decoding fails, the caught
            // exception makes it return an empty array rather than null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            return outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * 压缩图片到指定大小，每次降低15的质量，直到不超过maxSize或质量降到0
     * @param inputStream 图片输入流
     * @return 压缩的图片
     */
    private byte[] compressBitmapToSize(InputStream inputStream, final int originQuality,
                                        final int maxSize) {
        // An undecodable stream leaves bitmap null. The resulting exception is caught and null is
        // returned.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int quality = originQuality;
            do {
                // Without the reset, each pass would append to the previous attempt instead of
                // replacing it.
                outputStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                // Trace from 75: it encodes at 75, 60, 45, 30 and 15, then stops when quality
                // reaches 0. The last output is returned even if it is still over maxSize, so
                // there are at most five encodings.
                quality -= 15;
            } while (quality > 0 && outputStream.size() > maxSize);
            // Flush and close have no effect on a ByteArrayOutputStream; its bytes stay readable.
            outputStream.flush();
            outputStream.close();
            return outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void sendImageBytes(final byte[] bytes, final boolean needPrivate, final UploadCallback callback) {
        final ImageBody body = new ImageBody();
        body.needPrivate = needPrivate;
        body.keyName = keyNameProvider.value();
        // Base64.DEFAULT wraps the output with line breaks, and those breaks are kept inside the
        // data URI string.
        body.imgData  = "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
        List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
        headers.add(new Pair<String, String>("Referer", "http://www.company.example"));
        // The JVM system property overrides the default host, and "/upload/img.node" is appended
        // to either one.
        String url = System.getProperty(HOST_SETTING, "https://upload.company.example") + "/upload/img.node";
        // 开始上传
        AmmoxTechService.getHttpService().post(url, JsonUtil.toJson(body), headers, new Callback() {
            @Override
            public void onSuccess(final String result) {
                // With no callback, the response is not even parsed.
                if (callback == null) {
                    return;
                }
                // Parsed on the thread that delivers the HTTP result, before the hand-off to the
                // main thread.
                final SuccessResult successResult = JsonUtil.fromJson(result, SuccessResult.class);
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the body is unparsable or reports success false, the raw response
                        // text becomes the failure description.
                        if (successResult == null || !successResult.success) {
                            callback.onFailure(-1, result, bytes);
                        } else {
                            // Private uploads need a non-empty key and public ones a non-empty
                            // url. A success response missing the matching field is still reported
                            // as a failure.
                            if (needPrivate && !TextUtils.isEmpty(successResult.key)) {
                                callback.onSuccess(successResult.key, bytes);
                            } else if (!needPrivate && !TextUtils.isEmpty(successResult.url)){
                                callback.onSuccess(successResult.url, bytes);
                            } else {
                                callback.onFailure(-1, result, bytes);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                // A transport failure keeps its message and uses code -1, the same code as every
                // other failure here.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(-1, msg, bytes);
                        }
                    }
                });
            }
        });

    }

    private void runOnMainThread(Runnable runnable) {
        // Always queued, even when already on the main thread, so callbacks never run
        // synchronously inside an upload call.
        mainHandler.post(runnable);
    }
}
