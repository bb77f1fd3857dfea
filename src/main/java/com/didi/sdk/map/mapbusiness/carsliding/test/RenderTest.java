/*
 * Drives a car-sliding renderer with made-up driver data on a timer so that smooth car movement
 * can be watched on a map. The constructor builds the renderer and a main-thread handler.
 * startTimer schedules a background timer task that only posts to that handler, so each update
 * runs on the main thread. Each updateDrivers call either scatters ten drivers over fixed points
 * or sends one driver along one of four routes, then advances tick, which sets the driver ids and
 * the route for the next call. stop cancels the timer and clears and destroys the renderer.
 */
package com.didi.sdk.map.mapbusiness.carsliding.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.didimapbusiness.R;
import com.didi.sdk.map.mapbusiness.carsliding.api.CarSlidingRender;
import com.didi.sdk.map.mapbusiness.carsliding.api.CarSlidingRenderFactory;
import com.didi.sdk.map.mapbusiness.carsliding.filter.DistanceFilter;
import com.didi.sdk.map.mapbusiness.carsliding.filter.TimestampFilter;
import com.didi.sdk.map.mapbusiness.carsliding.model.Driver;
import com.didi.sdk.map.mapbusiness.carsliding.model.DriverCollection;
import com.didi.sdk.map.mapbusiness.carsliding.model.RenderParams;
import com.didi.sdk.map.mapbusiness.carsliding.model.RenderStrategy;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinate;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinateList;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 司机平滑移动测试类
 */
public class RenderTest {

    private static final String TAG = "RenderTest";
    private TimerTask timerTask;
    /**
     * Static, so every RenderTest instance shares one Timer: startTimer on any instance cancels
     * whatever timer is running, and stop on any instance cancels it too.
     */
    private static Timer timer;
    private Handler handler;
    private CarSlidingRender render;

    /**
     * Pool that random mode draws from with replacement, so two drivers in the same frame can land
     * on the same point.
     */
    private static final LatLng[] randomPoints = {
            new LatLng(40.045714, 116.307659),
            new LatLng(40.046714, 116.301659),
            new LatLng(40.035714, 116.311659),
            new LatLng(40.040000, 116.319000),
            new LatLng(40.043714, 116.308659),
            new LatLng(40.03999, 116.31253543),
            new LatLng(40.041000, 116.314329),
            new LatLng(40.031452, 116.305213),
            new LatLng(40.049631, 116.313343),
            new LatLng(40.031653, 116.304444),
            new LatLng(40.050211, 116.311659),
            new LatLng(40.029865, 116.319892),
            new LatLng(40.034793, 116.343543),
            new LatLng(40.051234, 116.308542),
    };

    /**
     * One four-point route; sequential mode sends all of its points as a single driver's track in
     * one render call.
     */
    private static final LatLng[] routeOne = {
            new LatLng(40.056198, 116.303072),
            new LatLng(40.054030, 116.304703),
            new LatLng(40.050548, 116.306419),
            new LatLng(40.043321, 116.310711)
    };

    private static final LatLng[] routeTwo = {
            new LatLng(40.037538, 116.315775),
            new LatLng(40.035829, 116.308737),
            new LatLng(40.034055, 116.301527),
            new LatLng(40.033792, 116.291742)
    };

    private static final LatLng[] routeThree = {
            new LatLng(40.034055, 116.287279),
            new LatLng(40.036224, 116.287278),
            new LatLng(40.040101, 116.286764),
            new LatLng(40.046934, 116.286678)
    };

    private static final LatLng[] routeFour = {
            new LatLng(40.051796, 116.286163),
            new LatLng(40.052388, 116.289167),
            new LatLng(40.053110, 116.293116),
            new LatLng(40.055081, 116.299896)
    };

    /**
     * The static block fixes the order one, two, three, four, and updateDrivers picks the index as
     * tick % 4, so the routes are used in turn.
     */
    private static List<LatLng[]> routes = new ArrayList<>();

    static {
        routes.add(routeOne);
        routes.add(routeTwo);
        routes.add(routeThree);
        routes.add(routeFour);
    }


    /** 用于轨迹绘制 */
    private int tick = 0;

