/*
 * Serves image calls from JS. chooseImage copies picked photos into the cache directory and
 * returns their relative paths. getImageInfo reports width, height and a path for an image under
 * the static prefix or at an http(s) URL, downloading and caching a remote image on first use.
 * Cache names come from buildCachePath, and sizes come from readImageSize, which decodes only the
 * image bounds. Each result is a JSONObject passed to the callback's a method.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.didi.bike.ammox.SingleCallback;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.imageloader.FinishFileListener;
import com.didi.bike.ammox.tech.photo.ChooseImageReq;
import com.didi.bike.ammox.tech.photo.ChooseImageResp;
import com.didi.bike.beatles.container.BeatlesMinaConfig;
import com.didi.bike.beatles.container.util.FileUtil;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.beatles.container.util.ShadowBoxHelper;
import com.didi.hawaii.utils.MD5;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理图片相关功能的 JS 桥接
 */
public class ImageSubJSBridge {
    private BeatlesMinaConfig config;
    /**
     * Built once per instance from the config; supplies the cache directory and the conversions
     * between relative and absolute paths.
     */
    private ShadowBoxHelper shadowBoxHelper;

    public ImageSubJSBridge(BeatlesMinaConfig config) {
        LogUtil.info("ImageSubJSBridge init");
        this.config = config;
        String staticBaseDir = config.getStaticBaseDir();
        String appName = this.config.getAppName();
        shadowBoxHelper = new ShadowBoxHelper(staticBaseDir, appName);
    }

    /**
     * Names files the same way as the download bridge, but inputs that are not http, such as local
     * file paths, also get an extension: the text after the last dot of the whole string. Example:
     * /sdcard/DCIM/x.jpg splits into [/sdcard/DCIM/x, jpg], giving <md5>.jpg. Returns "" when the
     * cache directory is empty or fails checkFile(2, ...).
     */
    private String buildCachePath(String url) {
        String suffix = "";
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                URL netUrl = new URL(url);
                String[] splitArray = netUrl.getPath().split("\\.");
                if (splitArray.length > 1) {
                    suffix = splitArray[splitArray.length - 1];
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Any exception here, such as from a null url, is swallowed and leaves the suffix
                // empty.
                String[] splitArray = url.split("\\.");
                if (splitArray.length > 1) {
                    suffix = splitArray[splitArray.length - 1];
                }
            } catch (Exception e) {
            }
        }
        String urlMd5 = MD5.toMD5(url);

        String newFileName = urlMd5;
        if (!TextUtils.isEmpty(suffix)) {
            newFileName = urlMd5 + "." +suffix;
        }

        String cacheDir = shadowBoxHelper.getCacheDir();
        if(!TextUtils.isEmpty(cacheDir) && !TextUtils.isEmpty(newFileName) && FileUtil.checkFile(2, cacheDir)) {
            return new File(cacheDir, newFileName).getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * Returns {height, width} in that order; callers read index 1 as width and index 0 as height.
     * An exception leaves {0, 0}. If BitmapFactory cannot read the bounds, it sets both to -1.
     */
    private int[] readImageSize(File file) {
        int[] size = new int[2];
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 只解码图片边沿，而不解码整张图片，从而获取宽高
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            size[0] = options.outHeight;
            size[1] = options.outWidth;
        } catch (Exception e) {
        }
        return size;
    }

