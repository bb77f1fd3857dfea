package com.didi.bike.ammox.tech;

import com.didi.bike.ammox.AmmoxServiceManager;
import com.didi.bike.ammox.tech.http.HttpService;
import com.didi.bike.ammox.tech.http.Response;
import com.didi.bike.ammox.tech.imageloader.ImageLoaderService;
import com.didi.bike.ammox.tech.photo.PhotoService;
import com.didi.bike.ammox.tech.log.LogService;
import com.didi.bike.ammox.tech.storage.StorageService;
import com.didi.bike.ammox.tech.toast.ToastService;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Shortcuts to the technical services in {@link AmmoxServiceManager}.
 */
public final class AmmoxTechService {
    private static final Gson GSON = new Gson();

    private AmmoxTechService() {
    }

    private static AmmoxTechService instance = new AmmoxTechService();

    public static AmmoxTechService getInstance() {
        return instance;
    }

    /** Blocking GET of url; null when it fails. */
    public Response request(String url, Map<String, ?> params, Map<String, String> headers) {
        return getHttpService().execute(url, params, headers);
    }

    /** Stores value as JSON under key. */
    public void putObject(String key, Object value) {
        getStorage().putString(key, GSON.toJson(value));
    }

    /** The value stored under key, or null. */
    public <T> T getObject(String key, Class<T> type) {
        String json = getStorage().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static HttpService getHttpService() {
        return AmmoxServiceManager.getInstance().getService(HttpService.class);
    }

    public static HttpService http() {
        return getHttpService();
    }

    public static PhotoService photo() {
        return AmmoxServiceManager.getInstance().getService(PhotoService.class);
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
