package com.didi.bike.ammox.tech.imageupload;

/**
 * 图片上传的网络回调接口
 */
public interface UploadCallback {
    /**
     * 上传图片成功
     * @param url 图片地址，隐私方式上传时为图片的key
     * @param imgData 上传的图片数据
     */
    void onSuccess(String url, byte[] imgData);

    /**
     * 图片上传失败
     * @param code 失败码
     * @param description 错误原因描述
     * @param imgData 上传的图片数据
     */
    void onFailure(int code, String description, byte[] imgData);
}
