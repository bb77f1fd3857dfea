package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.map.config.BitmapUtils;
import com.didi.map.core.MapResourceProvider;
import com.didi.map.core.gl.MapJNICallback;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the icons the engine asks for by name: textures handed in with setTextureData first,
 * then marker bitmaps, then the map's resource provider, then the app's assets. Prefixed names (custom icons) are
 * looked up without their prefix; satellite icons live under "sat/".
 */
public class IconProvider {
    public static final String ICON_NAME_PREFIX = "custom_";

    private final Context context;
    private final MapRenderer renderer;
    private final TextProvider texts;
    private final MapResourceProvider resources;
    private final Map<String, byte[]> textures = new HashMap<>();
    private Map<String, Bitmap> loadCache;

    public IconProvider(Context context, MapRenderer renderer, TextProvider texts, MapResourceProvider resources) {
        this.context = context;
        this.renderer = renderer;
        this.texts = texts;
        this.resources = resources;
    }

    /** While the engine starts, icons it asks for more than once are decoded once. */
    public synchronized void beginLoad() {
        loadCache = new HashMap<>();
    }

    public synchronized void endLoad() {
        loadCache = null;
    }

    public synchronized boolean setTextureData(String name, byte[] data) {
        if (name == null || data == null || data.length == 0) {
            return false;
        }
        textures.put(name, data);
        return true;
    }

    /** Stores a day/night pair: the night texture goes under the name with "_night" added. */
    public synchronized boolean setTextureDataPair(String name, byte[] data) {
        return setTextureData(name, data) && setTextureData(name + "_night", data);
    }

    public MapJNICallback.IconImageInfo loadIcon(String name) {
        return info(find(name));
    }

    public MapJNICallback.IconImageInfo loadPrefixedIcon(String name) {
        return info(find(name.substring(ICON_NAME_PREFIX.length())));
    }

    public MapJNICallback.IconImageInfo loadSatelliteIcon(String name) {
        Bitmap bitmap = find("sat/" + name);
        return info(bitmap != null ? bitmap : find(name));
    }

    private Bitmap find(String name) {
        Map<String, Bitmap> cache;
        synchronized (this) {
            cache = loadCache;
        }
        if (cache != null && cache.containsKey(name)) {
            return cache.get(name);
        }
        Bitmap bitmap = decode(name);
        if (cache != null) {
            cache.put(name, bitmap);
        }
        return bitmap;
    }

    private Bitmap decode(String name) {
        byte[] data;
        synchronized (this) {
            data = textures.get(name);
        }
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        Bitmap marker = BitmapUtils.getBitmap(name);
        if (marker != null) {
            return marker;
        }
        if (resources != null) {
            Bitmap bitmap = resources.getBitmap(name);
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (context != null) {
            try (InputStream in = context.getAssets().open(name)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // not an asset
            }
        }
        return null;
    }

    private static MapJNICallback.IconImageInfo info(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        MapJNICallback.IconImageInfo info = new MapJNICallback.IconImageInfo();
        info.bitmap = bitmap;
        info.anchorPointX1 = 0.5f;
        info.anchorPointY1 = 0.5f;
        info.scale = 1f;
        return info;
    }
}