    /**
     * The map passed here is the one the renderer draws on; the context is used only to load the
     * taxi bitmap.
     */
    public RenderTest(Context context, Map map) {
        render = CarSlidingRenderFactory.create(map);

        Bitmap taxiBmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.one_didimapbusiness_taxi);
        BitmapDescriptor taxi = BitmapDescriptorFactory.fromBitmap(taxiBmp);
        // The same descriptor is given for both icon slots, so every driver looks the same.
        render.setDriverIcons(taxi, taxi);

        // Bound to the main looper so that work posted from the Timer's background thread reaches
        // the renderer on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * isRandToSeq true renders ten single-point drivers at random spots; false renders one driver
     * with a four-point route. Both modes use a 5000 ms interval, which matches the timer period.
     */
    private void updateDrivers(boolean isRandToSeq) {
        if (isRandToSeq) {
            DriverCollection coll = new DriverCollection();
            RenderParams.Builder builder = new RenderParams.Builder();

            Random rand = new Random();
            // Driver ids come from a sliding window: tick 0 gives ids "0".."9" and tick 1 gives
            // "1".."10". Nine ids carry over between frames, one is dropped and one is new.
            for (int i = tick; i < tick + 10; ++i) {
                LatLng baseLatlng = randomPoints[rand.nextInt(randomPoints.length)];
                VectorCoordinateList list = new VectorCoordinateList();
                // Each random driver gets a single coordinate with a heading from 0 to 359 and a
                // timestamp of 0.
                list.add(new VectorCoordinate(
                        baseLatlng.latitude, baseLatlng.longitude,
                        new Random().nextInt(360), 0));

                Driver driver = new Driver(String.valueOf(i));
                driver.setVectorCoordinateList(list);
                coll.add(driver);
            }

            builder.driverCollection(coll);
            builder.interval(5000);
            builder.strategy(RenderStrategy.SLIDE);
            builder.options(true, true);
            builder.enabled(true);
            RenderParams params = builder.build();

            render.render(params);
        } else {
            RenderParams.Builder builder = new RenderParams.Builder();
            DriverCollection coll = new DriverCollection();

            VectorCoordinateList list = new VectorCoordinateList();
            // Worked example: tick 5 gives 5 % 4 = 1, which selects routeTwo.
            int routeId = tick % 4;
            LatLng[] route = routes.get(routeId);
            for (int i = 0; i < route.length; ++i) {
                LatLng baseLatlng = route[i];
                // Timestamps are the current time plus the point's index, so they rise by one
                // millisecond along the route in point order.
                list.add(new VectorCoordinate(
                        baseLatlng.latitude, baseLatlng.longitude,
                        new Random().nextInt(360), System.currentTimeMillis() + i));
            }

            // The fixed id makes the renderer see the same driver in every sequential frame, so
            // each new route is given to that one car.
            Driver driver = new Driver("unique_id");
            driver.setVectorCoordinateList(list);
            coll.add(driver);
            builder.driverCollection(coll);
            builder.interval(5000);
            builder.strategy(RenderStrategy.SLIDE);
            builder.options(true, true);
            builder.enabled(true);
            builder.addFilter(new TimestampFilter());
            builder.addFilter(new DistanceFilter(10.0));

            RenderParams params = builder.build();

            render.render(params);
        }

        // Advanced after rendering in both modes, so the id window and the route choice both move
        // on for the next tick.
        ++tick;
    }

    /**
     * Each null check lets this run even when no task or timer was started. The task is cancelled
     * before the shared timer.
     */
    public void stop() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (render != null) {
            render.clear(true);
            render.destroy();
        }
    }

    /**
     * The first run comes 2000 ms after this call and later runs every 5000 ms. The TimerTask
     * itself only posts to the handler, so updateDrivers never runs on the Timer thread.
     */
    public void startTimer(final boolean isRandToSeq) {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                getHandler(RenderTest.this).post(new Runnable() {
                    @Override
                    public void run() {
                        runUpdate(RenderTest.this, isRandToSeq);
                    }
                });
            }
        };

        // Cancelling the existing timer first keeps only one schedule active when startTimer is
        // called again.
        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timer.schedule(timerTask, 2000, 5000);
    }


    /**
     * Static bridge through which the anonymous Runnable reaches the private updateDrivers.
     */
    public static void runUpdate(RenderTest param, boolean isRandToSeq) {
        param.updateDrivers(isRandToSeq);
    }

    public static Handler getHandler(RenderTest param) {
        return param.handler;
    }
}
