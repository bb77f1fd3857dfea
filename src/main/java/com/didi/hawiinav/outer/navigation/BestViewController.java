/*
 * Positions the navigation map camera on each car-position update, choosing between a tilted
 * follow view and a flat overview. update() records the route plan and the car's route-point
 * indices, then updateBestView or updateOverviewView derives target, bearing, zoom, tilt and
 * vertical center offset from the attach result and the guidance data held by the
 * NavigationManager. Both hand these to moveCamera, which jumps, animates to a point or animates
 * along route points. State carried between calls (stage, last intersections, bind indices, zoom
 * and skew) makes each frame build on the one before. Padding and margin start at
 * Integer.MIN_VALUE as unset; until they are set, angle smoothing is skipped and the zoom
 * reservation ignores them.
 */
package com.didi.hawiinav.outer.navigation;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.hawaii.basic.NetConfig;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.log.HWThreadPool;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawiinav.camera.NavUtils2;
import com.didi.hawiinav.common.utils.ApolloHawaii;
import com.didi.hawiinav.common.utils.RouteUtils;
import com.didi.hawiinav.core.model.car.RouteGuidanceJniWrapper.IntersectionGuide;
import com.didi.map.alpha.maps.internal.MapManager;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Locator;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 *
 * 最佳View代码的简要说明
 *
 * 最佳View分为Overview和Navigation两种。
 * Overview下无视角倾斜（skew=0)，无偏移（centerOffset=0.5）
 *
 */
public final class BestViewController {

    /**
     * Map view that supplies the map, zoom, camera mode and navigating flag, and receives the zoom
     * chosen here.
     */
    @NonNull
    private final NavigationMapView host;
    /**
     * Source of the current and next guidance points and of the current route, whose point list is
     * the bound for the index checks below.
     */
    @NonNull
    private final NavigationManager naviData;
    // 上下左右四个padding，通过参数传入
    private final Rect padding = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    // 上下左右四个margin，通过参数传入，计算跟路的角度时需要用到
    private final Rect margin = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    /**
     * Route plan whose points drive along-route animation; replaced only when the route ID changes
     * and cleared by release().
     */
    private NavigationPlanDescriptor planDescriptor;

    // 当前使用的视角倾斜角和地图缩放等级
    private float skewAngle;
    /**
     * Zoom from the last animated update; it also gates the bearing override (only below 18) and
     * is the starting level passed to the map's zoom calculation.
     */
    private float zoomLevel;
    // 车头向上旋转角度
    private float currentAngle = 0f;
    // 是否在出入口匝道末端
    private boolean nearRamp = false;
    // 屏幕中心偏移量，0.0-1.0，表示偏移到0.0-1.0处
    private float centerOffset = 0.5f;
    /**
     * Cached result of computeCenterAngle in degrees; -1 means not yet computed.
     */
    private float cachedAngle = -1;
    /**
     * Target guide of the previous best-view update, compared by point to detect a new target and
     * reset centerOffset to 0.5.
     */
    private IntersectionGuide lastBestViewIntersection = null;
    /**
     * Debug panel drawn over the map view. setDividerMargin, updatePanel and removePanel do
     * nothing unless the enabled flag, read once from configuration when the class loads, is set;
     * buildPanel is reached only through updatePanel.
     */
    public static class DebugOverlay {
        private static boolean enabled = ApolloHawaii.isBestViewDebugEnabled();

        /**
         * Initializes the network config store that the OK and Clear buttons write to and clear.
         */
        public DebugOverlay() {
            NetConfig.init();
        }

        private ImageView divider; // 标记顶部偏移的分隔线
        /**
         * Top margin of the one-pixel divider, kept by the outer setters as padding.top plus
         * margin.top.
         */
        private int dividerMargin;
        /**
         * Set when the margin changes so that the next updatePanel reapplies it to an already
         * created divider.
         */
        private boolean needUpdate = true;
        private LinearLayout container;
        private TextView infoView;
        /**
         * Timestamp format for the last line of the info text, so each refresh shows when it
         * happened.
         */
        private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

        public void setDividerMargin(int margin) {
            if (!enabled) {
                return;
            }
            dividerMargin = margin;
            needUpdate = true;
        }

