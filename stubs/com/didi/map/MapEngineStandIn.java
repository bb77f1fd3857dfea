// Stand-in for the native map engine (libmap) behind MapJNI's natives: keeps the camera, the ids of lines and markers, the tiles and traffic it is handed.
package com.didi.map;

import com.didi.map.constant.HostConstant;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the natives the map's Java layer calls while no engine library is loaded. The camera is
 * kept as a CameraPosition (as DidiMap_V1 keeps it); each change is reported through the engine's
 * param-changed callback, as the engine does. Projection is Web Mercator with 256 px tiles.
 * When the camera or the view changes it asks, through the download callback, for the map
 * server's tiles (HostConstant.getMapTileUrl(), query x, y, z) that cover the view and that it has
 * not asked for yet, and keeps the data each is handed; it keeps the traffic data it is handed.
 */
public class MapEngineStandIn extends MapJNI {
    private static final int CB_DOWNLOAD = 3;
    private static final int CB_UPDATE_MAP_PARAM = 6;
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 22f;

    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 16f, 0f, 0f);
    private int width;
    private int height;
    private int mapType;
    private boolean paramCallbackOn;
    private boolean changed;
    private int nextId = 1;
    private final Set<String> askedTiles = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> tiles = new ConcurrentHashMap<>();
    private volatile byte[] trafficData;

    private static double worldSize(double zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    /** Web Mercator y of a latitude, 0 (north) to 1 (south). */
    private static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private void setCamera(LatLng target, double zoom, float tilt, float bearing) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        camera = new CameraPosition(target, zoom, tilt, bearing);
        changed = true;
        if (paramCallbackOn && getmCallback() != null) {
            callback(CB_UPDATE_MAP_PARAM, 0, null, null);
        }
        requestTiles();
    }

    private void requestTiles() {
        if (getmCallback() == null) {
            return;
        }
        int z = (int) Math.floor(camera.zoom);
        int n = 1 << z;
        double tilePx = 256.0 * Math.pow(2.0, camera.zoom - z);
        double cx = (camera.target.longitude + 180.0) / 360.0 * n;
        double cy = mercatorY(camera.target.latitude) * n;
        double hw = width / 2.0 / tilePx;
        double hh = height / 2.0 / tilePx;
        for (int y = Math.max(0, (int) Math.floor(cy - hh)); y <= Math.min(n - 1, (int) Math.floor(cy + hh)); y++) {
            for (int x = (int) Math.floor(cx - hw); x <= (int) Math.floor(cx + hw); x++) {
                String url = HostConstant.getMapTileUrl() + "?x=" + Math.floorMod(x, n) + "&y=" + y + "&z=" + z;
                if (askedTiles.add(url)) {
                    callback(CB_DOWNLOAD, 0, url, null);
                }
            }
        }
    }

    /** The tiles handed so far: their URLs and data. */
    public Map<String, byte[]> getTiles() {
        return Collections.unmodifiableMap(tiles);
    }

    public byte[] getTrafficData() {
        return trafficData;
    }

    private void setTarget(int lngE6, int latE6) {
        setCamera(new LatLng(latE6 / 1E6, lngE6 / 1E6), camera.zoom, camera.tilt, camera.bearing);
    }

    /** Moves the map content by (dx, dy) pixels: the centre goes the opposite way. */
    private void panBy(double dx, double dy) {
        double size = worldSize(camera.zoom);
        double x = (camera.target.longitude + 180.0) / 360.0 * size - dx;
        double y = mercatorY(camera.target.latitude) * size - dy;
        double lng = x / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2.0 * Math.PI * y / size)));
        setCamera(new LatLng(lat, lng), camera.zoom, camera.tilt, camera.bearing);
    }

    /** Zooms by delta levels keeping the screen point (x, y) still; (-1, -1) is the centre. */
    private void zoomAt(float x, float y, float delta) {
        double newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, camera.zoom + delta));
        double applied = newZoom - camera.zoom;
        if (applied == 0) {
            return;
        }
        double ox = x < 0 ? 0 : x - width / 2.0;
        double oy = y < 0 ? 0 : y - height / 2.0;
        double k = 1 - 1 / Math.pow(2, applied);
        panBy(-ox * k, -oy * k);
        setCamera(camera.target, newZoom, camera.tilt, camera.bearing);
    }

    // ---- engine life ----

    @Override
    public long nativea2d02c(String configPath, String dataPath, String apiKey, String apiSecret, float dpi,
                             int tileSize, float lineScale, int lugMode, int[] returnCode, boolean listedDevice,
                             int base3dVersion) {
        returnCode[0] = 0;
        return 1L;
    }

    @Override
    public void nativeb31cfd(long nativeAddr) {
        paramCallbackOn = false;
    }

    @Override
    public void nativeb611e1(long nativeAddr) {
        paramCallbackOn = true;
    }

    @Override
    public void native5038e2(long nativeAddr) {
    }

    @Override
    public void nativeDGLMapSetSupportJsonStyle(boolean justKMLData) {
    }

    @Override
    public void nativeDGLGlobalSetApolloCallbacks() {
    }

    @Override
    public void nativeSetResPackPath(long nativeAddr, String resPackPath, String typestyle) {
    }

    @Override
    public void native1b3358(long nativeAddr, String strOptions) {
    }

    @Override
    public void nativeDGLMapSetLogCallback(long nativeAddr, boolean open) {
    }

    @Override
    public void native49c176(long nativeAddr, int c1, int c2, int c3, int c4) {
    }

    @Override
    public void native340ca5(long nativeAddr, boolean trafficVisible) {
    }

    /** Data for a URL it asked for; null (the download starts, or failed) leaves nothing. */
    @Override
    public void native0f8cdc(long nativeAddr, String key, byte[] data) {
        if (data != null) {
            tiles.put(key, data);
            changed = true;
        }
    }

    @Override
    public void nativeSetTrafficEventData(long nativeAddr, byte[] data) {
        trafficData = data;
        changed = true;
    }

    @Override
    public void native8e7beb(long nativeAddr) {
    }

    /** Nothing is drawn, so no draw state or cache to clear. */
    @Override
    public void native220490(long nativeAddr) {
    }

    @Override
    public void native341bef(long nativeAddr) {
    }

    @Override
    public void native64c038(long nativeAddr, int routeLineStyle) {
    }

    @Override
    public boolean nativedc2d98(long nativeAddr, double seconds) {
        return false;
    }

    /** Whether anything changed since the last flush. */
    @Override
    public boolean nativef3ecc4(long nativeAddr) {
        boolean c = changed;
        changed = false;
        return c;
    }

    @Override
    public boolean nativea23725(long nativeAddr) {
        return false;
    }

    @Override
    public int native679ede(long nativeAddr) {
        return 1;
    }

    @Override
    public int native4e2928(long nativeAddr) {
        return mapType;
    }

    @Override
    public int native0d6c17(long nativeAddr) {
        return (int) MAX_ZOOM;
    }

    @Override
    public boolean nativee94a9f(long nativeAddr) {
        return false;
    }

    // ---- viewport ----

    @Override
    public void native8a73c0(long nativeAddr, int w, int h) {
        width = w;
        height = h;
        requestTiles();
    }

    /** Takes the new size and answers the engine scale (2^(zoom - 20)). */
    @Override
    public float native103668(long nativeAddr, int x, int y, int w, int h) {
        width = w;
        height = h;
        requestTiles();
        return (float) nativec38467(nativeAddr);
    }

    // ---- camera ----

    @Override
    public int[] native67580c(long nativeAddr) {
        return new int[]{(int) Math.round(camera.target.longitude * 1E6), (int) Math.round(camera.target.latitude * 1E6)};
    }

    @Override
    public void native9ab8b6(long nativeAddr, int lngE6, int latE6, boolean animated) {
        setTarget(lngE6, latE6);
    }

    @Override
    public void native923a1a(long nativeAddr, int lngE6, int latE6, boolean animated) {
        setTarget(lngE6, latE6);
    }

    @Override
    public void nativebe777e(long nativeAddr, float top, float left, float bottom, float right) {
    }

    @Override
    public void nativee04015(long nativeAddr, int lngE6, int latE6, int level, boolean animated) {
        setCamera(new LatLng(latE6 / 1E6, lngE6 / 1E6), level, camera.tilt, camera.bearing);
    }

    @Override
    public double nativec38467(long nativeAddr) {
        return Math.pow(2, camera.zoom - 20);
    }

    @Override
    public void native276b3c(long nativeAddr, double scale, boolean animated) {
        if (scale > 0) {
            setCamera(camera.target, 20 + Math.log(scale) / Math.log(2), camera.tilt, camera.bearing);
        }
    }

    @Override
    public void native3e1987(long nativeAddr, float zoom, boolean animated) {
        setCamera(camera.target, zoom, camera.tilt, camera.bearing);
    }

    @Override
    public float native40810c(long nativeAddr) {
        return camera.bearing;
    }

    @Override
    public void nativef24cf3(long nativeAddr, float degrees) {
        setCamera(camera.target, camera.zoom, camera.tilt, degrees);
    }

    @Override
    public float native507f1e(long nativeAddr) {
        return camera.tilt;
    }

    @Override
    public void native3eea9a(long nativeAddr, float tilt, boolean animated) {
        setCamera(camera.target, camera.zoom, tilt, camera.bearing);
    }

    @Override
    public void native9ffdc9(long nativeAddr, float dx, float dy, boolean animated) {
        panBy(dx, dy);
    }

    @Override
    public void nativefc7a7c(long nativeAddr, float x, float y) {
        zoomAt(x, y, 1f);
    }

    @Override
    public void native4fa723(long nativeAddr, float x, float y) {
        zoomAt(x, y, -1f);
    }

    // ---- overlays ----

    @Override
    public int native9dcf2c(long nativeAddr, int[] colors, int[] colorIndexes, int[] lngs, int[] lats, String texture,
                            float width, int gradient, boolean arrow, boolean mapLine, boolean wayPoint,
                            boolean showName, float filter, boolean routeLine, int preLineId, boolean topArrow) {
        changed = true;
        return nextId++;
    }

    @Override
    public void native591425(long nativeAddr, int[] ids, int count) {
        changed = true;
    }

    @Override
    public int native98fe73(long nativeAddr, String name, double lng, double lat, float scaleX, float scaleY,
                            float centerX, float centerY, float paddingX, float paddingY, float rotation, float alpha,
                            boolean visible, boolean rotate, boolean background, boolean hidden, int group,
                            boolean modulate, double[] color) {
        changed = true;
        return nextId++;
    }

    @Override
    public void natived6950a(long nativeAddr, int id, String name, double lng, double lat, float scaleX, float scaleY,
                             float centerX, float centerY, float paddingX, float paddingY, float rotation, float alpha,
                             boolean visible, boolean rotate, boolean background, boolean hidden, int group,
                             boolean modulate, double[] color) {
        changed = true;
    }
}
