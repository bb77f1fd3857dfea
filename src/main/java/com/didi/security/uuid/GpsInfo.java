/*
 * Formats the last known location from DIDILocationManager as one comma-separated line. The fields
 * are latitude, longitude, altitude, speed, bearing, accuracy, time, an M or N status flag and,
 * when present, the provider. A null context gives null, and a missing location gives an empty
 * string.
 */
package com.didi.security.uuid;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

public class GpsInfo {
    public String toLocationString(Context ctx) {
        if (null == ctx) {
            return null;
        }
        DIDILocationManager mgr = DIDILocationManager.getInstance(ctx);
        DIDILocation location = mgr.getLastKnownLocation();

        StringBuilder sb = new StringBuilder();

        if (location != null) {
            double latitude = location.getLatitude(); //位置纬度信息 ，坐标系取决于具体实现
            double longitude = location.getLongitude(); //位置经度信息，坐标系取决于具体实现
            double altitude = location.getAltitude();//高度信息
            double speed = location.getSpeed(); //速度
            double bearing = location.getBearing(); //方向
            double provider_accuracy = location.getAccuracy();//精确度
            long timestamp = location.getTime();//产生位置信息的时间
            int errorcode = location.getError();//定位结果，大于0为正常

            sb.append(latitude).append(",");
            sb.append(longitude).append(",");
            sb.append(altitude).append(",");
            sb.append(speed).append(",");
            sb.append(bearing).append(",");
            sb.append(provider_accuracy).append(",");
            sb.append(timestamp).append(",");
            // M marks a positive error code. Zero and negative codes both give N.
            if (errorcode > 0) {
                sb.append("M");
            } else {
                sb.append("N");
            }
            String provider = location.getProvider();//定位信息来源

            // The provider is the only optional field, so a line has eight or nine values, for
            // example 1.5,2.5,0.0,0.0,0.0,10.0,1000,M.
            if (!(null == provider)) {
                sb.append(",").append(provider);
            }
        }
        return sb.toString();
    }

}
