/*
 * Controls a passenger-side Google Map. It keeps a car marker that follows GPS updates with rotate
 * and move animations, fetches a route plan over the network, draws route, track and segment
 * polylines, decodes order routes with traffic into a PassengerRoute, and fits the camera to route
 * points. GPS updates enter through updateCarLocation, which creates the marker on first use,
 * animates it on later calls, then may zoom. requestRoute stores the callback, builds a Wire
 * request and runs DirectionsFetcher, which posts in the background and reports back on the main
 * thread. Most map work needs setMap first, and without a map, location updates and zooms return
 * early.
 */
package com.didi.map.google;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.map.google.model.GpsLocation;
import com.didi.map.google.model.PassengerRoute;
import com.didi.map.google.model.PassengerTrafficItem;
import com.didi.map.google.model.RoutePlanWrapper;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didi.map.sdk.proto.passenger.TrafficItem;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didichuxing.mapprotolib.routeplan.RoutePlanReq;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

public class DidiPassengerNavigationer {

    private GoogleMap map;
    private Polyline trackPolyline;
    private LatLng orderStartPosition;// 订单 起点 ;
    public long lastUpdateTime;// 更新时间 给UI
    private ValueAnimator rotateAnimator;
    private ValueAnimator translateAnimator;

    private boolean navOverlayVisible = true;
    private boolean rotationEnabled = false;
    private boolean carSmoothEnabled = false;
    private boolean useDefaultRes = true;

    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private boolean paddingApplied = false;
    private boolean autoZoom = true;
    private long carAnimateDuration = 4000;
    /**
     * Points fitted by zoomToRoute. They are set through setPoints, which zoomToNaviRoute2 calls
     * with the route.
     */
    private List<LatLng> routePoints = null;
    /**
     * Extra points for the camera bounds. zoomToRoute creates this list when it is null and
     * appends routePoints into it in place.
     */
    private List<LatLng> boundsPoints = null;
    private Handler handler = null;

    private int markerIndex;


    private PassengerRoute passengerRoute;

    private Marker carMarker;//司机
    private Marker startMarker;
    private MarkerOptions startMarkerOptions = null;
    private Polyline routePolyline;//全部路径

    private GpsLocation lastLocation;

    private List<LatLng> routeLatLngs = new ArrayList<LatLng>();
    private List<LatLng> polylinePoints = new ArrayList<LatLng>();
    /**
     * Point groups built by buildSegments, stored in the same order as the green polylines in
     * segmentPolylines.
     */
    public ArrayList<ArrayList<LatLng>> segments = new ArrayList<ArrayList<LatLng>>();
    public ArrayList<Polyline> segmentPolylines = new ArrayList<Polyline>();

    private long startTime = 0L;

    private BitmapDescriptor carMarkerIcon;
    private BitmapDescriptor startMarkerIcon;

    private IRoutePlanCallback routeCallback;
    private final Context context;

    /**
     * The handler is bound to the main looper. NetUtils is initialised with the context here,
     * before any DirectionsFetcher posts through it.
     */
    public DidiPassengerNavigationer(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        NetUtils.init(context);
    }

    public void setTrafficText(final String trafficText) {

    }

    /**
     * Lets ValueAnimator animate LatLng values for the car marker. Each frame is interpolated
     * along the great-circle path between the two positions, so fraction 0.5 gives the midpoint.
     */
    public class LatLngTypeEvaluator implements TypeEvaluator<LatLng> {
        private LatLngTypeEvaluator() {
        }

