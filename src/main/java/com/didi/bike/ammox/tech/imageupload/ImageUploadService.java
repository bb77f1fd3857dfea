package com.didi.bike.ammox.tech.imageupload;

import android.net.Uri;

import com.didi.bike.ammox.AmmoxService;
import com.didi.bike.ammox.LazyLambda;
import com.didi.bike.ammox.collect.ServiceCollection;

/**
 * Uploads run on a worker thread and results come back on the main thread. A private upload
 * reports the returned key, a public one the URL. Set the keyName provider before the first
 * upload.
 */
@ServiceCollection
public interface ImageUploadService extends AmmoxService {
    /**
     * 上传图片，可以指定是否以隐私方式上传，
     * 图片会被压缩，体积尽量控制在400k以下
     * @param param uri 图片的Uri地址
     * @param isPrivate 是否以隐私方式上传
     * @param callback 上传结果回调
     */
    void uploadImageWithPrivacy(Uri param, boolean isPrivate, UploadCallback callback);

    /**
     * 上传图片，可以指定是否以隐私方式上传，以及图片要不要压缩，压缩时尽量控制在400k以下
     * @param param uri 图片的Uri地址
     * @param needPrivate 是否以隐私方式上传
     * @param needCompress 是否开启图片压缩
     * @param callback 上传结果回调
     */
    void uploadImageWithOptions(Uri param, boolean needPrivate, boolean needCompress, UploadCallback callback);

    /**
     * 以隐私方式上传压缩后的图片
     * @param param uri 图片的Uri地址
     * @param callback 上传结果回调
     */
    void uploadImage(Uri param, UploadCallback callback);

    /**
     * 设置上传时使用的keyName提供器
     * @param provider keyName提供器
     */
    void setKeyNameProvider(LazyLambda<String> provider);
}
