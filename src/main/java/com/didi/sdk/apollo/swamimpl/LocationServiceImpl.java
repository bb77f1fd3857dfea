/*
 * Builds the location and city answers for the service framework from two data sources,
 * LocationDataGenerator2 and CityDataGenerator, both loaded once in the constructor. getLocation
 * looks up the Application through the SwarmLauncher framework's OSGi bundle context on every call
 * and passes its application context to each coordinate getter. It assembles a fresh Location each
 * time, putting the city id into its extras, and returns null when no location source was loaded.
 * getCityId converts the city source's id to text.
 */
package com.didi.sdk.apollo.swamimpl;

import android.app.Application;
import android.location.Location;
import android.os.Bundle;

import com.didi.sdk.data.CityDataGenerator;
import com.didi.sdk.data.DataLoadUtil;
import com.didi.sdk.data.LocationDataGenerator2;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import com.didichuxing.swarm.toolkit.LocationService;
import com.didichuxing.swarm.toolkit.OnCityChangeListener;
import com.didichuxing.swarm.toolkit.OnLocationChangeListener;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

@ServiceProvider(LocationService.class)
public class LocationServiceImpl implements LocationService {


        public final LocationDataGenerator2 locationGenerator;
        public final CityDataGenerator cityGenerator;

        public LocationServiceImpl() {
            locationGenerator = DataLoadUtil.load(LocationDataGenerator2.class);
            cityGenerator = DataLoadUtil.load(CityDataGenerator.class);
        }

        @Override
        public String getCityId() {
            // String concatenation turns the id into text, so a null id yields the four-character
            // text "null" rather than null.
            return "" + cityGenerator.getCityId();
        }

        @Override
        public Location getLocation() {
            Location location = null;
            // The Application is resolved through the framework's service registry on each call
            // instead of being stored in a field.
            BundleContext bundleContext = SwarmLauncher.getInstance().getFramework().getBundleContext();
            ServiceReference<Application> appReference = bundleContext.getServiceReference(Application.class);
            Application app = bundleContext.getService(appReference);
            // Only the location source is checked; without it the method returns null and never
            // touches the city source.
            if (locationGenerator != null) {
                Bundle bundle = new Bundle();
                // Readers of the returned Location find the city id in its extras under the key
                // "city_id".
                bundle.putString("city_id", cityGenerator.getCityId());
                location = new Location("");

                // Every getter receives the application context rather than the Application
                // itself.
                location.setLatitude(locationGenerator.getLatitude(app.getApplicationContext()));
                location.setLongitude(locationGenerator.getLongitude(app.getApplicationContext()));
                location.setAccuracy(locationGenerator.getAccuracy(app.getApplicationContext()));
                location.setBearing(locationGenerator.getBearing(app.getApplicationContext()));
                location.setExtras(bundle);
                location.setSpeed(locationGenerator.getSpeed(app.getApplicationContext()));
                location.setTime(locationGenerator.getTime(app.getApplicationContext()));
            }

            return location;
        }

        @Override
        public void addOnLocationChangeListener(OnLocationChangeListener onLocationChangeListener) {

        }

        @Override
        public void addOnCityChangeListener(OnCityChangeListener onCityChangeListener) {

        }

        @Override
        public void removeOnLocationChangeListener(OnLocationChangeListener onLocationChangeListener) {

        }

        @Override
        public void removeOnCityChangeListener(OnCityChangeListener onCityChangeListener) {

        }
    }
