/*
 * Applies JSON map settings sent from a hybrid web page to the shared map: the camera, padding,
 * the location dot, polygons, markers and polylines. setMapProperties does this work, and it
 * records what it drew so that a later call or clearMap can remove it. A bridge registers itself
 * in a static per-page table and as a camera listener when it is built, and destroy undoes both.
 * Marker icons are resolved by loadBitmapDescriptor, which can finish asynchronously. Marker taps
 * and camera moves are passed to the JavaScript callbacks bound through bindMarkerTap and
 * bindRegionChange.
 */
package com.didi.bike.beatles.container.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import com.didi.bike.ammox.biz.AmmoxBizService;
import com.didi.bike.ammox.biz.location.LocationInfo;
import com.didi.bike.ammox.tech.AmmoxTechService;
import com.didi.bike.ammox.tech.imageloader.FinishBitmapListener;
import com.didi.bike.beatles.container.bean.MapOptimalStatusOptions;
import com.didi.bike.beatles.container.page.BeatlesPage;
import com.didi.bike.beatles.container.ui.webview.BeatlesWebView;
import com.didi.bike.beatles.container.util.JSONUtil;
import com.didi.bike.beatles.container.util.LogUtil;
import com.didi.bike.beatles.container.util.MapUtil;
import com.didi.bike.beatles.container.util.PathUtil;
import com.didi.bike.beatles.container.util.PixUtil;
import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.PolygonOptions;
import com.didi.map.flow.scene.mainpage.bike.base.model.MarkerElement;
import com.didi.map.flow.scene.mainpage.bike.base.model.PolygonElement;
import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.sdk.util.collection.CollectionUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the camera listener so that every camera change can be forwarded to the region-change
 * callbacks bound from JavaScript.
 */
public class MapSubJSBridge implements Map.OnCameraChangeListener{
    private static final String TAG = "MapSubJSBridge";

    /**
     * The bridge holds its page through the web view, so an entry goes only by destroy.
     */
    private static WeakHashMap<BeatlesPage,MapSubJSBridge> bridgesByPage = new WeakHashMap<>();

    private Context context;
    /**
     * Group keys of the polygons this bridge added; removePolygons removes each one from the map
     * and then empties the list.
     */
    private List<String> polygonIds;

    /**
     * Markers added by this bridge, keyed by the JavaScript marker id. Only the keys are used, to
     * remove the markers from the map.
     */
    private HashMap<String, Marker> markersById;

    /**
     * Line options keyed by polyline id; removal only needs the keys.
     */
    private HashMap<String,LineOptions> polylinesById;
    private BeatlesWebView webView;
    /**
     * Every callback here is invoked with the tapped marker's id. Callbacks are only ever added,
     * never removed.
     */
    private List<CallbackFunction> markerTapCallbacks;
    private List<CallbackFunction> regionChangeCallbacks;
    /**
     * 10dp in pixels; the starting value for every padding edge before the page's insets are
     * added.
     */
    private int baseInset;
    /**
     * minMargin (20dp) and maxMargin (60dp) bound how much extra room computeOptimalPadding adds
     * around fitted bounds.
     */
    private int minMargin;
    private int maxMargin;
    /**
     * The last properties that reached a live map; restoreMap replays them.
     */
    private JSONObject mapProperties;
    /**
     * String forms of the last applied values, compared on each call so unchanged layers are not
     * rebuilt. They start as null, so the first call always rebuilds even when a key is missing.
     * clearMap resets them to "", which matches a missing key later.
     */
    private String showLocationValue;
    private String polygonsValue;
    private String markersValue;
    private String polylinesValue;
    /**
     * Used only on the Google vendor, where requested padding is held here and put on the map just
     * for the duration of a camera animation.
     */
    private Padding padding = new Padding();

    /**
     * The dp values are converted once with this context. The camera listener is attached only if
     * a map exists at construction time.
     */
    public MapSubJSBridge(Context context, BeatlesWebView webView) {
        LogUtil.info(TAG + " init");

        this.context = context;
        polygonIds = new ArrayList<>();
        markersById = new HashMap<>();
        polylinesById = new HashMap<>();
        this.webView = webView;
        this.markerTapCallbacks = new ArrayList<>();
        this.regionChangeCallbacks = new ArrayList<>();

        baseInset = PixUtil.dp2px(context, 10.0f);
        minMargin = PixUtil.dp2px(context, 20.0f);
        maxMargin = PixUtil.dp2px(context, 60.0f);

        if (AmmoxBizService.getMapService().getMap() != null) {
            AmmoxBizService.getMapService().getMap().addOnCameraChangeListener(this);
        }

        // Keyed by the web view's page; a second bridge for the same page replaces the first in
        // the table.
        bridgesByPage.put(this.webView.getBeatlesPage(), this);
    }