        /**
         * Adds a row with an input field and OK/Clear buttons to container, so container must
         * already exist; updatePanel calls this right after creating it. Everything is built only
         * once, guarded by buttonBar being null. OK fetches a config by the typed id, or by the
         * hint when the field is empty, and stores a non-empty body through NetConfig; Clear
         * removes the stored config.
         */
        public void buildPanel(FrameLayout view) {

            if (buttonBar == null) {
                buttonBar = new LinearLayout(view.getContext());
                LinearLayout.LayoutParams commonParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                buttonBar.setPadding(10, 10, 10, 10);
                buttonBar.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(buttonBar, commonParams);

                if (inputEdit == null) {
                    LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    editParams.weight = 1;
                    inputEdit = new EditText(view.getContext());
                    inputEdit.setTextSize(12);
                    inputEdit.setHint("192");
                    inputEdit.setGravity(Gravity.CENTER);
                    inputEdit.setTextColor(Color.parseColor("#5b5b5b"));
                    inputEdit.setHintTextColor(Color.parseColor("#5b5b5b"));
                    buttonBar.addView(inputEdit, editParams);
                }

                if (okButton == null) {
                    LinearLayout.LayoutParams bool = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    bool.gravity = Gravity.CENTER;
                    bool.weight = 1;
                    okButton = new TextView(view.getContext());
                    okButton.setText("OK");
                    okButton.setTextSize(12);
                    okButton.setGravity(Gravity.CENTER);
                    okButton.setTextColor(Color.parseColor("#5b5b5b"));
                    buttonBar.addView(okButton, bool);

                    clearButton = new TextView(view.getContext());
                    clearButton.setIncludeFontPadding(false);
                    clearButton.setText("Clear");
                    clearButton.setTextSize(12);
                    clearButton.setGravity(Gravity.CENTER);
                    clearButton.setTextColor(Color.parseColor("#5b5b5b"));
                    buttonBar.addView(clearButton, bool);
                }

                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (inputEdit == null) {
                            return;
                        }

                        // The request runs on a pool thread, off the UI thread; any exception is
                        // printed and swallowed, leaving the stored config unchanged.
                        HWThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    String inputJsonId = inputEdit.getText().toString();

                                    NetUtil.NetResponse response = NetUtil.doGet("http://203.0.113.10:8081/config?json_id=" + (TextUtils.isEmpty(inputJsonId) ? inputEdit.getHint().toString(): inputJsonId));
                                    if (response != null && response.bytResponse != null) {
                                        String content = new String(response.bytResponse);
                                        if (!TextUtils.isEmpty(content)) {
                                            NetConfig.setNetConfig(content);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    e.toString();
                                }
                            }
                        });
                    }
                });

                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NetConfig.removeConfig();
                    }
                });
            }
        }

        private LinearLayout buttonBar;
        private EditText inputEdit;
        private TextView okButton;
        private TextView clearButton;

        /**
         * Static accessor for the overlay's input field; null until buildPanel has run.
         */
        public static EditText getInputEdit(DebugOverlay overlay) {
            return overlay.inputEdit;
        }

        /**
         * On the first call it builds the panel: container placed 800 px from the top, a toast
         * shown once, and the input row added only when the test-URL switch is on. Every call then
         * rewrites the info text and creates or repositions the red divider line. Returns at once
         * when disabled or when view is null.
         */
        public void updatePanel(FrameLayout view, float zoom, float skew, float rotate, boolean nearRamp, boolean useAngle, float distanceToNext, float cp, boolean updateRampCar, float distanceFromLast) {
            if (!enabled) {
                return;
            }
            if (view == null) {
                return;
            }
            if (container == null) {
                container = new LinearLayout(view.getContext());
                FrameLayout.LayoutParams commonParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                commonParams.topMargin = 800;
                container.setOrientation(LinearLayout.VERTICAL);
                container.setBackgroundColor(Color.parseColor("#dcffffff"));
                // When the host package name contains the given substring, the panel is pinned to
                // the right edge instead of the left.
                if (view.getContext() != null && view.getContext().getPackageName() != null && view.getContext().getPackageName().contains("com.example.hawaii")) {
                    commonParams.gravity = Gravity.RIGHT;
                }

                view.addView(container, commonParams);
                Toast.makeText(view.getContext(), "开启最佳View调试模式", Toast.LENGTH_LONG).show();

                if (ApolloHawaii.isUseTestUrl()) {
                    buildPanel(view);
                }
            }

            if (infoView == null) {
                infoView = new TextView(view.getContext());
                LinearLayout.LayoutParams commonParams2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                infoView.setBackgroundColor(Color.parseColor("#dcffffff"));
                infoView.setPadding(5, 5, 5, 5);
                infoView.setTextSize(12);
                infoView.setTextColor(Color.parseColor("#5b5b5b"));
                container.addView(infoView, commonParams2);
            }

            if (infoView != null) {
                String info = String.format(Locale.CHINA, "level=%4.2f\nskew=%4.2f\nrotate=%4.2f\nramp=%s\nuseAngle=%s\ndisNext=%4.2f\ndisFromLast=%4.2f\noffsetX=%4.2f\nmoveCar=%s\n%s", zoom, skew, rotate, nearRamp, useAngle, distanceToNext, distanceFromLast, cp, updateRampCar, dateFormat.format(new Date(System.currentTimeMillis())));
                infoView.setText(info);
            }

            // The divider is created at the current margin; later margin changes are applied only
            // while needUpdate is set, after which the flag is cleared.
            if (divider == null) {
                divider = new ImageView(view.getContext());
                divider.setBackgroundColor(Color.RED);
                FrameLayout.LayoutParams div = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                div.topMargin = dividerMargin;
                view.addView(divider, div);
            } else {
                if (needUpdate) {
                    ViewGroup.LayoutParams params = divider.getLayoutParams();
                    if (params != null && params instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) params;
                        p.topMargin = dividerMargin;
                        params.height = 1;
                    }
                    divider.setLayoutParams(params);
                    needUpdate = false;
                }
            }
        }

        /**
         * Removes the info text and divider and drops their references; container and the button
         * row stay attached, so a later updatePanel adds a fresh info view to the same container.
         * With a null view only the references are dropped.
         */
        public void removePanel(FrameLayout view) {
            if (!enabled) {
                return;
            }
            if (view == null) {
                infoView = null;
                divider = null;
                return;
            }
            if (infoView != null) {
                container.removeView(infoView);
                infoView = null;
            }
            if (divider != null) {
                view.removeView(divider);
                divider = null;
            }
        }
    }
    /**
     * One overlay per controller; its divider margin follows setPadding and setMargin.
     */
    private final DebugOverlay debugOverlay = new DebugOverlay();

    /**
     * Driving phase chosen in updateBestView: 1 far from any turn, 2 between 100 and 200 before
     * the target, 3 under 100, 4 on a connecting ramp. resetStatus sets 3 in the constructor, so 0
     * is never used.
     */
    private int stage = 0;
    private static final int STAGE_TURN = 1;
    private static final int STAGE_PRE_TURN = 2;
    private static final int STAGE_ON_TURN = 3;
    private static final int STAGE_ON_RAMP = 4;

    /**
     * Route-point index the car was bound to at the end of the previous update(); together with
     * preBindIndex it brackets the points passed this frame.
     */
    private int lastBindIndex = 0;
    /**
     * Route-point index (attach offset) of the current frame, captured at the start of update().
     */
    private int preBindIndex;
    /**
     * Link index from the current frame's attach result; zero disables along-route animation.
     */
    private int shapeOffset;
    /**
     * Set when a new route ID arrives; the next animated move jumps the locator instead of
     * animating and then clears it.
     */
    private boolean routeChanged;
    /**
     * True when the current target's connect length exceeds 100; together with onRamp it lowers
     * the zoom by one level.
     */
    private boolean longRamp = false;
    /**
     * Previous distinct target guide; its coorIndex and shapeOffset are the origin for
     * disFromLast, and its actionLength widens the ramp and turn windows.
     */
    private IntersectionGuide lastIntersection;
    private IntersectionGuide currentIntersection;
    /**
     * Target point of the previous frame; non-null exactly when currentIntersection is non-null,
     * since both are set together and cleared together by resetStatus.
     */
    private GeoPoint lastTargetPos;

    /**
     * Debug log buffer, cleared at the start of each best-view or overview update and logged at
     * its end, only while BEST_VIEW_DEBUG is on.
     */
    private final StringBuilder sb = new StringBuilder();

    /**
     * resetStatus starts the stage at 3, so the first far-from-turn animated update counts as
     * re-entering stage 1 and gets the default tilt; 35 and 18 are the starting tilt and zoom.
     */
    public BestViewController(@NonNull NavigationMapView host, @NonNull NavigationManager naviData) {
        this.host = host;
        this.naviData = naviData;
        resetStatus();
        skewAngle = 35.0f;
        zoomLevel = 18.0f;
    }

    /**
     * Matches intersection id 4 or ids 85 through 89; only these ids can count as near a ramp end.
     */
    private static boolean isSpecialType(int intersectionId) {
        return intersectionId == 4 || (intersectionId >= 85 && intersectionId <= 89);
    }

    /**
     * The parameter shadows the stage field. Stages 3 and 4 get a flat camera (tilt 0), every
     * other stage the default 35.
     */
    private float skewForType(int stage) {
        return (stage == 4 || stage == 3) ? 0f : SKEW_DEFAULT;
    }

    /**
     * Tilt used outside stages 3 and 4 and whenever stage 1 is re-entered.
     */
    static final float SKEW_DEFAULT = 35.0f;

    // 根据车点和目标点计算导航缩放等级
    private float calcZoomLevel(int stage, DidiMap map, LatLng p1, LatLng p2, float r1, float r2, boolean horizontalRamp) {
        // Returns naviZoom whenever the host is loaded with zoom above 1 or an input is null.
        // Otherwise, on a ramp that is long it returns one level less, and in stages 1 and 2 off
        // the ramp it asks the map for a level fitting car p1 and target p2 below the top band,
        // clamped to naviZoomMin through naviZoom. Any other case gets naviZoom.
        if (host.isLoaded() && host.getZoomLevel() > 1) {
            return NavigationOverlay2.naviZoom;
        }
        if (map == null || p1 == null || p2 == null) {
            return NavigationOverlay2.naviZoom;
        }

        if (horizontalRamp && longRamp) {
            return NavigationOverlay2.naviZoom -1;
        }

        if (!horizontalRamp && stage <= STAGE_PRE_TURN) {
            // The top band is margin.top plus padding.top only when both rects are set; otherwise
            // 0, so the MIN_VALUE sentinels never reach the map call.
            int topOffset = 0;
            if (isRectValid(margin) && isRectValid(padding)) {
                topOffset = margin.top + padding.top;
            }
            // r1 and r2 are passed on unchanged; updateBestView sends the previous tilt and the
            // bearing.
            float reservedLevel = map.calNaviLevel3(p1, p2, r1, r2, topOffset, host.getCameraMode(), true, zoomLevel);

            if (reservedLevel > NavigationOverlay2.naviZoom) {
                reservedLevel = NavigationOverlay2.naviZoom;
            } else if (reservedLevel < NavigationOverlay2.naviZoomMin) {
                reservedLevel = NavigationOverlay2.naviZoomMin;
            }
            return reservedLevel;
        } else {
            return NavigationOverlay2.naviZoom;
        }
    }

    /**
     * 根据两点计算方位角
     *
     * @param p1 car
     * @param p2 point
     * @return angle
     */
    private static float calcBearing(@NonNull GeoPoint p1, @NonNull GeoPoint p2) {
        // Works on integer microdegree differences, handling the axis-aligned cases first so dLon
        // is never zero in the division. Equal latitudes give 0 or 180, equal longitudes 270 or
        // 90. Otherwise atan(dLat/dLon) in degrees is shifted by quadrant: dLat=dLon=100 gives
        // 45+180 = 225; dLat=100, dLon=-100 gives -45+360 = 315; dLat=-100, dLon=100 gives -45+180
        // = 135; both negative gives 45 unchanged.
        final int latA = p1.getLatitudeE6();
        final int latB = p2.getLatitudeE6();
        final int lonA = p1.getLongitudeE6();
        final int lonB = p2.getLongitudeE6();

        int dLat = latB - latA;
        int dLon = lonB - lonA;

        if (dLat == 0) {
            return (dLon <= 0) ? 0f : 180f;
        } else if (dLon == 0) {
            return (dLat > 0) ? 270f : 90f;
        } else {
            float k = (float) dLat / (float) dLon;
            float angleDouble = (float) ((Math.atan(k) * 180.0 / Math.PI));

            if (dLat > 0 && dLon > 0) {
                angleDouble = 180.0f + angleDouble;
            } else if (dLat > 0 && dLon < 0) {
                angleDouble = 360.0f + angleDouble;
            } else if (dLat < 0 && dLon > 0) {
                angleDouble = 180.0f + angleDouble;
            }

            return angleDouble;
        }
    }

    /**
     * Non-animated calls set the camera position directly. Animated calls with a route plan first
     * compare the locator with the target: more than 33 metres apart (Location.distanceBetween) or
     * after a route change, the locator jumps. Otherwise, if the car passed route points this
     * frame and the guide point is among them, it animates along those points. Failing that, it
     * animates to the target, through the map when getSDKVersion() is 1 and through the locator
     * otherwise.
     */
    private void moveCamera(@NonNull DidiMapExt map, @NonNull LatLng target, float angle, float skew, float zoom, float centerOffset, boolean ramp, boolean animation, IntersectionGuide guide) {

        if (!animation) {

            if (MapManager.BEST_VIEW_DEBUG) {
                sb.append("MOVE:").append("level=").append(zoom).append(", skew=").append(skew).append(", angle=").append(angle);
            }

            CameraPosition position = CameraPosition.builder().target(target).bearing(angle).tilt(skew).zoom(zoom).build();
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        } else {

            if (MapManager.BEST_VIEW_DEBUG) {
                sb.append("ANIMATE:").append("level=").append(zoom).append(", skew=").append(skew).append(", angle=").append(angle);
            }

            if (planDescriptor != null) {

                Locator locator = map.getLocator();
                if (locator == null) {
                    return;
                }

                LatLng defaultPosition = locator.getPosition();
                float[] results = new float[1];
                Location.distanceBetween(defaultPosition.latitude, defaultPosition.longitude, target.latitude, target.longitude, results);
                // The jump clears routeChanged, so only the first animated move after a new route
                // skips animation.
                if (routeChanged || (results[0] > 33)) {
                    // 注意map bearing范围：0-360
                    locator.moveToPosition(false, target, 360f - angle);
                    routeChanged = false;
                } else {

                    // Along-route animation needs the car to have advanced (lastBindIndex <
                    // preBindIndex) and a non-zero shapeOffset. Indices lastBindIndex+1 through
                    // preBindIndex are scanned for the guide point; for example last 10 and pre 13
                    // check points 11, 12 and 13.
                    if (lastBindIndex < preBindIndex && shapeOffset != 0) {
                        // 修复下之前的帧
                        HWLog.log(1, "BestView", " lastBind=" + lastBindIndex + ", preBindIndex=" + preBindIndex + ",shapeOffset=" + shapeOffset);
                        if (guide != null) {
                            HWLog.log(1, "BestView", "use new animation navigation, point = " + (preBindIndex - lastBindIndex));
                            List<LatLng> routePoints = planDescriptor.getRoutePoints();
                            LatLng point = new LatLng(guide.point.getLatitudeE6() / 1e6, guide.point.getLongitudeE6() / 1e6);

                            boolean need = false;
                            for (int i = lastBindIndex + 1; i < preBindIndex + 1; i++) {
                                if (routePoints.get(i).equals(point)) {
                                    need = true;
                                    break;
                                }
                            }

                            if (need) {

                                // Follow mode 0 near a ramp end and 1 otherwise, as on the other
                                // animated paths.
                                if (ramp) {
                                    locator.setFollowMode(0);
                                } else {
                                    locator.setFollowMode(1);
                                }

                                // Passes the same bounds as the scan above, lastBindIndex+1 and
                                // preBindIndex+1, with the target as the end position.
                                locator.animateAlongRoute(true, angle, skew, zoom, centerOffset, planDescriptor.getRoutePoints(), (lastBindIndex + 1), preBindIndex + 1, target);
                                return;
                            }
                        }
                    }

                    if (map.getSDKVersion() == 1) {
                        map.animateToNaviPosition(target, angle, skew, zoom, centerOffset, ramp, true);
                    } else {
                        locator = map.getLocator();
                        if (locator != null) {
                            locator.setFollowMode(ramp ? 0 : 1);
                            // The locator takes zoom before skew, whereas animateToNaviPosition
                            // takes skew before zoom.
                            locator.animateToPosition(true, target, angle, zoom, skew, centerOffset);
                        }
                    }
                }

            } else {
                if (map.getSDKVersion() == 1) {
                    map.animateToNaviPosition(target, angle, skew, zoom, centerOffset, ramp, true);
                } else {
                    Locator locator = map.getLocator();
                    if (locator != null) {
                        locator.setFollowMode(ramp ? 0 : 1);
                        locator.animateToPosition(true, target, angle, zoom, skew, centerOffset);
                    }
                }
            }
        }
    }

    /**
     * Main tilted path. It picks the target guide, tracks the last distinct intersection and
     * prefers the route arrow's furthest point as the zoom target. It then measures the route
     * distance from the last intersection, classifies the stage, picks a bearing and adjusts
     * centerOffset before moving the camera. Early returns leave the stage, zoom and tilt
     * unchanged.
     */
    private void updateBestView(NavigationAttachResult result, boolean needAnimation, IntersectionGuide guide) {
        final DidiMap map = host.getMap();
        if (MapManager.BEST_VIEW_DEBUG) {
            sb.setLength(0);
            sb.append("\n").append("----Best View 3D").append("----").append("\n");
        }
        if (result == null || result.projectedPoint == null || !(map instanceof DidiMapExt)) {
            return;
        }

        double longitude = result.projectedPoint.longitude;
        double latitude = result.projectedPoint.latitude;
        // -1 in either coordinate is treated as no position, as in isValidPoint.
        if (longitude == -1 || latitude == -1) {
            return;
        }

        DidiMapExt didiMap = (DidiMapExt) map;

        IntersectionGuide targetInfo = guide;
        // A guide passed by the caller takes precedence over the manager's current car status.
        if (targetInfo == null) {
            targetInfo = naviData.getCarStatus();
        }
        if (targetInfo == null) {
            return;
        }

        boolean hasConnection = targetInfo.connectLength > 0;
        longRamp = targetInfo.connectLength > 100;

        LatLng carPos = new LatLng(result.projectedPoint.latitude, result.projectedPoint.longitude);
        GeoPoint carViewPoint = NavUtils2.toGeoPoint(carPos);

        LatLng bestViewPoint = new LatLng(targetInfo.point.getLatitudeE6() / 1e6, targetInfo.point.getLongitudeE6() / 1e6);
        // lastIntersection advances only when the target point or its coorIndex changes, so it
        // keeps the previous distinct target across repeated frames; currentIntersection cannot be
        // null here because it is set together with lastTargetPos.
        if (lastTargetPos != null) {
            if (!lastTargetPos.equals(targetInfo.point) || currentIntersection.coorIndex != targetInfo.coorIndex) {
                lastIntersection = currentIntersection;
            }
        }
        lastTargetPos = targetInfo.point;
        currentIntersection = targetInfo;

        boolean useFurthestPos = false;
        // Up to three attempts to read the route arrow's furthest point, sleeping 20 ms after each
        // invalid result, including the last. An interrupt restores the flag and stops. If none is
        // valid, the target intersection point stays the zoom target.
        for (int i = 0; i < 3; i++) {
            long start = System.currentTimeMillis();
            LatLng futherPos = didiMap.getRouteArrowFurthestPoint();
            long end = System.currentTimeMillis();
            if (end - start > 100 && MapManager.BEST_VIEW_DEBUG) {
                HWLog.log(1, "BestView", "getRouteArrowFurthestPoint timeout " + (end - start));
            }

            if (isValidPoint(futherPos)) {
                bestViewPoint = futherPos;
                useFurthestPos = true;
                break;
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // 恢复中断标志
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        float skewAngleOld = skewAngle;
        if (MapManager.BEST_VIEW_DEBUG) {
            sb.append("Curr Intersection: actionLength=")
                    .append(targetInfo.actionLength)
                    .append(", connectionLength=")
                    .append(targetInfo.connectLength)
                    .append(", targetPos=")
                    .append(targetInfo.point)
                    .append(", targetCoorIndex=")
                    .append(targetInfo.coorIndex).append("\n");
            if (lastIntersection != null) {
                sb.append("Last Intersection: actionLength=")
                        .append(lastIntersection.actionLength)
                        .append(", connectionLength=")
                        .append(lastIntersection.connectLength)
                        .append(", targetPos=")
                        .append(lastIntersection.point)
                        .append(", targetCoorIndex=")
                        .append(lastIntersection.coorIndex).append("\n");
            }
            sb.append("Car: pos=").append(carPos).append(", direction=").append(result.distance)
                    .append(", coorIndex=").append(result.offset)
                    .append(", attachValid=").append(result.attached)
                    .append(", shapeOffset=").append(result.linkIndex)
                    .append("\n")
                    .append("useFurthestPos=").append(useFurthestPos)
                    .append(", bestViewPoint=").append(bestViewPoint)
                    .append("\n");
        }

        double disToNext = targetInfo.distanceToIntersection;
        if (MapManager.BEST_VIEW_DEBUG) {
            sb.append("disToNext=").append(disToNext).append("\n");
        }
        // Both indices must lie inside the route's points before the distance is computed; with no
        // last intersection, index 0 is the origin.
        if (result.offset >= naviData.naviRouteCurrent.points.size() || (lastIntersection == null ? 0 : lastIntersection.coorIndex) >= naviData.naviRouteCurrent.points.size()) {
            return;
        }

        // Route distance between the car's bound position and the last target, or the route start
        // when there is none; the ramp check below rejects negative values.
        final double disFromLast = RouteUtils.calcRouteDistance(naviData.naviRouteCurrent.points, result.offset, lastIntersection == null ? 0 : lastIntersection.coorIndex, result.linkIndex, lastIntersection == null ? 0 : lastIntersection.shapeOffset);
        boolean onRamp = false;
        // Only targets with a positive connect length can put the car on a ramp. For example,
        // connectLength 120 and a last actionLength of 40 give onRamp while 0 <= disFromLast <
        // 190.
        if (hasConnection) {
            // 当前坐标点到上次转弯点需要的距离，可能实际距离小于该值，包含误差 +30
            onRamp = (disFromLast < targetInfo.connectLength + (lastIntersection == null ? 0 : lastIntersection.actionLength) + 30) && (disFromLast >= 0);
        }

        if (MapManager.BEST_VIEW_DEBUG) {
            sb.append("disFromLast=").append(disFromLast).append(", onRamp=").append(onRamp).append(", mLongRamp=").append(longRamp).append("\n");
        }

        // Checks run in priority order, ramp first. disToNext of exactly 100 or 200, or above 200
        // while still within 30 plus the last actionLength of the last target, matches no branch
        // and keeps the previous stage.
        int newStage = stage;
        boolean needResetSkewAngle = false;
        if (onRamp) {
            newStage = STAGE_ON_RAMP;
        } else if (disToNext > 200 && (disFromLast > 30 + (lastIntersection == null ? 0 : lastIntersection.actionLength))) {
            newStage = STAGE_TURN;
            // 回到驾驶阶段，需要重置视角
            if (stage != STAGE_TURN) {
                needResetSkewAngle = true;
                skewAngleOld = SKEW_DEFAULT;
            }
        } else if (disToNext < 200 && disToNext > 100) {
            newStage = STAGE_PRE_TURN;
        } else if (disToNext < 100) {
            newStage = STAGE_ON_TURN;
        }

        if (MapManager.BEST_VIEW_DEBUG) {
            switch (newStage) {
                case STAGE_TURN:
                    sb.append("Enter 驾驶轮 ").append("\n");
                    break;
                case STAGE_PRE_TURN:
                    sb.append("Enter 准备轮 ").append("\n");
                    break;
                case STAGE_ON_RAMP:
                    sb.append("Enter 匝道").append("\n");
                    break;
                case STAGE_ON_TURN:
                    sb.append("Enter 执行轮 ").append("\n");
                    break;
                default:
                    break;
            }
        }

        // Near-ramp-end is tested only in stage 3; it selects locator follow mode 0 and is shown
        // in the debug panel.
        nearRamp = (newStage == STAGE_ON_TURN) && isNearRampEnd(targetInfo);
        // The default bearing is 360 minus result.distance, the field the debug log labels as
        // direction.
        final float computedAngle = (360f - result.distance);
        float bestViewAngle = computedAngle;
        // Between 500 and 3000 from the target, off a ramp and zoomed out below 18, the bearing
        // becomes calcBearing from the car to the target plus 90, then smoothAngle decides whether
        // it replaces the default.
        if (!onRamp && (disToNext > 500 && disToNext < 3000) && (zoomLevel < 18)) {
            bestViewAngle = calcBearing(new GeoPoint((int) (result.projectedPoint.latitude * 1E+6), (int) (result.projectedPoint.longitude * 1E+6)), targetInfo.point) + 90;
            bestViewAngle = smoothAngle(bestViewAngle, computedAngle);
        }

        // currentAngle is the reference smoothAngle compares against on the next frame.
        currentAngle = bestViewAngle;

        boolean isNavigating = host.isNavigating();

        // When not navigating, the map center and rotation are set straight to the car before the
        // camera move.
        if (!host.isNavigating()) {
            didiMap.setNaviCenter(carViewPoint.getLatitudeE6(), carViewPoint.getLongitudeE6());
            didiMap.setRotateAngle(bestViewAngle);
            didiMap.setCenter(carViewPoint);
        }

        // 调整centerOffset
        {
            // Between 200 and 500 from the target, with a following target 40 to 250 further along
            // the route, ramp-type targets push centerOffset above 0.5 and exit-type targets push
            // it below, by calcOffsetRatio. For example, disToNext 350 gives 0.1, so 0.6 or 0.4.
            // In other cases the previous value is kept.
            if (disToNext < 500 && disToNext > 200) {
                // 后一个转向点位置
                final IntersectionGuide nextInfo = naviData.getCarStatusSecondary();
                if (nextInfo != null && isDistanceInRange(targetInfo, nextInfo)) {
                    if (isRampType(targetInfo)) {
                        centerOffset = 0.5f + calcOffsetRatio((int) disToNext);
                    } else if (isExitType(targetInfo)) {
                        // 出口
                        centerOffset = 0.5f - calcOffsetRatio((int) disToNext);
                    }
                }
            }

            // 目的转向点变化，恢复原始camera参数
            if (lastBestViewIntersection != null && (!lastBestViewIntersection.point.equals(targetInfo.point))) {
                centerOffset = 0.5f;
            }

            // Stored after the reset check so the next frame compares against this target.
            lastBestViewIntersection = targetInfo;
        }

        // Without animation, the stored tilt and zoom are reused and left unchanged.
        if (!isNavigating || !needAnimation) {

            moveCamera(didiMap, carPos, bestViewAngle, skewAngle, zoomLevel, centerOffset, nearRamp, false, targetInfo);

            debugOverlay.updatePanel(didiMap.getMapView(), zoomLevel, skewAngle, bestViewAngle, onRamp, useFurthestPos, (float) disToNext, centerOffset, nearRamp, (float) disFromLast);

        } else {

            // 重新进入驾驶阶段时保持zoom不变，倾斜角使用默认值（35）
            float zoomNew = zoomLevel;
            float skewNew;
            // Re-entering stage 1 keeps the previous zoom and resets the tilt to 35. Otherwise
            // zoom comes from calcZoomLevel, with onRamp as the ramp flag, and tilt comes from the
            // new stage.
            if (needResetSkewAngle) {
                skewNew = SKEW_DEFAULT;
            } else {
                zoomNew = calcZoomLevel(newStage, didiMap, carPos, bestViewPoint, skewAngleOld, bestViewAngle, onRamp);
                skewNew = skewForType(newStage);
            }

            moveCamera(didiMap, carPos, bestViewAngle, skewNew, zoomNew, centerOffset, nearRamp, true, targetInfo);
            // Host zoom, skewAngle and zoomLevel all take the values just applied, so the next
            // frame starts from them.
            host.setZoom(zoomNew);

            // 记录上一个间隔更新的时刻的skew和zoom
            skewAngle = skewNew;
            zoomLevel = zoomNew;

            debugOverlay.updatePanel(didiMap.getMapView(), zoomNew, skewNew, bestViewAngle, onRamp, useFurthestPos, (float) disToNext, centerOffset, nearRamp, (float) disFromLast);
        }

        if (MapManager.BEST_VIEW_DEBUG) {
            HWLog.log(1, "BestView", sb.toString());
        }

        // The stage is committed last, because needResetSkewAngle had to be decided against the
        // old value.
        stage = newStage;
    }

    // 记录新的路线规划，路线变化时重置绑定状态
    private void updateRoutePlan(NavigationPlanDescriptor plan) {
        // The first plan is taken as-is without setting routeChanged. Later plans replace it only
        // when the route ID differs, which marks the route changed and restarts bind indexing from
        // 0.
        if (planDescriptor == null) {
            planDescriptor = plan;
        } else {
            String plannedId = plan.getRouteId();
            String display = planDescriptor.getRouteId();
            if (!display.equals(plannedId)) {
                planDescriptor = plan;
                routeChanged = true;
                lastBindIndex = 0;
            }
        }
    }

    /**
     * Flat (tilt 0), centered (0.5) camera on the car using the default bearing; it animates only
     * while navigating. The zoom comes from calcZoomLevel and is stored as zoomLevel.
     */
    private void updateOverviewView(NavigationAttachResult result) {
        final DidiMap map = host.getMap();
        if (MapManager.BEST_VIEW_DEBUG) {
            sb.setLength(0);
            sb.append("\n").append("----Best View 3D").append("----").append("\n");
        }
        if (map == null || result == null || result.projectedPoint == null || !(map instanceof DidiMapExt)) {
            return;
        }

        DidiMapExt didiMap = (DidiMapExt) map;

        IntersectionGuide targetInfo = naviData.getCarStatus();
        if (targetInfo == null) {
            return;
        }

        LatLng carPos = new LatLng(result.projectedPoint.latitude, result.projectedPoint.longitude);
        LatLng bestViewPoint = new LatLng(targetInfo.point.getLatitudeE6() / 1e6, targetInfo.point.getLongitudeE6() / 1e6);
        float overviewAngle = (360f - result.distance);
        // Stage 5 with no ramp passes the early checks in calcZoomLevel and falls through to
        // naviZoom.
        float overviewZoom = calcZoomLevel(5, didiMap, carPos, bestViewPoint, 0, overviewAngle, false);
        host.setZoom(overviewZoom);

        moveCamera(didiMap, carPos, overviewAngle, 0, overviewZoom, 0.5f, nearRamp, host.isNavigating(), targetInfo);
        zoomLevel = overviewZoom;

        if (MapManager.BEST_VIEW_DEBUG) {
            HWLog.log(1, "BestView", sb.toString());
        }
    }

    /**
     * Ids 2 and 32 count as ramps for centerOffset; isExitType treats id 3 as an exit.
     */
    private boolean isRampType(@NonNull final IntersectionGuide info) {
        return info.intersectionId == 2 || info.intersectionId == 32;
    }

    public boolean isExitType(@NonNull final IntersectionGuide info) {
        return info.intersectionId == 3;
    }

    /**
     * True only when both coorIndex values lie in the current route and the route distance between
     * the two guides is strictly between 40 and 250.
     */
    private boolean isDistanceInRange(@NonNull IntersectionGuide first, @NonNull IntersectionGuide second) {
        if (first == null || second == null || first.coorIndex > naviData.naviRouteCurrent.points.size() - 1
                || second.coorIndex > naviData.naviRouteCurrent.points.size() - 1) {
            return false;
        }
        float distance = RouteUtils.calcRouteDistance(naviData.naviRouteCurrent.points, first.coorIndex, second.coorIndex, first.shapeOffset, second.shapeOffset);
        if (distance < 250 && distance > 40) {
            return true;
        }
        return false;
    }

    /**
     * Only guides with actionLength under 35 and a special id are considered. The guide point is
     * projected to the screen and its y must fall between bandTop - 80 and bandBottom. For
     * example, height 2000, padding.top 300 and map paddings of 100 each give bandTop = 2000 -
     * (2000-300-100-100)/2 - 100 = 1150 and bandBottom = 1900, so y must be in (1070, 1900).
     */
    private boolean isNearRampEnd(@NonNull IntersectionGuide info) {
        if (info.actionLength < 35 && isSpecialType(info.intersectionId)) {
            DidiMap map = host.getMap();
            float bandTop = map.getHeight() - (map.getHeight() - padding.top - map.getmPaddingBottom() - map.getmPaddingTop()) / 2 - map.getmPaddingTop();
            float bandBottom = map.getHeight() - map.getmPaddingTop();
            LatLng latLng = new LatLng(info.point.getLatitudeE6() / 1e6, info.point.getLongitudeE6() / 1e6);
            Point point = ((DidiMapExt) map).toScreenLocation(latLng);
            if (point != null) {
                float y = point.y;
                if (y > bandTop - 80 && y < bandBottom) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Null, or -1 in either coordinate, counts as no point.
     */
    private static boolean isValidPoint(LatLng futherPos) {
        return futherPos != null && futherPos.longitude != -1 && futherPos.latitude != -1;
    }

    /**
     * 计算用于纠正地图中心点的偏差量
     */
    public float calcOffsetRatio(int dis) {
        // The ratio grows linearly as dis shrinks from 500 and is capped at 0.2: dis 440 gives
        // 60/300*0.2 = 0.04, dis 350 gives 0.1, and 200 or less gives 0.2. Above 500 the result is
        // negative.
        float base = 500.0f;
        float offset = 2.0f / 10.0f;
        return Math.min((base - dis) / 300 * offset, offset);
    }

    /**
     * 角度优化，防止角度突变
     *
     * @param aimAngle 目标角度
     * @param oriAngle 原始角度
     * @return 优化后的角度
     */
    private float smoothAngle(float aimAngle, float oriAngle) {
        // 与原始角度的差值在中心角度的0.25倍内或1.5倍外时，不采用目标角度
        float MIN = 0.25f;
        float MAX = 1.5f;
        // The thresholds scale with the angle from computeCenterAngle: at 30 degrees, a target
        // differing from the default by under 7.5 or over 45 is rejected. Inside that range the
        // target wins only if it is closer than the default to the previous frame's angle. Without
        // set padding or a map, the default is kept.
        final float centerAngle = computeCenterAngle();
        if (centerAngle == -1) {
            return oriAngle;
        }
        if (host.getMap() == null) {
            return oriAngle;
        }
        final float diff = Math.abs(aimAngle - oriAngle);
        if (diff < centerAngle * MIN) {
            return oriAngle;
        }
        if (diff > centerAngle * MAX) {
            return oriAngle;
        }
        if (Math.abs(oriAngle - currentAngle) > Math.abs(aimAngle - currentAngle)) {
            return aimAngle;
        }
        return oriAngle;
    }

    /**
     * atan of half the padded width divided by (screen center y minus the top band), in degrees.
     * For example, width 1080, no side padding, center y 960 and a top band of 160 give x0 = 540
     * and a ratio of 540/800 = 0.675, about 34 degrees. Returns -1 without a map or with unset
     * padding; once computed, the value is served from cachedAngle.
     */
    private float computeCenterAngle() {
        if (cachedAngle != -1) {
            return cachedAngle;
        }
        final float ax;
        final float x0;
        final DidiMap map = host.getMap();
        if (map == null) {
            return -1;
        }

        if (!isRectValid(padding)) {
            return -1;
        }

        final float by = map.getScreenCenterY();
        float ay = 0;
        if (isRectValid(margin) && isRectValid(padding)) {
            ay = margin.top + padding.top;
        }

        x0 = (map.getWidth() - padding.right - padding.left) / 2;
        ax = x0 / (by - ay); // y轴根据padding计算
        cachedAngle = (float) (Math.atan(ax) * 180 / Math.PI);
        return cachedAngle;

    }

    /**
     * Any side still at Integer.MIN_VALUE means the rect has not been set.
     */
    private static boolean isRectValid(@NonNull Rect rect) {
        return rect.top != Integer.MIN_VALUE
                && rect.bottom != Integer.MIN_VALUE
                && rect.left != Integer.MIN_VALUE
                && rect.right != Integer.MIN_VALUE;
    }

    /**
     * 更新最佳View
     *
     * @param planDescriptor 当是新路线的时候，有新路线数据
     */
    public void update(boolean is3D, NavigationAttachResult projectResult, boolean needAnimation, NavigationPlanDescriptor planDescriptor, @Nullable IntersectionGuide info) {

        // A new plan is applied before the move, so routeChanged and the reset bind index take
        // effect in this frame.
        if (planDescriptor != null) {
            updateRoutePlan(planDescriptor);
        }
        // The bind index and link index are captured before the update so moveCamera can compare
        // them with lastBindIndex; projectResult must be non-null here.
        preBindIndex = projectResult.offset;
        shapeOffset = projectResult.linkIndex;
        if (is3D) {
            updateBestView(projectResult, needAnimation, info);
        } else {
            updateOverviewView(projectResult);
        }
        // Stored after the move so the next frame's along-route scan starts after this frame's
        // point.
        lastBindIndex = preBindIndex;
    }

    /**
     * Also moves the debug divider to padding.top plus margin.top.
     */
    public void setPadding(int left, int right, int top, int bottom) {
        padding.left = left;
        padding.right = right;
        padding.top = top;
        padding.bottom = bottom;
        debugOverlay.setDividerMargin(top + margin.top);
    }

    public void setMargin(int left, int right, int top, int bottom) {
        margin.left = left;
        margin.right = right;
        margin.top = top;
        margin.bottom = bottom;
        debugOverlay.setDividerMargin(padding.top + top);
    }

    /**
     * Clears intersection tracking and sets stage 3, so disFromLast falls back to the route start
     * and the next far frame resets the tilt.
     */
    public void resetStatus() {
        if (MapManager.BEST_VIEW_DEBUG) {
            HWLog.log(1, "BestView", "resetStatus");
        }
        lastTargetPos = null;
        currentIntersection = null;
        lastIntersection = null;
        stage = STAGE_ON_TURN;
    }

    /**
     * Value last computed by updateBestView; it returns to 0.5 whenever the target point changes.
     */
    public float getCenterOffset() {
        return centerOffset;
    }

    /**
     * Removes the debug panel from the map view, or only drops its references when there is no
     * map. It also forgets the plan and bind index, so the next plan is taken as a first plan.
     */
    public void release() {
        DidiMap map = host.getMap();
        // 移除调试面板
        FrameLayout mapContainer = map == null ? null : map.getMapView();
        debugOverlay.removePanel(mapContainer);
        lastBindIndex = 0;
        planDescriptor = null;
    }

}
