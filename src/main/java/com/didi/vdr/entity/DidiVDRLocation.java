package com.didi.vdr.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class DidiVDRLocation {
    /**
     * One shared instance serves every toJson call. Gson is thread-safe and skips static fields,
     * so it is not written into the output.
     */
    private static final Gson GSON = new Gson();

    @Keep public float a[] = new float[3]; //route mode
    @Keep public float ac[] = new float[3]; //route mode confidence
    @Keep public int as[] = new int[3]; //route mode source
    @Keep public double pos[] = new double[3]; //lon, lat, altitude
    @Keep public float posa[] = new float[2]; //hor_acc ver_acc
    @Keep public int poss[] = new int[2]; //hor_src ver_src
    @Keep public long ts; //timestamp ms
    @Keep public long tg;
    @Keep public long ts_elapsed_realtime;
    @Keep public float s; //speed
    @Keep public float sc; //speed confidence
    @Keep public float[] phoa = new float[3]; //yaw pitch roll
    @Keep public float[] phoac = new float[3];
    @Keep public int ps; //pitch src
    @Keep public float psc; //pitch confidence
    @Keep public int cs; //car attitude source(yaw roll pitch)
    @Keep public float csc; //car attitude confidence
    public float v; //vertical velocity
    @Keep public int src; //VDREngine source
    @Keep public int ss;
    @Keep public float vdr_bearing = -1; //vdr bearing
    @Keep public float vdr_bearing_confidence = -1; //vdr bearing confidence
    @Keep public int staticStatus = -1; //static status
    @Keep public float vdr_angle_diff = -1; //angle diff input to ekf
    @Keep public int vdr_recall_state = -1; //vdr recall state
    @Keep public int slopeStatus = -1;
    @Keep public float slopeStatusConfidence = -1;
    @Keep public float relativeAltitude = -1;
    @Keep public DidiVDRLocation extraVdrPos = null;



    /**
     * The 22 columns are joined in a fixed order with no trailing comma. Only index 0 of a, as,
     * ac, posa, phoa and phoac is written. Readers split by position, so adding or reordering a
     * field shifts every later column.
     */
    public String getCSV() {
        String result = ts + "," +
                pos[0] + "," + pos[1] + "," + pos[2] + "," +
                posa[0] + "," +
                s + "," + sc + "," +
                a[0] + "," + as[0] + "," + ac[0] + "," +
                phoa[0] + "," + phoac[0] + "," +
                cs + "," + csc + "," +
                ps + "," + psc + ","
                + v + "," + src + "," + vdr_bearing + "," + staticStatus + ","
                + vdr_angle_diff + "," + vdr_recall_state;
        return result;
    }

    @Keep public int confidence4Use = 1;

    //ekf gps accuracy
    @Keep public float ekfGpsAccuracy = -1.0f;

    /**
     * This writes every non-static field, including v and a nested extraVdrPos. By default Gson
     * omits null fields, so a null extraVdrPos is left out.
     */
    public String toJson() {
        return GSON.toJson(this);
    }
    
}