        @Override
        public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
            return SphericalUtil.interpolate(startValue, endValue, fraction);
        }
    }

    /**
     * The first call creates the car marker, centred on the position, with the given rotation and
     * the custom icon if one is set. Later calls animate the existing marker instead. The map must
     * be set.
     */
    private void showDefaultPosition(final LatLng position, final float rotationDegree) {
        log("navigationer showDefaultPosition");
        if (getCarMarker() == null) {
            log("navigationer showDefaultPosition1");
            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.rotation(rotationDegree);
            if (carMarkerIcon != null) {
                markerOptions.icon(carMarkerIcon);
            }
            markerOptions.position(new LatLng(position.latitude, position.longitude));
            carMarker = map.addMarker(markerOptions);
        } else {
            log("navigationer showDefaultPosition2");
            animateCar(position, rotationDegree);
        }
    }

    private void animateCar(final LatLng position, final float rotationDegree) {

        // Rotation is compared exactly, so any difference, however small, runs a rotation whose
        // end starts the move: the car turns first and then moves. An equal rotation moves the car
        // straight away.
        if (rotationDegree != carMarker.getRotation()) {
            animateRotation(rotationDegree, position);
        } else {
            translateCar(position);
        }
    }

    /**
     * Static accessors that the animator listeners and DirectionsFetcher use to reach this
     * instance's marker, movement and callback.
     */
    public static Marker getCarMarkerFor(DidiPassengerNavigationer navigationer) {
        return navigationer.getCarMarker();
    }

    public static void moveCarTo(DidiPassengerNavigationer navigationer, LatLng position) {
        navigationer.translateCar(position);
    }

    public static IRoutePlanCallback getRouteCallback(DidiPassengerNavigationer pas) {
        return pas.routeCallback;
    }

    // 旋转司机图标
    private void startRotateAnimation(float rotationDegree, final LatLng position) {

        // The end angle comes from the bearing between the marker's current position and the
        // target, passed through RenderAnimUtils. The rotationDegree argument is not read here.
        float previousRotation = carMarker.getRotation();
        float endRotation = RenderAnimUtils.closestAngle(previousRotation,
                RenderAnimUtils.getBearing(carMarker.getPosition(), position));
        float distance = RenderAnimUtils.angleBetween(previousRotation, endRotation);
        // Duration is 4 ms per whole degree turned. For example, a 90.7 degree turn truncates to
        // 90 and lasts 360 ms.
        float duration = (int) (Math.abs(distance)) * 4;
        // The animator is only built here; animateRotation starts it.
        rotateAnimator = ValueAnimator.ofFloat(previousRotation, endRotation);
        rotateAnimator.setDuration((long) duration);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float rotation = (float) animation.getAnimatedValue();

                if (getCarMarkerFor(DidiPassengerNavigationer.this) != null) {
                    getCarMarkerFor(DidiPassengerNavigationer.this).setRotation(rotation);
                }


            }
        });
        rotateAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the rotation finishes, and also when a running rotation is cancelled,
                // since ValueAnimator.cancel ends the animation. The move then heads to the
                // position captured for this rotation.
                moveCarTo(DidiPassengerNavigationer.this, position);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    private void startTranslateAnimation(final LatLng toPosition, final LatLng from) {

        // Starts from the given point, which translateCar passes as the marker's current position.
        // An interrupted move therefore resumes from wherever the car is drawn.
        translateAnimator = ValueAnimator.ofObject(
                new LatLngTypeEvaluator(),
                from,
                new LatLng(
                        toPosition.latitude,
                        toPosition.longitude));
        // Every move lasts carAnimateDuration (4000 ms unless set) regardless of the distance covered.
        long duration = carAnimateDuration;
        translateAnimator.setDuration(duration);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedValue() instanceof LatLng) {
                    final LatLng animatorLatLng = (LatLng) animation.getAnimatedValue();
                    getCarMarkerFor(DidiPassengerNavigationer.this).setPosition(animatorLatLng);

                }
            }
        });
        translateAnimator.start();
    }

    /**
     * A running rotation is cancelled and replaced. Only its update listeners are removed first,
     * so its end listener still fires on cancel and begins a move toward the older position before
     * the new rotation starts.
     */
    private void animateRotation(final float rotationDegree, final LatLng position) {
        String carmove_tag = getClass().getSimpleName() + "  doRotateAnimator  = " + carMarker.getRotation() + " and  " + rotationDegree;
        if (rotateAnimator == null) {
            startRotateAnimation(rotationDegree, position);
            rotateAnimator.start();
            String carmove_tag1 = getClass().getSimpleName() + "  doRotateAnimator 1 =";

        } else {
            String carmove_tag1 = getClass().getSimpleName() + "  doRotateAnimator 2 = " + rotateAnimator.isStarted();
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
            startRotateAnimation(rotationDegree, position);
            rotateAnimator.start();

        }
    }

    /**
     * 平移司机位置
     *
     * @param position
     */
    private void translateCar(LatLng position) {

        // The start point is read from the marker, which may be mid-move. An unchanged position
        // returns without touching any running animation.
        LatLng driverPosition = carMarker.getPosition();
        String carmove_tag = getClass().getSimpleName() + "  doTranslateAnimator  " + new LatLng(driverPosition.latitude, driverPosition.longitude) + " , driver = " + new LatLng(position.latitude, position.longitude);
        if (driverPosition.equals(position)) {
            return;
        }

        // Any earlier move is cancelled before the new one starts, so only one translation drives
        // the marker at a time.
        if (translateAnimator == null) {
            startTranslateAnimation(position, driverPosition);
            String carmove_tag1 = getClass().getSimpleName() + "  doTranslateAnimator 1";
        } else {
            String carmove_tag1 = getClass().getSimpleName() + "  doTranslateAnimator 2 = " + translateAnimator.isStarted();
            translateAnimator.cancel();
            translateAnimator = null;
            startTranslateAnimation(position, driverPosition);

        }


    }

    /**
     * Decodes the first route in the plan, keeps copies in routeLatLngs and polylinePoints, and
     * draws them as a dark 6 px polyline. It adds a flat start marker at the first point when a
     * start icon is set, then fits the camera to the route.
     */
    private void drawRoute(RoutePlanRes plan) {
        List<LatLng> points = extractRoutePoints(plan);
        routeLatLngs.clear();
        polylinePoints.clear();
        routeLatLngs.addAll(points);
        polylinePoints.addAll(points);
        PolylineOptions pathOptions = new PolylineOptions().color(Color.parseColor("#262B2E")).width(6f).clickable(false).addAll(polylinePoints);
        routePolyline = map.addPolyline(pathOptions);
        if (null != startMarkerIcon && null != map && routeLatLngs.size() > 0
                && null != routeLatLngs.get(0)) {
            startMarkerOptions = new MarkerOptions().position(
                    routeLatLngs.get(0)).anchor(0.5f, 0.5f).flat(true)
                    .icon(startMarkerIcon);
            startMarker = map.addMarker(startMarkerOptions);
        }
        zoomToNaviRoute2(routeLatLngs);
    }

    /**
     * 将DiffGeoPoint按历史逻辑转化为List<LatLng>轨迹点列表
     *
     * @param plan
     * @return LatLng列表
     */
    private List<LatLng> extractRoutePoints(RoutePlanRes plan) {
        // Only routeGeos[0] is decoded. A null plan or an empty routeGeos gives an empty list.
        List<LatLng> points = new ArrayList<LatLng>();
        if (plan != null) {
            if (plan.routeGeos != null && plan.routeGeos.size() > 0) {
                points = BizUtil.decodeDiffPoints(plan.routeGeos.get(0));
            }
        }
        return points;
    }

    /**
     * Coordinates are narrowed to float for DoublePoint, which keeps roughly seven significant
     * digits. A null point leaves that field unset. The result is the Wire-encoded RoutePlanReq.
     */
    private byte[] buildRoutePlanRequestBytes(LatLng startPoint, LatLng endPoint, final String token, String phoneNumber) {
        String carmove_tag = getClass().getSimpleName() + " getRoutePlanReqBytes";
        RoutePlanReq.Builder routePalnReqBuilder = new RoutePlanReq.Builder().token(token)
                .phoneNum(phoneNumber);
        if (null != startPoint) {
            DoublePoint startPointDoublePoint =
                    new DoublePoint.Builder().lat((float) startPoint.latitude).lng((float) startPoint.longitude).build();
            routePalnReqBuilder = routePalnReqBuilder.startPoint(startPointDoublePoint);
        }
        if (null != endPoint) {
            DoublePoint endPointDoublePoint =
                    new DoublePoint.Builder()
                            .lat(Float.valueOf((float) endPoint.latitude))
                            .lng(Float.valueOf((float) endPoint.longitude))
                            .build();
            routePalnReqBuilder = routePalnReqBuilder.endPoint(endPointDoublePoint);
        }
        RoutePlanReq plan = routePalnReqBuilder.build();
        return plan.toByteArray();
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setCarMarkerIcon(final BitmapDescriptor carDescriptor) {
        log("navigationer setCarMarkerBitmap");
        this.carMarkerIcon = carDescriptor;
    }


    public void setCarSmoothEnabled(boolean enabled) {

        log("navigationer setCarSmoothEnable boSmoothCar :" + enabled);
        this.carSmoothEnabled = enabled;
    }

    public void setStartMarkerIcon(final BitmapDescriptor startDescriptor) {
        this.startMarkerIcon = startDescriptor;
    }

    public void setMap(final GoogleMap googleMap) {
        this.map = googleMap;
    }


    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setNavOverlayVisible(boolean visible) {
        log("navigationer setNavOverlayVisible visible:" + visible);
        if (visible == this.navOverlayVisible) {
            return;
        }
        this.navOverlayVisible = visible;
    }


    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }


    /**
     * Once called, zoomToRoute applies these paddings to the map and adds no bounds padding
     * instead of 300.
     */
    public void setPadding(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        this.paddingLeft = padding_left;
        this.paddingTop = padding_top;
        this.paddingRight = padding_right;
        this.paddingBottom = padding_bottom;
        this.paddingApplied = true;
    }

    public void setAutoZoom(boolean autoZoom) {
        this.autoZoom = autoZoom;
    }

    public void setOrderStartPosition(LatLng orderPosition) {
        log("navigationer setOrderStartPosition");
        this.orderStartPosition = orderPosition;
    }

    /**
     * Replaces both lists by reference. Passing null for boundsPoints makes zoomToRoute start a
     * fresh list.
     */
    public void setPoints(List<LatLng> points, List<LatLng> boundsPoints) {
        this.routePoints = points;
        this.boundsPoints = boundsPoints;
    }


    /**
     * 解析订单路线及路况
     */
    public boolean parseOrderRoute(MapPassengeOrderRouteRes res) {
        // Returns false and keeps the previous passengerRoute when there are no deltas or the
        // delta lists differ in length. Because at least one delta is required, a route decoded
        // here has two or more points.
        DiffGeoPoints routePoints = res.routePoints;
        if (routePoints == null || routePoints.dlats.size() <= 0 || routePoints.dlats.size() != routePoints.dlngs.size()) {
            return false;
        }
        ArrayList<LatLng> route_geos = new ArrayList<LatLng>();

        // Same decoding as BizUtil.decodeDiffPoints: the base and every running sum are divided by
        // 100000, and each delta is divided by 100.
        double deBase_lat = routePoints.base.lat.floatValue();
        double deBase_lng = routePoints.base.lng.floatValue();
        route_geos.add(new LatLng(deBase_lat / 100000.0,
                deBase_lng / 100000.0));
        for (int i = 0; i < routePoints.dlats.size(); i++) {
            deBase_lat += routePoints.dlats.get(i) / 100.0;
            deBase_lng += routePoints.dlngs.get(i) / 100.0;
            route_geos.add(new LatLng(deBase_lat / 100000.0, deBase_lng / 100000.0));
        }
        List<TrafficItem> trafficItems = res.traffic;
        ArrayList<PassengerTrafficItem> trafficList = new ArrayList<PassengerTrafficItem>();

        if (trafficItems != null && !trafficItems.isEmpty()) {

            for (TrafficItem item : trafficItems) {
                PassengerTrafficItem trafficItem = new PassengerTrafficItem();
                trafficItem.status = item.status;
                trafficItem.startIndex = item.startIndex;
                trafficItem.endIndex = item.endIndex;
                // Traffic endpoints are copied as given, without the 100000 scaling applied to
                // route points.
                trafficItem.startPoint = new LatLng(item.startPoint.lat.floatValue(),
                        item.startPoint.lng.floatValue());
                trafficItem.endPoint = new LatLng(item.endPoint.lat.floatValue(),
                        item.endPoint.lng.floatValue());

                trafficList.add(trafficItem);
            }
        }

        PassengerRoute pr = new PassengerRoute();
        pr.points = route_geos;
        pr.routeId = Long.toString(res.routeId.longValue());
        pr.eta = res.eta;
        pr.trafficItems = trafficList;
        // Assigned only after decoding completes, so the getters see either the old route or the
        // new one.
        passengerRoute = pr;
        return true;
    }


    public void setUseDefaultRes(boolean bodefault) {
        log("navigationer setUseDefaultRes bodefault :" + bodefault);
        if (bodefault == this.useDefaultRes) {
            return;
        }
        this.useDefaultRes = bodefault;
    }

    /**
     * Draws the driver's track, replacing the one drawn before; an empty track only clears it.
     */
    public void showTrackPoints(ArrayList<LatLng> trackPoints) {
        // The old track is removed first, so a call with fewer than two points, or with no map,
        // leaves no track drawn.
        if (trackPolyline != null) {
            trackPolyline.remove();
            trackPolyline = null;
        }
        if (map == null || trackPoints == null || trackPoints.size() < 2) {
            return;
        }
        trackPolyline = map.addPolyline(new PolylineOptions().color(Color.GRAY).width(12f).clickable(false).addAll(trackPoints));
    }

    /**
     * 绘制拥堵路段
     *
     * @param route_geos
     */
    public void buildSegments(ArrayList<LatLng> route_geos) {
        // Null or empty input leaves segments and their polylines unchanged.
        if (route_geos != null && !route_geos.isEmpty()) {
            segments.clear();
            ArrayList<LatLng> segment = new ArrayList<LatLng>();
            // A segment normally closes at 12 points. At that limit, a point equal to the previous
            // one raises the limit by 1, and a point equal to the next one raises it by 2, so
            // repeated points stay together. Otherwise the segment is stored and the point opens
            // the next one.
            int jamCnt = 12;
            for (int i = 0; i < route_geos.size(); i++) {
                LatLng latLng = route_geos.get(i);
                if (segment.size() == jamCnt) {
                    if (latLng.equals(route_geos.get(i - 1))) {
                        jamCnt += 1;
                        segment.add(latLng);
                    } else if (i + 1 < route_geos.size()
                            && latLng.equals(route_geos.get(i + 1))) {
                        jamCnt += 2;
                        segment.add(latLng);
                    } else {
                        // With 13 distinct points, the first segment holds points 0 to 11 and the
                        // second holds only point 12. Segments share no point, so neighbouring
                        // polylines do not touch.
                        segments.add(segment);
                        segment = new ArrayList<LatLng>();
                        jamCnt = 12;
                        segment.add(latLng);
                    }
                } else {
                    segment.add(latLng);
                }
            }
            if (!segment.isEmpty()) {
                segments.add(segment);
            }

            // Polylines from the previous call are removed before new ones are added, so only the
            // latest segmentation is shown.
            if (!segmentPolylines.isEmpty()) {
                for (Polyline segmentPolyline : segmentPolylines) {
                    segmentPolyline.remove();
                }
                segmentPolylines.clear();
            }
            for (ArrayList<LatLng> segment1 : segments) {
                PolylineOptions pathOptions = new PolylineOptions().color(Color.GREEN).width(23f).clickable(false).addAll(segment1);
                // The map must already be set here.
                segmentPolylines.add(map.addPolyline(pathOptions));
            }
        }
    }


    /**
     * Fits the camera to route_geos alone. boundsPoints is reset to null, so earlier bounds points
     * are dropped.
     */
    public void zoomToNaviRoute2(List<LatLng> route_geos) {
        log("zoomToNaviRoute(points, mapElements)");
        setPoints(route_geos, null);
        zoomToRoute(true);
    }

    /**
     * 地图展示最佳视野
     */
    public void zoomToRoute(boolean withTraffic) {
        if (map == null) {
            log("handleZoomToRoute");
            return;
        }

        // Route points are appended to boundsPoints itself. Repeated calls without setPoints add
        // the same points again, which leaves the fitted bounds the same.
        if (boundsPoints == null) {
            boundsPoints = new ArrayList<LatLng>();
        }
        LatLngBounds.Builder build = null;

        if (routePoints != null && !routePoints.isEmpty()) {
            for (LatLng routePoint : routePoints) {
                boundsPoints.add(routePoint);
            }
        }
        // Fewer than two points means no camera move.
        if (boundsPoints.size() > 1) {
            build = LatLngBounds.builder();
            int index = 0;
            for (LatLng p : boundsPoints) {
                // With exactly three bounds points, the first one is skipped, so [A, B, C] fits
                // only B and C.
                if (boundsPoints.size() == 3 && index == 0) {
                    index++;
                    continue;
                }
                LatLng newP = new LatLng(p.latitude, p.longitude);
                build.include(newP);
                index++;
            }

            if (build != null) {
                // Uses the padding from setPadding when set, else 300 px padding. A bounds update
                // with padding must not be applied before the map has been laid out.
                if (paddingApplied) {
                    map.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
                map.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(build.build(), paddingApplied ? 0 : 300));
            }
        }


    }

    /**
     * Posts the request body, decodes the Wire response, and reports it through the callback that
     * was current when the task was created.
     */
    public class DirectionsFetcher extends AsyncTask<byte[], Integer, RoutePlanRes> {

        private final IRoutePlanCallback callback = routeCallback;

        private DirectionsFetcher() {
        }

        @Override
        public RoutePlanRes doInBackground(byte[]... params) {
            RoutePlanRes plan = null;
            // A network or parse failure is printed and leaves plan null, and a null reply from
            // post also gives null. The callback still receives a RoutePlanWrapper around null.
            try {
                byte[] data = null;

                byte[] body = params[0];
                data = NetUtils.post(DidiSCTXUrls.routePlanUrlDefault, body);
                if (data != null) {
                    plan = new Wire().parseFrom(data, RoutePlanRes.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return plan;
        }

        @Override
        public void onPostExecute(final RoutePlanRes route) {
            // The callback was captured when this task was created, so a later requestRoute does
            // not receive this result.
            if (callback != null) {
                callback.onResult(new RoutePlanWrapper(route), "");
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Reads the instance's current routeCallback, not the captured field. The two differ
            // only if requestRoute ran again before this task started.
            if (getRouteCallback(DidiPassengerNavigationer.this) != null) {
                getRouteCallback(DidiPassengerNavigationer.this).onStart();
            }
        }
    }

    /***
     * 获取路线规划
     *
     * @param startPoint
     * @param endPoint
     * @param token
     * @param callback
     */
    public void requestRoute(LatLng startPoint, LatLng endPoint, final String token, String phoneNum, IRoutePlanCallback callback) {

        // Invalid input returns without calling the callback at all, neither onStart nor onResult.
        if (startPoint == null || endPoint == null || TextUtils.isEmpty(token)) {
            return;
        }

        // Stored before the task is created, so that DirectionsFetcher's field initializer
        // captures this callback.
        routeCallback = callback;
        byte[] body = buildRoutePlanRequestBytes(startPoint, endPoint, token, phoneNum);
        new DirectionsFetcher()
                .execute(body);
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public void setDebugMode(final boolean debugOn) {

    }

    public void setTag(final String currentTag) {

    }

    public void setTrafficEnabled(final boolean trafficOn) {

    }


    public void setAttachRouteCallback(final AttachRouteCallback router_callback) {

    }

    /**
     * Returns the last point of the parsed order route, or null before parseOrderRoute has
     * succeeded.
     */
    public LatLng getRouteEndPoint() {
        if (passengerRoute != null
                && passengerRoute.points != null && passengerRoute.points.size() > 0) {
            return passengerRoute.points.get(passengerRoute.points.size() - 1);
        }
        return null;
    }

    public LatLng getRouteStartPointIfValid() {
        LatLng routeStart = null;
        // Unlike getRouteStartPoint, this also requires passengerRoute.routeId to be non-empty.
        // parseOrderRoute sets it from routeId.
        if (passengerRoute != null && !TextUtils.isEmpty(passengerRoute.routeId) && passengerRoute.points != null) {
            if (passengerRoute.points.size() == 0) {
                return null;
            } else {
                routeStart = passengerRoute.points.get(0);
            }
        }
        return routeStart;
    }

    public LatLng getRouteStartPoint() {
        if (passengerRoute != null && passengerRoute.points != null && passengerRoute.points.size() > 0) {
            return passengerRoute.points.get(0);
        }
        return null;
    }

    public void log(String msg) {
        Utils.log(msg);
    }


    /**
     * Cancels both animators and removes the car marker and the segment polylines. The route
     * polyline, start marker and track polyline stay on the map, and the next updateCarLocation
     * creates a new car marker.
     */
    public void clear() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            // Nulling the animators makes the next rotation or move build a fresh animator instead
            // of cancelling one.
            rotateAnimator = null;
        }
        if (translateAnimator != null) {
            translateAnimator.cancel();
            translateAnimator = null;
        }

        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }
        if (!segmentPolylines.isEmpty()) {
            for (Polyline segmentPolyline : segmentPolylines) {
                segmentPolyline.remove();
            }
            segmentPolylines.clear();
        }
    }

    /**
     * Without a map, the location is dropped and lastLocation keeps its previous value. carStatus
     * and carStatusDesc are not read.
     */
    public void updateCarLocation(GpsLocation gpsLocation, int carStatus, String carStatusDesc) {
        if (gpsLocation == null) {
            return;
        }
        if (map != null) {
            lastLocation = gpsLocation;
            LatLng new_static_loc = new LatLng(
                    lastLocation.lat, lastLocation.lng);

            // The direction becomes the new marker's rotation, or is compared against the existing
            // marker's rotation to decide whether to turn first.
            showDefaultPosition(new_static_loc, lastLocation.direction);
            zoomToRouteIfConfigured();
        }
    }

    /**
     * 删除轨迹
     */
    public void removeRoutePolyline() {
        if (routePolyline != null) {
            routePolyline.remove();
        }
    }

    public void setMarkerIndex(int index) {
        this.markerIndex = index;
    }

    private void zoomToRouteIfConfigured() {
        // Zooms only when DidiSCTXConfig.zoomToRouteEnabled is true.
        if (!DidiSCTXConfig.zoomToRouteEnabled) {
            return;
        }
        zoomToRoute(false);
    }

    /**
     * Applies to moves started after this call; a move already running keeps its duration.
     */
    public void setCarAnimateDuration(int duration) {
        carAnimateDuration = duration;
    }
}
