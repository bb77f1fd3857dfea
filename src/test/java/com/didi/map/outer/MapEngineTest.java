package com.didi.map.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapOptions;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.OnMapReadyCallback;
import com.didi.map.outer.map.SupportMapFragment;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polygon;
import com.didi.map.outer.model.PolygonOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapEngineTest {

    private DidiMap newMap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView mapView = new MapView(activity);
        activity.setContentView(mapView, new FrameLayout.LayoutParams(1080, 1920));
        DidiMap map = mapView.getMap();
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mapView.layout(0, 0, 1080, 1920);
        assertNotNull("DidiMapFactory creates the map", map);
        return map;
    }

    @Test
    public void cameraAndProjection() {
        DidiMap map = newMap();
        LatLng target = new LatLng(39.9, 116.4);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15f));
        CameraPosition p = map.getCameraPosition();
        assertEquals(15.0, p.zoom, 1e-6);
        Point center = map.getProjection().toScreenLocation(target);
        assertEquals(540, center.x);
        assertEquals(960, center.y);
        LatLng back = map.getProjection().fromScreenLocation(new Point(540, 960));
        assertEquals(39.9, back.latitude, 1e-6);
        assertEquals(116.4, back.longitude, 1e-6);

        LatLngBounds bounds = new LatLngBounds.Builder().include(new LatLng(39.8, 116.3)).include(new LatLng(40.0, 116.5)).build();
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        assertTrue(map.getProjection().getVisibleRegion().latLngBounds.contains(bounds));
    }

    @Test
    public void overlaysKeepTheirState() {
        DidiMap map = newMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 16f));
        Marker marker = map.addMarker(new MarkerOptions(new LatLng(39.9, 116.4)).setIcon(BitmapDescriptorFactory.defaultMarker()));
        assertEquals(new LatLng(39.9, 116.4), marker.getPosition());
        marker.setPosition(new LatLng(39.91, 116.41));
        assertEquals(new LatLng(39.91, 116.41), marker.getPosition());
        assertNotNull(marker.getBounds());

        PolylineOptions po = new PolylineOptions();
        po.setPoints(Arrays.asList(new LatLng(39.9, 116.4), new LatLng(39.91, 116.41)));
        po.setColor(Color.BLUE);
        Polyline line = map.addPolyline(po);
        assertNotNull(line.getBounds());
        line.setVisible(false);
        assertFalse(line.isVisible());

        Circle circle = map.addCircle(new CircleOptions().setCenter(new LatLng(39.9, 116.4)).setRadius(100));
        assertTrue(circle.contains(new LatLng(39.9003, 116.4)));
        marker.remove();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void supportMapFragmentHandsItsMapToTheCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupportMapFragment fragment = new SupportMapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final DidiMap[] ready = {null};
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(DidiMap map) {
                ready[0] = map;
            }
        });
        ShadowLooper.idleMainLooper();
        assertNotNull("the fragment's map never came", ready[0]);
        assertSame(fragment.getMapView(), ready[0].getMapView());
        assertSame(fragment.getMapView(), fragment.getView());
    }

    @Test
    public void supportMapFragmentOpensWhereItsOptionsSay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraPosition shanghai = new CameraPosition(new LatLng(31.23, 121.47), 12f, 0f, 0f);
        SupportMapFragment fragment = SupportMapFragment.createWithOptions(
                new MapOptions().setCameraPosition(shanghai).setScrollEnabled(true), activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        DidiMap map = fragment.getMap();
        assertEquals(31.23, map.getCameraPosition().target.latitude, 1E-6);
        assertEquals(12f, map.getCameraPosition().zoom, 1E-3);
        assertTrue(map.getUiSettings().isScrollGesturesEnabled());
        assertFalse(map.getUiSettings().isZoomGesturesEnabled());
    }

    @Test
    public void tapOnMarkerOpensItsInfoWindowAndIsNoMapClick() {
        DidiMap map = newMap();
        LatLng store = new LatLng(39.9, 116.4);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(store, 16f));
        Marker marker = map.addMarker(new MarkerOptions(store).setTitle("store")
                .setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))));
        final List<Marker> clicked = new ArrayList<>();
        final List<LatLng> mapClicks = new ArrayList<>();
        marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker m) {
                clicked.add(m);
                return false;
            }
        });
        map.setOnMapClickListener(new DidiMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mapClicks.add(latLng);
            }
        });

        tap(map.getMapView(), 540, 940);
        assertEquals(1, clicked.size());
        assertTrue(marker.isInfoWindowShown());
        assertTrue(mapClicks.isEmpty());

        tap(map.getMapView(), 100, 100);
        assertEquals(1, mapClicks.size());
    }

    @Test
    public void tapOnOverlappingMarkersGoesToTheHigherZIndex() {
        DidiMap map = newMap();
        LatLng spot = new LatLng(39.9, 116.4);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(spot, 16f));
        final List<Marker> clicked = new ArrayList<>();
        DidiMap.OnMarkerClickListener listener = new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker m) {
                clicked.add(m);
                return false;
            }
        };
        Marker top = map.addMarker(new MarkerOptions(spot).setZIndex(2)
                .setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))));
        Marker below = map.addMarker(new MarkerOptions(spot).setZIndex(1)
                .setIcon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888))));
        top.setOnClickListener(listener);
        below.setOnClickListener(listener);

        tap(map.getMapView(), 540, 940);
        assertEquals(Arrays.asList(top), clicked);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circlesAndPolygonsAreDrawnUntilRemoved() {
        DidiMap map = newMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 16f));
        Circle circle = map.addCircle(new CircleOptions().setCenter(new LatLng(39.9, 116.4)).setRadius(50)
                .setFillColor(Color.RED).setStrokeWidth(0));
        Polygon polygon = map.addPolygon(new PolygonOptions().add(new LatLng(39.905, 116.405),
                new LatLng(39.905, 116.407), new LatLng(39.907, 116.406)).fillColor(Color.BLUE).strokeWidth(0));
        Point inPolygon = map.getProjection().toScreenLocation(new LatLng(39.9057, 116.406));
        assertEquals(Color.RED, pixel(map.getMapView(), 540, 960));
        assertEquals(Color.BLUE, pixel(map.getMapView(), inPolygon.x, inPolygon.y));

        circle.remove();
        polygon.remove();
        assertTrue(pixel(map.getMapView(), 540, 960) != Color.RED);
        assertTrue(pixel(map.getMapView(), inPolygon.x, inPolygon.y) != Color.BLUE);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }
}
