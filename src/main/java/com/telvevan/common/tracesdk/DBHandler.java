package com.telvevan.common.tracesdk;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.telvevan.common.tracesdk.LocInfoProtoBuf.CellInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.EnvInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.ExtraLocInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.GoogleFLPInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.GpsInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.SensorDataInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.SensorDesInfo;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.TraceData;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.WifiInfo;
import com.didichuxing.omega.sdk.Omega;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Singleton store for trace records in the "location" table. Each record is a timestamp, a type
 * tag and a serialized message. Inserts run on the posted handler, and reads and deletes hold the
 * instance lock.
 */
public class DBHandler {

    public static final String EXTRA_TYPE = "EXTRA";
    public static final String GPS_TYPE = "GPS";
    public static final String CELL_TYPE = "CELL";
    public static final String WIFI_TYPE = "WIFI";
    public static final String ENV_TYPE = "ENV";
    public static final String SENSORDES_TYPE = "SENSORDES";
    public static final String SENSORDATA_TYPE = "SENSORDATA";
    public static final String GOOGLEFLP_TYPE = "GOOGLEFLP";

    @SuppressLint("StaticFieldLeak")
    private static volatile DBHandler instance;

    private Context context;
    private DBHandler.DBListener listener;
    private DBHandler.DBOpenListener openListener;
    /**
     * Wraps the caller's listener so that every upload request also sets the start time and calls
     * tryUpload, even when no listener is set.
     */
    private DBHandler.DBListener internalListener = new DBHandler.DBListener() {
        @Override
        public void onUploadRequested() {
            DBHandler.this.initStartTimeIfNeeded();
            UploadManager.getInstance(context).tryUpload();
            if (listener != null) {
                listener.onUploadRequested();
            }
        }

        @Override
        public void onRecordInserted() {
            if (listener != null) {
                listener.onRecordInserted();
            }
        }

        @Override
        public void onRecordsDeleted() {
            if (listener != null) {
                listener.onRecordsDeleted();
            }
        }
    };
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private volatile boolean opened = false;

    private Handler handler;