    /**
     * Returns null when no bridge was built for the page or it has been destroyed.
     */
    public static MapSubJSBridge forPage(BeatlesPage beatlesPage) {
        return bridgesByPage.get(beatlesPage);
    }

    /** The page's web view is destroyed: the map and the page table let go of this bridge. */
    public void destroy() {
        // The table entry goes first. The listener is removed only when a map is available at this
        // point.
        bridgesByPage.remove(webView.getBeatlesPage());
        Map map = AmmoxBizService.getMapService().getMap();
        if (map != null) {
            map.removeOnCameraChangeListener(this);
        }
    }

    /**
     * Animates over 250 ms. Other vendors animate with the padding already on the map. On Google,
     * padding is set just before the call and reset to 20 right after it. Position-type updates
     * use the padding stored by setPadding, while the rect types use the padding carried in the
     * update's own params. Any other type is ignored, as are null updates and updates without
     * params.
     */
    private void applyCameraUpdate(Map map, CameraUpdate cameraUpdate) {
        if (cameraUpdate == null) {
            return;
        }

        CameraUpdate.CameraUpdateParams params = cameraUpdate.getCameraUpdateParams();
        if (params == null) {
            return;
        }

        if (map.getMapVendor() != MapVendor.GOOGLE) {
            map.animateCameraWithDuration(cameraUpdate, 250, null);
        }
        else {
            Padding padding = getPadding(map);
            switch (params.type) {
                case ZOOM_IN:
                case ZOOM_OUT:
                case ZOOM_TO:
                case ZOOM_BY:
                case CENTER:
                case CENTER_ZOOM:
                case BOUNDS:
                case SCROLL_BY:
                case ROTATE_TO:
                case CAMERA_POSITION:
                    map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                    map.animateCameraWithDuration(cameraUpdate, 250, null);
                    applyDefaultPadding(map);
                    break;
                case BOUNDS_RECT:
                case ELEMENTS_BOUNDS_RECT:
                    map.setPadding(params.left, params.top, params.right, params.bottom);
                    map.animateCameraWithDuration(cameraUpdate, 250, null);
                    applyDefaultPadding(map);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes each marker by its id and then clears the table, so the map and the table stay in
     * step.
     */
    private void removeMarkers(Map map) {

        for (String id : markersById.keySet()) {
            map.remove(id);
        }
        markersById.clear();
    }

    private void removePolygons(Map map) {

        for (String id : polygonIds) {
            map.remove(id);
        }
        polygonIds.clear();
    }

    private void removePolylines(Map map) {

        for (String id : polylinesById.keySet()) {
            map.remove(id);
        }
        polylinesById.clear();
    }

    /**
     * Packs the four edges into the options padding type that computeOptimalPadding works on.
     */
    private MapOptimalStatusOptions.Padding createPadding(int left, int top, int right, int bottom) {
        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding();
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
        return padding;
    }

    /**
     * On Google, returns a new copy of the stored padding so callers cannot change the field.
     * Other vendors read the padding live from the map.
     */
    private Padding getPadding(Map map) {

        if (map.getMapVendor() != MapVendor.GOOGLE) {
            return map.getPadding();
        }
        else {
            return new Padding(padding.left, padding.top, padding.right, padding.bottom);
        }
    }

    private void loadBitmapDescriptor(String path, final ParseBitmapDescriptorListener listener) {
        if (TextUtils.isEmpty(path)) {
            listener.onParsed(null);
            return;
        }

        if (path.startsWith(".")) {
            String pageUrl = webView.getBeatlesMina().getNavigator().getCurrentPageUrl(webView.getBeatlesMina().getMinaId());
            try {
                URL _pageUrl = new URL(pageUrl);
                String pageFile = _pageUrl.getFile();
                pageFile = PathUtil.resolve(pageFile, path);
                URL imageUrl = new URL(_pageUrl.getProtocol(), _pageUrl.getHost(), _pageUrl.getPort(), pageFile);
                String location = imageUrl.toString();
                if (location.startsWith("http://") || location.startsWith("https://")) {
                    AmmoxTechService.getImageLoader().loadUrlBitmap(location, new FinishBitmapListener() {
                        @Override
                        public void onBitmapFinished(Bitmap bitmap) {
                            listener.onParsed(BitmapDescriptorFactory.fromBitmap(bitmap));
                        }
                    });
                }
                else if (location.startsWith("file://")) {
                    listener.onParsed(BitmapDescriptorFactory.fromPath(location.replace("file://","")));
                }
            }
            catch (Exception e) {
                // an unparsable page URL leaves the icon unresolved
            }
        }
        else if (path.startsWith("data:image")) {
            // Decodes the text after ";base64,". If that marker is absent, indexOf gives -1 and
            // decoding starts at character 7.
            String base64 = path.substring(path.indexOf(";base64,") + 8);
            byte[] array = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(array, 0, array.length);
            listener.onParsed(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        else if (path.startsWith("/")) {

            String pageUrl = webView.getBeatlesMina().getNavigator().getCurrentPageUrl(webView.getBeatlesMina().getMinaId());
            try {
                URL _pageUrl = new URL(pageUrl);

                URL imageUrl = new URL(_pageUrl.getProtocol(), _pageUrl.getHost(), _pageUrl.getPort(), path);

                String location = imageUrl.toString();
                if (location.startsWith("http://") || location.startsWith("https://")) {
                    AmmoxTechService.getImageLoader().loadUrlBitmap(location, new FinishBitmapListener() {
                        @Override
                        public void onBitmapFinished(Bitmap bitmap) {
                            listener.onParsed(BitmapDescriptorFactory.fromBitmap(bitmap));
                        }
                    });
                }
                else if (location.startsWith("file://")) {
                    listener.onParsed(BitmapDescriptorFactory.fromPath(location.replace("file://", "")));
                }
            }
            catch (Exception e) {
                // an unparsable page URL leaves the icon unresolved
            }
        }
        else if (path.startsWith("http://") || path.startsWith("https://")) {
            AmmoxTechService.getImageLoader().loadUrlBitmap(path, new FinishBitmapListener() {
                @Override
                public void onBitmapFinished(Bitmap bitmap) {
                    listener.onParsed(BitmapDescriptorFactory.fromBitmap(bitmap));
                }
            });
        }

        // Every path that gets here reports null. That includes after a synchronous descriptor,
        // after a failed URL parse, and while a download is still pending. The marker listener
        // returns early on null, so only real descriptors become markers.
        listener.onParsed(null);
    }

    /**
     * Works on a copy, so the caller's default padding stays unchanged, and returns that copy
     * untouched when there is no map. Each axis adds up to maxMargin per side but keeps about
     * minMargin of free space. With min 20 and max 60 and 10px per side: free 980 gives 70 per
     * side. Free 130 gives 70 - (140 - 130) / 2 = 65 per side, which leaves 20 free. Free 10 gives
     * 10 - (20 - 10) / 2 = 5 per side. Integer division drops a pixel when the difference is odd.
     */
    private MapOptimalStatusOptions.Padding computeOptimalPadding(MapOptimalStatusOptions.Padding defaultPadding) {
        MapOptimalStatusOptions.Padding padding = new MapOptimalStatusOptions.Padding(defaultPadding);
        Map map = AmmoxBizService.getMapService().getMap();
        if (map == null) {
            return padding;
        }

        int mapHeight = map.getHeight();
        int mapWidth = map.getWidth();
        int paddingTop = padding.top;
        int paddingBottom = padding.bottom;
        int paddingLeft = padding.left;
        int paddingRight = padding.right;

        int verticalFreeSpaceSize = mapHeight - (paddingTop + paddingBottom);
        int horizontalFreeSpaceSize = mapWidth - (paddingLeft + paddingRight);

        // 最小间距为20,最大间距为60
        if (verticalFreeSpaceSize <= minMargin) {
            padding.top = paddingTop - (minMargin - verticalFreeSpaceSize) / 2;
            padding.bottom = paddingBottom - (minMargin - verticalFreeSpaceSize) / 2;
        }
        else if ((verticalFreeSpaceSize - maxMargin * 2)  <= minMargin ) {
            padding.top = (paddingTop + maxMargin) - (maxMargin * 2 + minMargin - verticalFreeSpaceSize) / 2;
            padding.bottom = (paddingBottom + maxMargin) - (maxMargin * 2 + minMargin - verticalFreeSpaceSize) / 2;
        }
        else {
            padding.top = paddingTop + maxMargin;
            padding.bottom = paddingBottom + maxMargin;
        }

        if (horizontalFreeSpaceSize <= minMargin) {
            padding.left = paddingLeft - (minMargin - horizontalFreeSpaceSize) / 2;
            padding.right = paddingRight - (minMargin - horizontalFreeSpaceSize) / 2;
        }
        else if ( (horizontalFreeSpaceSize - maxMargin * 2)  <= minMargin ) {
            padding.left = (paddingLeft + maxMargin) - (maxMargin * 2 + minMargin - horizontalFreeSpaceSize) / 2;
            padding.right = (paddingRight + maxMargin) - (minMargin + maxMargin * 2 - horizontalFreeSpaceSize) / 2;
        }
        else {
            padding.left = paddingLeft + maxMargin;
            padding.right = paddingRight + maxMargin;
        }

        return padding;
    }

    /**
     * A fixed 20 on every side, in raw units; unlike the margins, it is not converted from dp.
     */
    private void applyDefaultPadding(Map map) {
        map.setPadding(20,20,20,20);
    }

    /**
     * Other vendors get the padding on the map at once. On Google, the values are only stored, and
     * the map is kept at 20 until applyCameraUpdate uses them for an animation.
     */
    private void setPadding(Map map, int left, int top, int right, int bottom) {
        if (map.getMapVendor() != MapVendor.GOOGLE) {
            map.setPadding(left, top, right, bottom);
        }
        else {
            padding.left = left;
            padding.top = top;
            padding.right = right;
            padding.bottom = bottom;
            applyDefaultPadding(map);
        }
    }

    /**
     * Receives null whenever no icon could be produced.
     */
    public interface ParseBitmapDescriptorListener {
        void onParsed(BitmapDescriptor bitmapDescriptor);
    }

    /**
     * The click listener captures the key, so each tap sends this marker's id to every bound
     * callback. A later marker with the same key replaces the earlier one in the table.
     */
    private void addMarker(Map map, MarkerElement element) {
        final String key = element.key;
        Marker marker = map.addMarkerWithOptions(key, element.options);
        marker.setOnMarkerClickListener(new Map.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                List<CallbackFunction> callbacks = markerTapCallbacks;
                for (CallbackFunction callback : callbacks) {
                    callback.invoke(key);
                }
                return false;
            }
        });
        markersById.put(key, marker);
    }

    /**
     * The name is used as the map group key. It is appended even if already present, so removal
     * would run once per occurrence.
     */
    private void addPolygon(Map map, PolygonElement element){
        map.addPolygonToGroup(element.key,element.options );
        polygonIds.add(element.key);
    }
    private void addPolyline(Map map,String id, LineOptions options) {
        map.addLineToGroup(id, options);
        polylinesById.put(id,options);
    }

    /**
     * Fires for every camera change, including this bridge's own animations, and calls each
     * callback with no arguments.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        for (CallbackFunction callback : regionChangeCallbacks) {
            callback.invoke();
        }
    }

    /**
     * Callbacks accumulate with no deduplication; binding the same callback twice makes it fire
     * twice per tap.
     */
    public void bindMarkerTap(CallbackFunction callback) {
        LogUtil.info(TAG + " bindMarkerTap");
        markerTapCallbacks.add(callback);
    }

    /**
     * Region callbacks also accumulate and are invoked from onCameraChange.
     */
    public void bindRegionChange(CallbackFunction callback) {
        LogUtil.info(TAG + " bindRegionChange");
        regionChangeCallbacks.add(callback);
    }

    /**
     * Does nothing, not even resetting the cached values, when there is no map.
     */
    public void clearMap() {
        LogUtil.info(TAG + " clearMap");
        Map map = AmmoxBizService.getMapService().getMap();
        if (map == null) {
            return;
        }

        removePolylines(map);
        removeMarkers(map);
        removePolygons(map);

        // After the reset, a later call that includes a layer redraws it, because the new string
        // differs from "".
        showLocationValue = "";
        polygonsValue = "";
        markersValue = "";
        polylinesValue = "";
    }

    /**
     * Reads the cached location instead of requesting a new fix, and answers with a JSON object
     * holding latitude and longitude.
     */
    public void getCurrentCoordinate(CallbackFunction callback){
        LogUtil.info(TAG + " getCurrentCoordinate");
        LocationInfo currentLocation = AmmoxBizService.getLocService().getCacheLocationInfo();
        JSONObject result = new JSONObject();
        JSONUtil.put(result,"latitude", currentLocation.latitude);
        JSONUtil.put(result,"longitude", currentLocation.longitude);
        callback.invoke(result);
    }

    /**
     * Replays the last properties without a callback. Because the cached layer strings still
     * match, only the touch flag, padding and camera are applied again unless clearMap ran in
     * between.
     */
    public void restoreMap() {
        LogUtil.info(TAG + " restoreMap");
        if (mapProperties == null) {
            return;
        }
        setMapProperties(mapProperties, null);
    }

    /**
     * disTouch goes to the container before the map check, so it takes effect even when no map
     * exists. The properties are remembered only when a map is present.
     */
    public void setMapProperties(JSONObject properties, CallbackFunction resultCallback){
        LogUtil.info(TAG + " setMapProperties: " + properties);

        boolean disTouch = properties.optBoolean("disTouch", false);
        webView.getContainer().setMapInterceptFrameLayout(disTouch);

        Map map = AmmoxBizService.getMapService().getMap();
        if (map == null) {
            return;
        }

        mapProperties = properties;

        double latitude = properties.optDouble("latitude", 0);
        double longitude = properties.optDouble("longitude", 0);
        LatLng center = null;
        // A center exists only when both coordinates are positive. A value of zero, a negative
        // value or a missing value means no center.
        if (latitude > 0 && longitude > 0) {
            center = new LatLng(latitude, longitude);
        }

        // The zoom used for the center when there are no bounds; it defaults to 17.
        double scale = properties.optDouble("scale", 17);

        LatLngBounds bounds = null;
        // Points lacking either coordinate are skipped, using MAX_VALUE as the "missing" mark.
        // Bounds are built only if at least one point is valid.
        if (properties.has("include-points")) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            JSONArray points = properties.optJSONArray("include-points");
            boolean valid = false;
            for (int i = 0; i < points.length(); i++) {
                JSONObject pointObject = points.optJSONObject(i);
                double pointLatitude = pointObject.optDouble("latitude", Double.MAX_VALUE);
                double pointLongitude = pointObject.optDouble("longitude", Double.MAX_VALUE);
                if (pointLatitude != Double.MAX_VALUE && pointLongitude != Double.MAX_VALUE) {
                    builder.include(new LatLng(pointLatitude, pointLongitude));
                    valid = true;
                }
            }

            if (valid) {

                if (center != null) {
                    // 以center为中心, 把边界点的对称点也包含进来
                    LatLngBounds tempBounds = builder.build();
                    LatLng southwest = tempBounds.southwest;
                    LatLng northeast = tempBounds.northeast;

                    LatLng point1 = MapUtil.symmetricPoint(southwest, center);
                    LatLng point2 = MapUtil.symmetricPoint(northeast, center);

                    // The new box takes the min and max over the original corners and their mirror
                    // images, so it covers both.
                    double newSouthwestLatitude = MapUtil.min(southwest.latitude, point1.latitude, northeast.latitude, point2.latitude);
                    double newSouthwestLongitude = MapUtil.min(southwest.longitude, point1.longitude, northeast.longitude, point2.longitude);

                    double newNortheastLatitude = MapUtil.max(southwest.latitude, point1.latitude, northeast.latitude, point2.latitude);
                    double newNortheastLongitude = MapUtil.max(southwest.longitude, point1.longitude, northeast.longitude, point2.longitude);

                    LatLng southwest1 = new LatLng(newSouthwestLatitude, newSouthwestLongitude);
                    LatLng northeast1 = new LatLng(newNortheastLatitude, newNortheastLongitude);
                    bounds = new LatLngBounds(southwest1, northeast1);

                }
                else {
                    bounds = builder.build();
                    // Without a center, the box is widened by 0.001 degrees of latitude at each
                    // edge. Longitude is left as is.
                    bounds = new LatLngBounds(new LatLng(bounds.southwest.latitude - 0.001, bounds.southwest.longitude),
                            new LatLng(bounds.northeast.latitude + 0.001, bounds.northeast.longitude));
                }

            }
        }

        // Each edge is baseInset plus the page inset converted from dp. For example, at density 2,
        // an inset top of 50 gives 20 + 100 = 120 px.
        int paddingLeft = baseInset;
        int paddingTop = baseInset;
        int paddingRight = baseInset;
        int paddingBottom = baseInset;
        if (properties.has("insets")) {
            JSONObject insets = properties.optJSONObject("insets");
            paddingTop += PixUtil.dp2px(context, insets.optInt("top", 0));
            paddingLeft +=  PixUtil.dp2px(context, insets.optInt("left", 0));
            paddingBottom += PixUtil.dp2px(context, insets.optInt("bottom", 0));
            paddingRight += PixUtil.dp2px(context, insets.optInt("right", 0));
        }

        // 设置固定的padding
        setPadding(map,paddingLeft,paddingTop,paddingRight,paddingBottom);

        // Bounds take priority over the center. Their padding is first widened by
        // computeOptimalPadding.
        if (bounds != null) {
            MapOptimalStatusOptions.Padding defaultPadding = createPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
            MapOptimalStatusOptions.Padding optimalPadding = computeOptimalPadding(defaultPadding);
            String defaultPaddingText = "defaultPadding: " + defaultPadding;
            String optimalPaddingText = "padding: " + optimalPadding;
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds,optimalPadding.left, optimalPadding.right, optimalPadding.top,optimalPadding.bottom);
            applyCameraUpdate(map,cameraUpdate);
        }
        else if (center != null) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(center, (float)scale);
            applyCameraUpdate(map, cameraUpdate);
        }

        // optString turns a boolean into "true" or "false" and a missing key into "". The location
        // dot is toggled only when that text changes.
        String showLocation = properties.optString("show-location");
        if (!TextUtils.equals(showLocation, showLocationValue)) {
            showLocationValue = showLocation;
            boolean showLocationBool = properties.optBoolean("show-location", false);
            AmmoxBizService.getMapService().getMyLocation().show(showLocationBool);
        }

        // The whole polygons array is compared as text. Any change removes every polygon this
        // bridge drew and then rebuilds them all.
        String polygonsValue = properties.optString("polygons");
        if (!TextUtils.equals(polygonsValue, this.polygonsValue)) {
            this.polygonsValue = polygonsValue;
            removePolygons(map);

            if (properties.has("polygons")) {
                List<PolygonElement> polygonElements = new ArrayList<>();
                JSONArray polygons = properties.optJSONArray("polygons");

                for (int i = 0; i < polygons.length(); i++) {
                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.visible(true);

                    try {
                        JSONObject p = polygons.getJSONObject(i);
                        String key = p.optString("name");
                        double strokeWidth = p.optDouble("strokeWidth", -1);
                        JSONArray points = p.optJSONArray("points");
                        // A polygon needs a name, a strokeWidth and a points array; otherwise it
                        // is skipped.
                        if (points == null || strokeWidth == -1 || TextUtils.isEmpty(key)) {
                            continue;
                        }

                        String fillColor = p.optString("fillColor");
                        if (!TextUtils.isEmpty(fillColor)) {
                            polygonOptions.fillColor(Color.parseColor(fillColor));
                        }
                        String strokeColor = p.optString("strokeColor");
                        if (!TextUtils.isEmpty(strokeColor)) {
                            polygonOptions.strokeColor(Color.parseColor(strokeColor));
                        }
                        // The stroke width is given in dp and converted to pixels, and zIndex
                        // defaults to 0.
                        polygonOptions.setStrokeWidth(PixUtil.dp2px(context,(float) strokeWidth));
                        polygonOptions.zIndex(p.optInt("zIndex", 0));
                        for (int j = 0; j < points.length(); j++) {
                            JSONObject point = points.optJSONObject(j);
                            double pointLatitude = point.optDouble("latitude", Double.MAX_VALUE);
                            double pointLongitude = point.optDouble("longitude", Double.MAX_VALUE);
                            // Vertices without both coordinates are dropped, and the rest of the
                            // polygon is kept.
                            if (pointLatitude != Double.MAX_VALUE && pointLongitude != Double.MAX_VALUE) {
                                polygonOptions.add(new LatLng(pointLatitude, pointLongitude));
                            }
                        }

                        PolygonElement polygonElement = new PolygonElement(key, polygonOptions);
                        polygonElements.add(polygonElement);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Polygons are added only after every entry has been parsed.
                for (PolygonElement element : polygonElements) {
                    addPolygon(map, element);
                }
            }

        }

        // Markers are rebuilt on any change to the array. Each marker needs an id, an iconPath and
        // both coordinates.
        String markersValue = properties.optString("markers");
        if (!TextUtils.equals(markersValue, this.markersValue)) {
            this.markersValue = markersValue;
            removeMarkers(map);
            if (properties.has("markers")) {
                JSONArray markers = properties.optJSONArray("markers");

                for (int i = 0; i < markers.length(); i++) {
                    JSONObject markerObject = markers.optJSONObject(i);
                    final String key = markerObject.optString("id");
                    final double markerLatitude = markerObject.optDouble("latitude", Double.MAX_VALUE);
                    final double markerLongitude = markerObject.optDouble("longitude", Double.MAX_VALUE);
                    final String iconPath = markerObject.optString("iconPath", "");
                    // An angle of -1, which is also the value when the key is missing, leaves the
                    // rotation unset.
                    final double angle = markerObject.optDouble("angle", -1);

                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(iconPath) || markerLatitude == Double.MAX_VALUE || markerLongitude == Double.MAX_VALUE) {
                        continue;
                    }

                    // The map is captured here because the icon may resolve later in a download
                    // callback.
                    final Map targetMap = map;

                    loadBitmapDescriptor(iconPath, new ParseBitmapDescriptorListener() {
                        @Override
                        public void onParsed(BitmapDescriptor bitmapDescriptor) {

                            if (bitmapDescriptor == null) {
                                return;
                            }

                            MarkerOptions markerOptions = new MarkerOptions().icon(bitmapDescriptor).setPosition(new LatLng(markerLatitude, markerLongitude));

                            if (angle != -1) {
                                markerOptions.rotation((float)angle);
                            }

                            MarkerElement markerElement = new MarkerElement(key, markerOptions);
                            addMarker(targetMap, markerElement);
                        }
                    });
                }
            }
        }

        // A polylines value that is not an array ends the method here; this is harmless only
        // because this is the last step.
        String polylinesValue = properties.optString("polylines");
        if (!TextUtils.equals(polylinesValue, this.polylinesValue)) {
            this.polylinesValue = polylinesValue;
            removePolylines(map);


            if (properties.has("polylines")) {
                JSONArray polylines = properties.optJSONArray("polylines");
                if (polylines == null) {
                    return;
                }

                for (int i = 0; i < polylines.length(); i++) {
                    JSONObject polyline = polylines.optJSONObject(i);
                    JSONArray points = polyline.optJSONArray("points");
                    List<LatLng> ponitList = new ArrayList<>();

                    if (points != null) {
                        for (int j = 0; j < points.length(); j++) {
                            JSONObject point = points.optJSONObject(j);
                            double polylineLatitude = point.optDouble("latitude", Double.MAX_VALUE);
                            double polylineLongitude = point.optDouble("longitude", Double.MAX_VALUE);
                            if (polylineLatitude != Double.MAX_VALUE && polylineLongitude != Double.MAX_VALUE) {
                                ponitList.add(new LatLng(polylineLatitude, polylineLongitude));
                            }
                        }
                    }

                    // Lines with no valid points are skipped.
                    if (CollectionUtil.isEmpty(ponitList)) {
                        continue;
                    }
                    LineOptions lineOptions = new LineOptions();
                    lineOptions.points(ponitList);

                    // A color of -1 keeps the line's default color.
                    int color = polyline.optInt("color", -1);
                    if (color != -1) {
                        lineOptions.color(color);
                    }

                    // Width is given in dp, defaulting to 10, and is converted to pixels.
                    float width = (float)polyline.optDouble("width", 10.0);
                    lineOptions.width(PixUtil.dp2px(context, width));

                    // 2: 虚线, 0: 实线
                    if (polyline.optInt("dottedLine", 0) != 0) {
                        lineOptions.lineStyle(2);
                    }
                    else {
                        lineOptions.lineStyle(0);
                    }

                    // The arrow is drawn when arrowLine is non-zero.
                    lineOptions.arrow(polyline.optInt("arrowLine", 0) != 0);
                    lineOptions.lineJoinType(1);

                    // A line without an id is built but never added, so it is neither drawn nor
                    // tracked.
                    String key = polyline.optString("id", "");
                    if (!TextUtils.isEmpty(key)) {
                        addPolyline(map,key,lineOptions);
                    }

                }
            }
        }

    }
}
