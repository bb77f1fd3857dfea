/*
 * Singleton that registers Android motion and environment sensors and passes throttled samples to
 * its listeners. The sensors are started when the first listener is added. When the last listener
 * is removed they are stopped, and the listener set and timestamps are reset. init must run before
 * addListener, or startSensors returns without registering anything. Each event's nanosecond
 * timestamp is cut to microseconds and compared with the last dispatched sample of that kind. The
 * first event only seeds that timestamp; later events are dispatched with the elapsed microseconds
 * appended when the gap exceeds minSampleInterval. Events are delivered on the Handler given to
 * init.
 */
package com.didi.vdr;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class VDRSensorManager {
    /**
     * Every callback gets a new 4-element array: three sensor values (pressure fills the last two
     * with 0) and, in slot 3, the microseconds since the previous dispatched sample of that kind.
     */
    public interface VDRSensorListener {
        void onAccelerometerChanged(float[] data);

        void onGyroscopeChanged(float[] data);

        void onPressureChanged(float[] data);

        void onMagneticChanged(float[] data);
    }

    /**
     * The JVM creates INSTANCE lazily, the first time InstanceHolder is touched, and class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder{
        public static final VDRSensorManager INSTANCE = new VDRSensorManager();

        private InstanceHolder(){

        }
    }

    /**
     * These indexes only choose which callback notifyListeners calls; they are not Android sensor
     * types.
     */
    private static final int ACCELEROMETER_INDEX = 0;
    private static final int GYROSCOPE_INDEX = 1;
    private static final int PRESSURE_INDEX = 2;
    private static final int MAGNETIC_INDEX = 3;

    /**
     * Read once when the class loads and compared with microsecond gaps, so it is in microseconds;
     * zero or a negative value turns throttling off.
     */
    private static final long minSampleInterval = VDRApolloProxy.getSensorMinInterval();

    private Context context;
    private SensorManager sensorManager;
    /**
     * Microseconds passed to registerListener: 20,000 µs = 20 ms, about 50 Hz. Changing it affects
     * only registrations made later.
     */
    private int samplingDelay = 20 * 1000;
    /**
     * Copy-on-write, so notifyListeners can iterate on the sensor thread while addListener or
     * removeListener changes the set, without a ConcurrentModificationException.
     */
    private CopyOnWriteArraySet<VDRSensorListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Last dispatched (not last received) sample time per kind, in microseconds; 0 means no sample
     * has been seen since start.
     */
    private long lastAccelerometerTimestamp = 0;
    /**
     * Shared by the calibrated and uncalibrated gyroscope branches; registerSensors registers at
     * most one of the two.
     */
    private long lastGyroscopeTimestamp = 0;
    private long lastPressureTimestamp = 0;
    private long lastMagneticTimestamp = 0;
    private volatile Handler handler = null;

    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if(event == null || event.values == null){
                return;
            }
            // Example: last = 1,000,000 µs, event at 1,020,000,000 ns gives 1,020,000 µs and an
            // interval of 20,000. With minSampleInterval 10,000 the sample is sent and last
            // advances. A sample inside the limit is dropped and last is kept, so the next gap is
            // measured from the last sent sample.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                final float[] values = event.values;
                if(lastAccelerometerTimestamp != 0){
                    final long interval = event.timestamp / 1000 - lastAccelerometerTimestamp;
                    if(minSampleInterval <= 0 || interval > minSampleInterval){
                        // A fresh array per dispatch, so a listener that keeps a reference never
                        // sees it overwritten by the next event.
                        float[] data = new float[]{values[0], values[1], values[2], (float)interval};
                        dispatchSensorData(data, ACCELEROMETER_INDEX);
                        lastAccelerometerTimestamp = event.timestamp / 1000;
                    }
                }else{
                    lastAccelerometerTimestamp = event.timestamp / 1000;
                }
            }else if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE){
                final float[] values = event.values;
                if(lastGyroscopeTimestamp != 0){
                    final long interval = event.timestamp / 1000 - lastGyroscopeTimestamp;
                    if(minSampleInterval <= 0 || interval > minSampleInterval){
                        float[] data = new float[] {values[0], values[1], values[2], (float)interval};
                        dispatchSensorData(data, GYROSCOPE_INDEX);
                        lastGyroscopeTimestamp = event.timestamp / 1000;
                    }
                }else{
                    lastGyroscopeTimestamp = event.timestamp / 1000;
                }
            }else if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED){
                final float[] values = event.values;
                if(lastGyroscopeTimestamp != 0){
                    final long interval = event.timestamp / 1000 - lastGyroscopeTimestamp;
                    if(minSampleInterval <= 0 || interval > minSampleInterval){
                        float[] data = new float[] {values[0], values[1], values[2], (float)interval};
                        dispatchSensorData(data, GYROSCOPE_INDEX);
                        lastGyroscopeTimestamp = event.timestamp / 1000;
                    }
                }else{
                    lastGyroscopeTimestamp = event.timestamp / 1000;
                }
            }else if(event.sensor.getType() == Sensor.TYPE_PRESSURE){
                final float[] values = event.values;
                if(lastPressureTimestamp != 0){
                    final long interval = event.timestamp / 1000 - lastPressureTimestamp;
                    if(minSampleInterval <= 0 || interval > minSampleInterval){
                        // Pressure has a single reading, padded with zeros to keep the 4-slot
                        // layout with the interval last.
                        float[] data = new float[] {values[0], 0, 0, (float)interval};
                        dispatchSensorData(data, PRESSURE_INDEX);
                        lastPressureTimestamp = event.timestamp / 1000;
                    }
                }else{
                    lastPressureTimestamp = event.timestamp / 1000;
                }
            }else if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                final float[] values = event.values;
                if (lastMagneticTimestamp != 0) {
                    final long interval = event.timestamp / 1000 - lastMagneticTimestamp;
                    if (minSampleInterval <= 0 || interval > minSampleInterval) {

                        float[] data = new float[]{
                                values[0],
                                values[1],
                                values[2],
                                (float) interval
                        };

                        dispatchSensorData(data, MAGNETIC_INDEX);
                        lastMagneticTimestamp = event.timestamp / 1000;

                    }
                } else {
                    lastMagneticTimestamp = event.timestamp / 1000;
                }
            }
        }

        // Accuracy changes are ignored.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private VDRSensorManager(){

    }

    public static VDRSensorManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must be called before the first addListener. A null handler makes Android deliver sensor
     * events on the main thread.
     */
    public void init(final Context context, final Handler handler){
        this.context = context;
        this.handler = handler;
    }

    /**
     * Needs sensorManager set, so it is only usable inside registerSensors after startSensors has
     * fetched the service.
     */
    private boolean hasSensor(int type){
        List<Sensor>  sensors = sensorManager.getSensorList(type);
        return sensors != null && !sensors.isEmpty();
    }

    /**
     * Success needs the accelerometer and at least one of magnetometer or gyroscope; the
     * uncalibrated gyroscope is preferred when present. Pressure is optional and does not affect
     * the result. Any exception yields false.
     */
    private boolean registerSensors() {

        try {
            final boolean acc = sensorManager.registerListener(this.sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    samplingDelay, handler);
            // Without the accelerometer nothing else is attempted.
            if (!acc) {
                return false;
            }

            boolean mag = false;
            boolean gyro = false;
            if (hasSensor(Sensor.TYPE_MAGNETIC_FIELD)) {
                mag = sensorManager.registerListener(this.sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                        samplingDelay, handler);
            }

            if(hasSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)){
                gyro = sensorManager.registerListener(this.sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED),
                        samplingDelay, handler);
            }else if(hasSensor(Sensor.TYPE_GYROSCOPE)){
                gyro = sensorManager.registerListener(this.sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                        samplingDelay, handler);
            }

            // The accelerometer alone is not enough to report success.
            if (!mag && !gyro) {
                return false;
            }

            if(hasSensor(Sensor.TYPE_PRESSURE)) {
                // pressure is sampled once per second (delay in microseconds)
                sensorManager.registerListener(this.sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE),
                        1000000, handler);
            }

            return true;
        }catch(Throwable e){
            String err = "enableVDRSensor Exception " + e.toString();
        }

        return false;
    }

    private void unregisterSensors() {
        sensorManager.unregisterListener(this.sensorEventListener);
    }

    /**
     * Value in microseconds; it takes effect only at the next registration.
     */
    public void setSamplingDelay(int delayUs){
        samplingDelay = delayUs;
    }

    private void dispatchSensorData(final float[] data, int type){
        notifyListeners(data, type);
    }

    /**
     * The same array instance goes to every listener; an unknown type index calls nothing.
     */
    private void notifyListeners(final float[] data, int type){
        for(VDRSensorListener listener: listeners){
            switch(type){
                case ACCELEROMETER_INDEX: listener.onAccelerometerChanged(data);break;
                case GYROSCOPE_INDEX: listener.onGyroscopeChanged(data);break;
                case PRESSURE_INDEX: listener.onPressureChanged(data);break;
                case MAGNETIC_INDEX: listener.onMagneticChanged(data);break;
            }
        }
    }

    /**
     * The service is fetched anew on each start, since stopSensors drops it.
     */
    private void startSensors(){
        if(context == null){
            return;
        }
        try{
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if(sensorManager == null){
                return;
            }
        }catch (Throwable e){
            return;
        }

        boolean isEnable = registerSensors(); // 开启传感器
        String log = "start at :" + System.currentTimeMillis() + " is enable : " + isEnable;
    }

    /**
     * Resetting the timestamps makes the first event after the next start only re-seed, instead of
     * measuring a gap across the stopped period.
     */
    private void stopSensors(){
        if(context == null){
            return;
        }
        if(sensorManager != null){
            unregisterSensors();
            sensorManager = null;
        }

        listeners.clear();
        lastAccelerometerTimestamp = 0;
        lastGyroscopeTimestamp = 0;
        lastPressureTimestamp = 0;
        lastMagneticTimestamp = 0;

        String log = "stop at :" + System.currentTimeMillis();
    }

    /**
     * synchronized with removeListener, so the first-listener start and the last-listener stop
     * cannot interleave. Sensors start before the first listener is in the set; a listener already
     * present is not added twice.
     */
    public synchronized void addListener(final VDRSensorListener listener){
        if(listeners.size() == 0){
            startSensors();

            listeners.add(listener);

        }else{
            try{
                if(listeners != null){
                    listeners.add(listener);
                    String log = "listener size " + listeners.size();
                }
            }catch(Throwable e){

            }
        }
    }

    /**
     * When the set is empty after removal, stopSensors runs, even if the listener was never
     * registered.
     */
    public synchronized void removeListener(final VDRSensorListener listener){
        listeners.remove(listener);
        if(listeners.size() == 0){
            stopSensors();
        }
    }

    public static long getMinSampleInterval() {
        return minSampleInterval;
    }

}