    public void chooseImage(final JSONObject params, final CallbackFunction callback, Activity activity) {
        LogUtil.info("ImageSubJSBridge chooseImage: " + params);
        // param format
        final ChooseImageReq param = ChooseImageReq.create(params, activity);
        // The photo service returns its result through this SingleCallback; picked files are
        // copied into the cache before any response is built.
        AmmoxTechService.photo().chooseImage(param, new SingleCallback<ChooseImageResp>() {
            @Override
            public void onResult(ChooseImageResp rst) {
                int code = rst.code;
                String[] cachePaths = new String[0];
                ChooseImageResp.Data data = rst.data;
                // cachePaths is resized only when at least one path came back; otherwise it stays
                // empty and data is an empty object.
                if ( data != null && data.paths != null && data.paths.length > 0) {
                    String[] selected = data.paths;
                    cachePaths = new String[selected.length];
                    for(int i =0; i < selected.length; i++) {
                        String ammoxUrl = selected[i];
                        if (isAmmoxJpgUrl(ammoxUrl)) {
                            String ammoxPath = ammoxUrl.replace("ammox://", "");
                            String srcPath = ammoxPath;
                            String destPath = buildCachePath(srcPath);
                            if(FileUtil.copyFile(srcPath, destPath)) {
                                cachePaths[i] = destPath;
                            } else {
                                // One failed copy sets code to 1003 for the whole response, even
                                // though other files may already be copied.
                                code = 1003;
                            }
                        }
                    }
                }
                // 统一处理路径，然后再构建响应
                ChooseImageResp resp = ChooseImageResp.create(code, cachePaths);
                // resp format
                JSONObject response = new JSONObject();
                try {
                    response.put("code", resp.code);
                    response.put("message", resp.message);
                    response.put("msg", resp.message);// 同时放两个key
                    // data
                    if (resp.code == 1000) {
                        if (cachePaths.length > 0) {
                            JSONArray tempFilePaths = new JSONArray();
                            for (String cachePath : cachePaths) {
                                tempFilePaths.put(shadowBoxHelper.toRelativePath(cachePath));
                            }
                            JSONObject jData = new JSONObject();
                            jData.put("tempFilePaths", tempFilePaths);
                            response.put("data", jData);
                        } else {
                            response.put("data", new JSONObject());
                        }
                    } else {
                        response.put("data", new JSONObject());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.info("chooseImage resp===" + response);
                // The callback is null-checked here, unlike in getImageInfo.
                if (callback != null) {
                    callback.a(response);
                }
            }
        });
    }

    private boolean isAmmoxJpgUrl(String ammoxUrl) {
        return !TextUtils.isEmpty(ammoxUrl) && ammoxUrl.startsWith("ammox://") && ammoxUrl.endsWith(".jpg");
    }

    /**
     * A missing "src" key, or a src that is neither the static prefix nor http(s), reports failure
     * to the callback.
     */
    public void getImageInfo(JSONObject params, final CallbackFunction callback) {
        LogUtil.info("ImageSubJSBridge getImageInfo: " + params);
        if (params.has("src")) {
            String src = params.optString("src");
            // An empty src fails at once.
            if (TextUtils.isEmpty(src)) {
                // 失败
                JSONObject response = new JSONObject();
                JSONUtil.putBoolean(response, "success", false);
                callback.a(response);
                return;
            }
            if (src.startsWith("http://static.example")) {
                String path = shadowBoxHelper.toAbsolutePath(src);
                if (FileUtil.checkFile(1, path)) {
                    File file = new File(path);
                    int[] size = readImageSize(file);
                    int width = size[1];
                    int height = size[0];
                    // 成功
                    JSONObject response = new JSONObject();
                    JSONUtil.putBoolean(response, "success", true);
                    JSONUtil.putInt(response, "width", width);
                    JSONUtil.putInt(response, "height", height);
                    JSONUtil.put(response, "path", src);
                    callback.a(response);
                } else {
                    // 失败
                    JSONObject response = new JSONObject();
                    JSONUtil.putBoolean(response, "success", false);
                    callback.a(response);
                }
            } else if (src.startsWith("http://") || src.startsWith("https://")) {
                // An empty cache path means there is no usable cache directory, so the call fails
                // without downloading.
                final String path = buildCachePath(src);
                if (TextUtils.isEmpty(path)) {
                    // 失败
                    JSONObject response = new JSONObject();
                    JSONUtil.putBoolean(response, "success", false);
                    callback.a(response);
                    return;
                }
                // A cached copy is answered synchronously with its relative path.
                if (FileUtil.checkFile(1, path)) {
                    File file = new File(path);
                    int[] size = readImageSize(file);
                    int width = size[1];
                    int height = size[0];
                    String tempFilePath = shadowBoxHelper.toRelativePath(path);
                    // 成功
                    JSONObject response = new JSONObject();
                    JSONUtil.putBoolean(response, "success", true);
                    JSONUtil.putInt(response, "width", width);
                    JSONUtil.putInt(response, "height", height);
                    JSONUtil.put(response, "path", tempFilePath);
                    callback.a(response);
                } else {
                    // On a cache miss the image loader downloads the file. The listener copies it
                    // to the cache path, so the next call finds it there, then reports the size
                    // and the relative path. The response starts as a failure and is switched to
                    // success only after the copy works and the cache file exists.
                    AmmoxTechService.getImageLoader().downloadFile(src, new FinishFileListener() {
                        @Override
                        public void onFileFinished(File file) {
                            JSONObject response = new JSONObject();
                            JSONUtil.putBoolean(response, "success", false);
                            if (file != null) {
                                // download success
                                String tempFilePath = file.getAbsolutePath();
                                String cachePath = path;
                                if (FileUtil.copyFile(tempFilePath, cachePath)){
                                    File cacheFile = new File(cachePath);
                                    if (cacheFile.exists() && cacheFile.isFile()) {
                                        int[] size = readImageSize(cacheFile);
                                        int width = size[1];
                                        int height = size[0];
                                        String relativeFilePath = shadowBoxHelper.toRelativePath(cachePath);
                                        // 成功
                                        JSONUtil.putBoolean(response, "success", true);
                                        JSONUtil.putInt(response, "width", width);
                                        JSONUtil.putInt(response, "height", height);
                                        JSONUtil.put(response, "path", relativeFilePath);
                                    }
                                }
                            }
                            // Called here whether the download and copy worked or not.
                            callback.a(response);
                        }
                    });
                }
            } else {
                // 失败
                JSONObject response = new JSONObject();
                JSONUtil.putBoolean(response, "success", false);
                callback.a(response);
            }
        } else {
            // 失败
            JSONObject response = new JSONObject();
            JSONUtil.putBoolean(response, "success", false);
            callback.a(response);
        }
    }

}