    private DBHandler(Context context) {
        // Keeps the application context so the static instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking. Only the first caller's context is kept, and later contexts are
     * ignored.
     */
    public static DBHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHandler.class) {
                if (instance == null) {
                    instance = new DBHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs until one call succeeds, and opened becomes true only once a database is held. If
     * storage write permission is not granted (checkSelfPermission does not return 0), it reports
     * the failure and records an event without retrying. Otherwise it recreates the database and
     * tries once more.
     */
    private void openDatabase() {
        try {
            if (!this.opened) {
                this.dbHelper = new DBHelper(this.context);
                this.database = this.dbHelper.getReadableDatabase();
                this.opened = true;
            }
        } catch (Throwable e) {
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                if (this.openListener != null) {
                    this.openListener.onOpenFailed();
                }

                Omega.trackEvent("track_db_lack_permission");
            } else {
                try {
                    this.dbHelper.recreateDatabase(this.context);
                    this.database = this.dbHelper.getReadableDatabase();
                    this.opened = true;
                } catch (Throwable e1) {
                    if (this.openListener != null) {
                        this.openListener.onOpenFailed();
                    }

                    Omega.trackEvent("track_db_recreate_fail");
                }
            }
        }

    }

    /**
     * Silently drops the record when there is no handler, the database is not open, or data is
     * null.
     */
    private void insertData(final String type, final byte[] data) {
        if (this.handler != null && this.opened && data != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    synchronized (DBHandler.this) {
                        long count = DBHandler.this.getRecordCount();
                        // -1 means not open or the count query failed, and the record is then
                        // dropped.
                        if (count == -1L) {
                            return;
                        }

                        // Let the helper trim the table once it holds 30000 rows.
                        if (count >= 30000L) {
                            DBHandler.this.dbHelper.trimTable(DBHandler.this.database);
                        }

                        LogHelper.writeLog("insertData type=" + type);
                        // ts is the insert time, not a time from the payload, and pollRecent
                        // orders by it.
                        long now = System.currentTimeMillis();
                        ContentValues cv = new ContentValues();
                        cv.put("ts", Long.valueOf(now));
                        cv.put("type", type);
                        cv.put("byte_data", data);
                        DBHandler.this.database.insert("location", (String) null, cv);
                        // Every single insert requests an upload, while insertBatch only reports
                        // each inserted row.
                        DBHandler.this.internalListener.onUploadRequested();
                    }
                }
            });
        }

    }

    public void initStartTimeIfNeeded() {
        if (TraceManager.getInstance(this.context).getStartTime() == 0L) {
            TraceManager.getInstance(this.context).setStartTime(System.currentTimeMillis());
        }

    }

    /**
     * Decodes each wrapper by its type tag into the matching list of one TraceData. Records with
     * an unknown tag or bytes that fail to parse are skipped, so the output can hold fewer entries
     * than the input. The lists start empty so an empty input still builds. Returns null if
     * building or encoding throws.
     */
    public byte[] toTraceBytes(ArrayList<DBHandler.DataWraper> datas) {
        TraceData.Builder traceBuilder = new TraceData.Builder();
        Wire wire = new Wire(new Class[0]);
        traceBuilder.cell_list = new ArrayList();
        traceBuilder.wifi_list = new ArrayList();
        traceBuilder.gps_list = new ArrayList();
        traceBuilder.extra_loc_list = new ArrayList<ExtraLocInfo>();
        traceBuilder.env_list = new ArrayList<EnvInfo>();
        traceBuilder.sensor_des_list = new ArrayList<SensorDesInfo>();
        traceBuilder.sensor_data_list = new ArrayList<SensorDataInfo>();
        traceBuilder.google_flp_list = new ArrayList<GoogleFLPInfo>();
        Iterator iterator = datas.iterator();

        while (iterator.hasNext()) {
            DataWraper dt = (DataWraper) iterator.next();

            try {
                if (dt.type.equals("CELL")) {
                    CellInfo cd = wire.parseFrom(dt.data, CellInfo.class);
                    traceBuilder.cell_list.add(cd);
                } else if (dt.type.equals("WIFI")) {
                    WifiInfo wi = wire.parseFrom(dt.data, WifiInfo.class);
                    traceBuilder.wifi_list.add(wi);
                } else if (dt.type.equals("GPS")) {
                    GpsInfo gl = wire.parseFrom(dt.data, GpsInfo.class);
                    traceBuilder.gps_list.add(gl);
                } else if (dt.type.equals("EXTRA")) {
                    ExtraLocInfo el = wire.parseFrom(dt.data, ExtraLocInfo.class);
                    traceBuilder.extra_loc_list.add(el);
                } else if (dt.type.equals("ENV")) {
                    EnvInfo ei = wire.parseFrom(dt.data, EnvInfo.class);
                    traceBuilder.env_list.add(ei);
                } else if (dt.type.equals("SENSORDES")) {
                    SensorDesInfo si = wire.parseFrom(dt.data, SensorDesInfo.class);
                    traceBuilder.sensor_des_list.add(si);
                } else if (dt.type.equals("SENSORDATA")) {
                    SensorDataInfo si = wire.parseFrom(dt.data, SensorDataInfo.class);
                    traceBuilder.sensor_data_list.add(si);
                } else if (dt.type.equals("GOOGLEFLP")) {
                    GoogleFLPInfo gi = wire.parseFrom(dt.data, GoogleFLPInfo.class);
                    traceBuilder.google_flp_list.add(gi);
                }
            } catch (Throwable ignore) {

            }
        }

        try {
            TraceData gel = traceBuilder.build();
            return gel.toByteArray();
        } catch (Throwable e) {
            return null;
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Removes only SENSORDES and SENSORDATA rows whose ts lies in [start, end], with both ends
     * inclusive. Does nothing when the database is not open.
     */
    public synchronized void deleteSensorData(long start, long end) {
        if (this.opened) {
            String sql = "delete from location where type in ('SENSORDES','SENSORDATA') AND ts >= " + start + " AND ts <= " + end;
            this.database.execSQL(sql);
            this.internalListener.onRecordsDeleted();
        }
    }

    /**
     * Returns -1 when the database is not open or the query throws, and callers treat -1 as a
     * reason to skip the write.
     */
    public synchronized long getRecordCount() {
        if (!this.opened) {
            return -1L;
        } else {
            try (SQLiteStatement sqLiteStatement = this.database.compileStatement("select count(*) from location")) {
                return sqLiteStatement != null ? sqLiteStatement.simpleQueryForLong() : -1L;
            } catch (Exception e) {
                return -1L;
            }
        }
    }

    /**
     * Opening happens on the handler thread. Without a handler nothing happens and isOpened stays
     * false.
     */
    public void openDatabaseAsync() {
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    DBHandler.this.openDatabase();
                }
            });
        }

    }

    /**
     * Rows keep their own timestamps. All rows go in one transaction. An exception inside the loop
     * returns before setTransactionSuccessful, so endTransaction discards the whole batch.
     * onRecordInserted fires for each row before the commit.
     */
    public void insertBatch(final ArrayList<DBHandler.DataWraper> datas) {
        if (this.handler != null && this.opened) {
            this.handler.post(new Runnable() {
                public void run() {
                    synchronized (DBHandler.this) {
                        if (DBHandler.this.getRecordCount() == -1L) {
                            return;
                        }
                        if (DBHandler.this.getRecordCount() >= 30000L) {
                            DBHandler.this.dbHelper.trimTable(DBHandler.this.database);
                        }
                        DBHandler.this.database.beginTransaction();
                        try {
                            Iterator iterator = datas.iterator();
                            while (iterator.hasNext()) {
                                DBHandler.DataWraper data = (DBHandler.DataWraper) iterator.next();
                                ContentValues cv = new ContentValues();
                                cv.put("ts", Long.valueOf(data.timestamp));
                                cv.put("type", data.type);
                                cv.put("byte_data", data.data);
                                DBHandler.this.database.insert("location", (String) null, cv);
                                DBHandler.this.internalListener.onRecordInserted();
                            }

                            DBHandler.this.database.setTransactionSuccessful();
                        } catch (Exception e) {
                            return;
                        } finally {
                            try {
                                // A SQLiteFullException on commit is swallowed and the batch is
                                // not stored.
                                DBHandler.this.database.endTransaction();
                            } catch (SQLiteFullException e) {
                                ;
                            }

                        }

                    }
                }
            });
        }

    }

    public boolean isOpened() {
        return this.opened;
    }

    /**
     * Destructive read that returns up to count newest rows and deletes them. Returns null when
     * the database is not open and a possibly empty list if the query throws. The delete matches
     * the same rows by rowid, in the same order as the read.
     */
    public synchronized ArrayList<DBHandler.DataWraper> pollRecent(int count) {
        if (!this.opened) {
            return null;
        } else {
            ArrayList<DBHandler.DataWraper> datas = new ArrayList();

            try {
                String sql = "select * from location order by ts DESC, rowid DESC limit ?";
                Cursor cursor = this.database.rawQuery(sql, new String[]{String.valueOf(count)});
                if (cursor == null) {
                    return datas;
                } else {
                    int tsIdex = cursor.getColumnIndex("ts");
                    int typeIndex = cursor.getColumnIndex("type");
                    int blobIndex = cursor.getColumnIndex("byte_data");

                    try {
                        while (cursor.moveToNext()) {
                            DBHandler.DataWraper wrapper = new DBHandler.DataWraper();
                            wrapper.timestamp = cursor.getLong(tsIdex);
                            wrapper.type = cursor.getString(typeIndex);
                            wrapper.data = cursor.getBlob(blobIndex);
                            datas.add(wrapper);
                        }
                    } catch (SQLiteCantOpenDatabaseException e) {
                        cursor.close();
                        return new ArrayList();
                    }

                    cursor.close();
                    sql = "delete from location where rowid in (select rowid from location order by ts DESC, rowid DESC LIMIT ?);";
                    this.database.execSQL(sql, new Object[]{count});
                    this.internalListener.onRecordsDeleted();
                    return datas;
                }
            } catch (Throwable e) {
                return datas;
            }
        }
    }

    public void setListener(DBHandler.DBListener listener) {
        this.listener = listener;
    }

    public void insertExtraData(byte[] extraData) {
        this.insertData(EXTRA_TYPE, extraData);
    }

    public void insertGpsData(byte[] gpsData) {
        this.insertData(GPS_TYPE, gpsData);
    }

    public void insertCellData(byte[] cellData) {
        this.insertData(CELL_TYPE, cellData);
    }

    public void insertWifiData(byte[] wifiData) {
        this.insertData(WIFI_TYPE, wifiData);
    }

    public void insertEnvData(byte[] envData) {
        this.insertData(ENV_TYPE, envData);
    }

    public void insertSensorDesData(byte[] desData) {
        this.insertData(SENSORDES_TYPE, desData);
    }

    public void insertSensorData(byte[] sensorData) {
        this.insertData(SENSORDATA_TYPE, sensorData);
    }

    public void insertGoogleFlpData(byte[] gflpData) {
        this.insertData(GOOGLEFLP_TYPE, gflpData);
    }

    public void setOpenListener(DBHandler.DBOpenListener openListener) {
        this.openListener = openListener;
    }

    public interface DBOpenListener {
        void onOpenFailed();
    }

    public interface DBListener {
        void onRecordInserted();

        void onUploadRequested();

        void onRecordsDeleted();
    }

    /**
     * Non-static inner class, so each instance needs an enclosing DBHandler.
     */
    public final class DataWraper {
        public long timestamp;
        public String type;
        public byte[] data;
    }
}
