/*
 * Wraps RxPaparazzo picking and capture in observables that can compress the resulting images with
 * Compressor. Each public method starts the library request, flatMaps the response into
 * compressImage or compressImages, subscribes on the io scheduler and observes on the Android main
 * thread. A suggested size of 0 or less, in kilobytes, returns the file unchanged; the
 * single-argument overloads always pass 0.
 */
package com.didi.ph.foundation.impl.media;

import android.app.Activity;
import android.content.Context;

import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.interactors.Dimensions;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class PhotoUtil {

    /**
     * 压缩图片并保存为文件
     *
     * @param maxSize 大小，单位kb
     */
    private static Observable<File> compressImage(final Context context, final float maxSize, FileData data) {
        // A size of 0 or less skips compression and emits the picked file as it is.
        if (maxSize <= 0) {
            return Observable.just(data.e());
        }

        final File file = data.e();
        Dimensions dimensions = data.j();

        float maxSizeByte = maxSize * 1024;
        long originLengthByte = file.length();
        // Quality is the ratio of target size to file size, scaled by 1.3 and capped at 100.
        // Example: a 200 KB target on a 1,000,000-byte file gives 204800 / 1000000 * 100 * 1.3 ≈
        // 26.6, which the cast turns into 26. A file already under the target gets 100, and a
        // zero-length file divides to infinity and is also capped at 100.
        double quality = maxSizeByte / originLengthByte * 100 * 1.3;
        quality = Math.min(quality, 100);

        return new Compressor(context)
                .j(dimensions.b())
                .i(dimensions.a())
                .k((int) quality)
                .e(file).toObservable();
    }

    /**
     * 逐个压缩图片并保存为文件
     *
     * @param maxSize 大小，单位kb
     */
    private static Observable<List<File>> compressImages(final Context context, final float maxSize, List<FileData> list) {
        // flatMap can emit the compressed files in the order they finish rather than input order.
        // toList waits for all of them, and the whole result fails if any single compression
        // fails.
        return Observable.fromIterable(list)
                .flatMap(data -> compressImage(context, maxSize, data))
                .toList()
                .toObservable();
    }

    public static Observable<File> pickImage(Activity activity) {
        return pickImage(activity, 0.0f);
    }

    public static Observable<List<File>> pickImages(Activity activity) {
        return pickImages(activity, 0.0f);
    }

    public static Observable<File> takePhoto(Activity activity) {
        return takePhoto(activity, 0.0f);
    }

    public static Observable<File> pickImage(Activity activity, float suggestSize) {
        return RxPaparazzo.single(activity).o()
                .flatMap(multipleResponse -> compressImage(activity, suggestSize, multipleResponse.data()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<File>> pickImages(Activity activity, float suggestSize) {
        return RxPaparazzo.multiple(activity).n()
                .flatMap(multipleResponse -> compressImages(activity, suggestSize, multipleResponse.data()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<File> takePhoto(Activity activity, float suggestSize) {
        return RxPaparazzo.single(activity).m()
                .flatMap(response -> compressImage(activity, suggestSize, response.data()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
