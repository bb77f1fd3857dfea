package com.didi.bike.ammox.tech;

import com.didi.bike.ammox.AmmoxServiceManager;
import com.didi.bike.ammox.tech.http.HttpService;
import com.didi.bike.ammox.tech.imageloader.ImageLoaderService;
import com.didi.bike.ammox.tech.log.LogService;
import com.didi.bike.ammox.tech.storage.StorageService;
import com.didi.bike.ammox.tech.toast.ToastService;

/**
 * Shortcuts to the technical services in {@link AmmoxServiceManager}.
 */
public final class AmmoxTechService {
    private AmmoxTechService() {
    }

    public static HttpService getHttpService() {
        return AmmoxServiceManager.getInstance().getService(HttpService.class);
    }

    public static HttpService http() {
        return getHttpService();
    }

    public static ImageLoaderService getImageLoader() {
        return AmmoxServiceManager.getInstance().getService(ImageLoaderService.class);
    }

    public static ImageLoaderService imageLoaderService() {
        return getImageLoader();
    }

    public static LogService getLogger() {
        return AmmoxServiceManager.getInstance().getService(LogService.class);
    }

    public static StorageService getStorage() {
        return AmmoxServiceManager.getInstance().getService(StorageService.class);
    }

    public static ToastService getToastService() {
        return AmmoxServiceManager.getInstance().getService(ToastService.class);
    }

    public static ToastService getToast() {
        return getToastService();
    }
}
