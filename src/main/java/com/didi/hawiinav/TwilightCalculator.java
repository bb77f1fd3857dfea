/*
 * Works out today's sunrise and sunset as fractional hours and stores them in the static fields
 * DayNight.sRise and DayNight.sSunset. calculateTwilight first tries a shared-preferences entry
 * keyed by today's date. On a miss it computes the values natively and, when the remote switch
 * allows, starts a background request whose result overwrites the fields and rewrites the cache.
 * The cache entry is one string "date,rise,sunset,city". The network path writes it and
 * loadTwilightFromCache reads it back, so both must keep that layout.
 */
package com.didi.hawiinav;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.hawaii.basic.HWSharedPreference;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.task.MapTask;
import com.didi.hawiinav.camera.WeatherProto;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.common.DayNight;
import com.didi.map.constant.HostConstant;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationGlobal;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TwilightCalculator {
    // Converts an "HH:mm" string into fractional hours.
    public static double parseHours(String s) {
        // Both parts start at zero, so a string without exactly one colon gives 0, and "18:xx"
        // gives 18.0 because the minutes fail to parse; "18:45" gives 18 + 45/60 = 18.75.
        double hours = 0.0;
        double minutes = 0.0;
        try {
            String[] temp = s.split(":");
            if (temp == null) {
                ;
            }else if (temp.length == 2) {
                hours = Integer.parseInt(temp[0]);
                minutes = Integer.parseInt(temp[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return hours + minutes / 60.0;
    }

    public static void calculateTwilight(LatLng latLng) {
        // A coordinate of exactly (-1, -1) means no location, and the current values are left
        // untouched.
        if (latLng != null && latLng.latitude == -1 && latLng.longitude == -1) {
            return;
        }

        // A cache hit for today skips both the native calculation and the network request.
        boolean loadSuccess = loadTwilightFromCache();

        if (loadSuccess) {
            return;
        }

        // The native result sets the values at once; a network result, if one arrives, replaces
        // them later.
        DayNight.calculateTwilightFromNative(latLng);

        if (ApolloHawaii.getTwilightFromNet()) {
            fetchTwilightFromNet(latLng);
        }
    }

    private static boolean loadTwilightFromCache() {
        boolean loadSuccess = false;
        SharedPreferences sp = HWSharedPreference.getSharePreference();
        String time = null;
        if (sp != null) {
            time = sp.getString("twilightTime", null);
            if (time != null) {
                // Index 0 is the date, 1 the sunrise hours and 2 the sunset hours; the city name
                // at index 3 is not read here.
                String[] temp = time.split(",");
                String date = temp[0];
                // An entry from an earlier day is ignored, so a cached pair is used for one
                // calendar day only.
                if (date != null && date.equals(TwilightCalculator.formatTodayDate())) {
                    loadSuccess = true;
                    DayNight.sRise = Double.valueOf(temp[1]);
                    DayNight.sSunset = Double.valueOf(temp[2]);
                    HWLog.log(1,"navisdk", "calculateTwilightFromCache: " +
                            " DayNight.sRise  : " + DayNight.sRise + " DayNight.sSunset : " + DayNight.sSunset);
                }
            }
        }
        return loadSuccess;
    }

    public static String getTodayDate() {
        return formatTodayDate();
    }

    /**
     * Returns today as yyyy-MM-dd in the default time zone, or an empty string if formatting
     * throws; this string is the cache's date key.
     */
    private static String formatTodayDate() {
        String format = "";
        try {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            format = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    private static void fetchTwilightFromNet(final LatLng latLng) {
        final String url = HostConstant.getTwilightUrl();
        try {
            String userId = NavigationGlobal.userId;
            String token = NavigationGlobal.token;
            // The request carries the user id and token and asks for weather by geographic point,
            // with the coordinates narrowed to float.
            WeatherProto.GeoPoint geo = WeatherProto.GeoPoint.newBuilder().setLatitude((float) latLng.latitude).setLongitude((float) latLng.longitude).build();
            WeatherProto.WeatherReq req = WeatherProto.WeatherReq.newBuilder().setPhone(userId).setToken(token)
                    .setReqType(WeatherProto.WeatherReqType.ByGeo)
                    .setGeo(geo).build();
            byte[] data = req.toByteArray();
            // The URL and the serialized request are passed as task arguments 0 and 1, and
            // doInBackground reads them back by position.
            new MapTask() {
                @Override
                public Object doInBackground(Object[] objects) {
                    WeatherProto.WeatherRes res = null;
                    try {
                        byte[] postData = (byte[]) objects[1];
                        String url = (String) objects[0];
                        NetUtil.NetResponse response = NetUtil.doPost(url, postData);
                        // An empty or missing body leaves res null, as does any network or parse
                        // exception, so onPostExecute gets null on every failure.
                        if (response == null || response.bytResponse == null || response.bytResponse.length == 0) {
                            String log = "doPost failed:" + url;
                        } else {
                            res = WeatherProto.WeatherRes.parseFrom(response.bytResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return res;
                }

                @Override
                public void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    WeatherProto.WeatherRes weatherRes = (WeatherProto.WeatherRes) o;
                    // Only a response with error code 0 is used, and element 0 of the sunrise and
                    // sunset lists is taken as today's.
                    if (weatherRes != null && weatherRes.getErrCode() == 0) {

                        String sunrise = weatherRes.getWeatherData().getAstroSunrise(0);
                        String sunset = weatherRes.getWeatherData().getAstroSunset(0);
                        String result = weatherRes.getWeatherData().getCityName();

                        if (!TextUtils.isEmpty(sunrise) && !TextUtils.isEmpty(sunset)) {
                            double sunriseExtra = 0;
                            double sunsetExtra = 0;
                            try {
                                // The remote offsets are minutes converted to hours, so "30" adds
                                // 0.5; if parsing throws, any offset not yet set stays 0.
                                sunriseExtra = Double.valueOf(ApolloHawaii.getSunriseExtra()) / 60.0;
                                sunsetExtra = Double.valueOf(ApolloHawaii.getSunsetExtra()) / 60.0;
                                HWLog.log(1,"navisdk", "calculateTwilightFromNet: " +
                                        " sunsetExtra  : " + sunsetExtra  + " sunriseExtra : " + sunriseExtra );
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // For example, sunrise "06:12" with a 30-minute offset gives 6.2 + 0.5
                            // = 6.7 hours.
                            DayNight.sRise = parseHours(sunrise) + sunriseExtra;
                            DayNight.sSunset = parseHours(sunset) + sunsetExtra;

                            HWLog.log(1,"navisdk", "calculateTwilightFromNet: " +
                                    " DayNight.sRise  : " + DayNight.sRise + " DayNight.sSunset : " + DayNight.sSunset);

                            SharedPreferences sp = HWSharedPreference.getSharePreference();
                            if (sp != null) {
                                String date = TwilightCalculator.getTodayDate();
                                SharedPreferences.Editor editor = sp.edit();
                                // Writes the layout loadTwilightFromCache expects: today's date,
                                // rise, sunset, then the city name; commit writes synchronously.
                                editor.putString("twilightTime", date + "," + DayNight.sRise + "," + DayNight.sSunset + "," + result);
                                editor.commit();
                            }
                        }
                    }
                }
            }.execute(url, data);
        } catch (Exception e) {
            // Any exception while building or starting the request is only printed, and the
            // natively computed values remain.
            e.printStackTrace();
        }
    }
}
