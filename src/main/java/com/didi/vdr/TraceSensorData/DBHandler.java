/*
 * Buffers trace records in the SQLite table vdrtrace (ts, type, byte_data) behind a lazily created
 * singleton and hands them back for upload. Inserts are posted to the Handler given to setHandler
 * and run under the instance lock. Before writing, an insert trims the table through
 * DBHelper.deleteOldRecords once it holds 60000 rows or more. popRecentRecords reads and then
 * deletes the newest rows under the same lock, and toProtoBytes packs such rows into one TraceInfo
 * message by parsing each blob according to its type. Events go through forwardingListener, which
 * after each single insert also records a start time and asks UploadManager to try an upload
 * before notifying the listener from setListener.
 */
package com.didi.vdr.TraceSensorData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import com.didi.vdr.TraceInfoProtoBuf.GPSTraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.SensorDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.SlopeDataInfo;
import com.didi.vdr.TraceInfoProtoBuf.TraceInfo;
import com.didi.vdr.TraceInfoProtoBuf.TunnelDataInfo;
import com.squareup.wire.Wire;

import java.util.ArrayList;

public class DBHandler {

    public static final String TYPE_GPS = "GPS";
    public static final String TYPE_SENSOR = "SENSOR";
    public static final String TYPE_TUNNEL_FLAG = "TUNNEL_FLAG";
    public static final String TYPE_SLOPE_STATUS = "SLOPE_STATUS";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DBHandler instance;

    /**
     * Insert events are raised on the Handler's thread; onRecordsRemoved is raised on whichever
     * thread calls popRecentRecords.
     */
    public interface DBListener {
        void onRecordAdded();
        void onUpload();
        void onRecordsRemoved();
    }

    private Context context;
    private SQLiteDatabase database;
    private DBHelper dbHelper;
    private DBListener listener;

    // 将DBListener的回调转发给外部设置的监听器
    private DBListener forwardingListener = new DBListener() {
        @Override
        public void onRecordAdded() {
            if (DBHandler.this.listener != null) {
                DBHandler.this.listener.onRecordAdded();
            }
        }

        @Override
        public void onUpload() {
            // Reached after every single-row insert. recordStartTime stores a time only while
            // VDRTraceManager's earliest insert time is 0.
            recordStartTime();
            UploadManager.getInstance(context).tryUpload();
            if (DBHandler.this.listener != null) {
                DBHandler.this.listener.onUpload();
            }
        }

        @Override
        public void onRecordsRemoved() {
            if (DBHandler.this.listener != null) {
                DBHandler.this.listener.onRecordsRemoved();
            }
        }
    };

    private DBHandler(Context context) {
        // The application context is kept so that the long-lived singleton holds no reference to
        // the caller's Activity or Service.
        this.context = context.getApplicationContext();
        dbHelper = new DBHelper(this.context);
        // On SQLiteOpenHelper, getReadableDatabase normally returns the writable database, and the
        // inserts and deletes below write through this same handle.
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DBHandler getInstance(Context context){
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
     * Until this is set, insertRecord and insertBatch return without storing anything.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    private void insertRecord(final String type, final byte[] byte_data) {
        if(handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The lock is the same monitor that popRecentRecords and getRecordCount use, so
                // the count check, trim and insert cannot interleave with a pop.
                synchronized (DBHandler.this) {
                    // -1 means the count query failed, and the record is dropped.
                    if(getRecordCount() == -1) {
                        return;
                    }

                    // For example, with exactly 60000 rows the trim runs before this insert. How
                    // many rows it removes is decided by DBHelper.
                    if (getRecordCount() >= 60000L) {
                        dbHelper.deleteOldRecords(database);
                    }

                    // The timestamp is taken when the posted task runs, not when addXxxData was
                    // called.
                    long ts = System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    values.put("ts", ts);
                    values.put("type", type);
                    values.put("byte_data", byte_data);
                    database.insert("vdrtrace", null, values);
                    forwardingListener.onUpload();
                }
            }
        });
    }

    /**
     * This is an inner, non-static class, so code outside DBHandler has to create instances
     * through an enclosing instance.
     */
    public final class DataWrapper {
        public long timestamp;
        public String type;
        public byte[] data;
    }

    /**
     * Any row whose type matches none of the four constants, or whose blob fails to parse, is
     * skipped, so the message can hold fewer entries than arr. Within each list, entries keep the
     * order of arr, and an empty arr yields a message with four empty lists.
     */
    public byte[] toProtoBytes(ArrayList<DataWrapper> arr) {
        TraceInfo.Builder builder = new TraceInfo.Builder();
        Wire wire = new Wire();

        // init lists of builder
        builder.mGpsTraceList = new ArrayList<>();
        // The lists are assigned first so that the add calls in the loop always have a list to
        // append to.
        builder.mSensorDataInfoList = new ArrayList<>();
        builder.mTunnelDataInfoList = new ArrayList<>();
        builder.mSlopeDataInfoList = new ArrayList<>();

        for (DataWrapper tmp : arr) {
            // A null type or null data fails inside the try and is caught, so it skips only that
            // element.
            try {
                if (tmp.type.equals(TYPE_GPS)) {
                    GPSTraceInfo gpsTraceInfo = wire.parseFrom(tmp.data, GPSTraceInfo.class);
                    builder.mGpsTraceList.add(gpsTraceInfo);
                } else if (tmp.type.equals(TYPE_SENSOR)) {
                    SensorDataInfo sensorDataInfo = wire.parseFrom(tmp.data, SensorDataInfo.class);
                    builder.mSensorDataInfoList.add(sensorDataInfo);
                } else if (tmp.type.equals(TYPE_TUNNEL_FLAG)) {
                    TunnelDataInfo tunnelDataInfo = wire.parseFrom(tmp.data, TunnelDataInfo.class);
                    builder.mTunnelDataInfoList.add(tunnelDataInfo);
                } else if (tmp.type.equals(TYPE_SLOPE_STATUS)) {
                    SlopeDataInfo slopeDataInfo = wire.parseFrom(tmp.data, SlopeDataInfo.class);
                    builder.mSlopeDataInfoList.add(slopeDataInfo);
                }
            } catch (Throwable e) {

            }
        }
        return builder.build().toByteArray();
    }

    /**
     * Returns -1 on any exception or a null statement. Because the lock is reentrant, the posted
     * insert tasks can call this while they already hold it.
     */
    public synchronized  long getRecordCount() {
         try {
            SQLiteStatement sqLiteStatement = database.compileStatement("select count(*) from vdrtrace");  // 获取记录数量
            if (sqLiteStatement != null) {
                try {
                    return sqLiteStatement.simpleQueryForLong();
                } finally {
                    sqLiteStatement.close();
                }
            }
            return -1;
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Each wrapper's own timestamp is stored. Unlike insertRecord, this raises onRecordAdded once
     * per row and never onUpload.
     */
    public void insertBatch(final ArrayList<DataWrapper> dataList) {
        if(handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DBHandler.this) {
                    if(getRecordCount() == -1) {
                        return;
                    }

                    // The trim is checked only once per batch, so a large batch can leave the
                    // table well above 60000 rows.
                    if (getRecordCount() >= 60000L) {
                        dbHelper.deleteOldRecords(database);
                    }
                    // If anything in the loop throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls back every row of the batch.
                    database.beginTransaction();
                    try {
                        for (DataWrapper wrapper : dataList) {
                            ContentValues values = new ContentValues();
                            values.put("ts", wrapper.timestamp);
                            values.put("type", wrapper.type);
                            values.put("byte_data", wrapper.data);
                            database.insert("vdrtrace", null, values);
                            // This fires before the commit, so listeners are notified of rows that
                            // a later rollback would discard.
                            forwardingListener.onRecordAdded();
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                    } finally {
                        try {
                            // A SQLiteFullException at commit is swallowed, and the batch is lost.
                            database.endTransaction();
                        }catch (SQLiteFullException e){

                        }
                    }
                }
            }
        });
    }

    // 对于单条数据的快速插入
    public void addGpsData(byte[] byteData) {
        insertRecord(TYPE_GPS, byteData);
    }

    public void addSensorData(byte[] byteData) {
        insertRecord(TYPE_SENSOR, byteData);
    }

    public void addSlopeData(byte[] byteData) {
        insertRecord(TYPE_SLOPE_STATUS, byteData);
    }

    public void addTunnelData(byte[] byteData) {
        insertRecord(TYPE_TUNNEL_FLAG, byteData);
    }

    /**
     * Returns up to count of the newest rows, newest first, and deletes them. The delete matches
     * the same rows by rowid, using the same ordering as the read.
     */
    public synchronized ArrayList<DataWrapper> popRecentRecords(int count) {
        ArrayList<DataWrapper> recentRecords = new ArrayList<>();
        String queryStr = "select * from vdrtrace order by ts DESC, rowid DESC limit ?";
        // LIMIT is bound from count. SQLite treats a negative limit as unlimited, so a count of -1
        // reads and then deletes every row.
        Cursor cursor = database.rawQuery(queryStr, new String[]{String.valueOf(count)});
        if (cursor == null) {
            return recentRecords;
        }
        int indexTs = cursor.getColumnIndex("ts");
        int indexType = cursor.getColumnIndex("type");
        int indexByteData = cursor.getColumnIndex("byte_data");

        try {
            while (cursor.moveToNext()) {
                DataWrapper tmp = new DataWrapper();
                tmp.timestamp = cursor.getLong(indexTs);
                tmp.type = cursor.getString(indexType);
                tmp.data = cursor.getBlob(indexByteData);
                recentRecords.add(tmp);
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            cursor.close();
            recentRecords.clear();
            return recentRecords;
        }
        cursor.close();

        // 删除刚刚读出的记录
        String deleteQueryStr = "delete from vdrtrace where rowid in (select rowid from vdrtrace order by ts DESC, rowid DESC LIMIT ?);";
        // The delete runs outside a transaction, but the method lock keeps posted inserts from
        // adding rows between the read and this delete.
        database.execSQL(deleteQueryStr, new Object[]{count});
        // Fires even when no rows were read.
        forwardingListener.onRecordsRemoved();
        return recentRecords;
    }

    public void setListener(DBListener listener) {
        this.listener = listener;
    }

    /**
     * These static accessors hand out the instance's private fields to any caller.
     */
    public static DBListener getForwardingListener(DBHandler instance) {
        return instance.forwardingListener;
    }

    public void recordStartTime() {
        // 0 is treated as "not yet recorded", so only the first insert after that point sets the
        // time.
        if (VDRTraceManager.getInstance(context).getEarliestInsertTime() == 0) {
            VDRTraceManager.getInstance(context).setEarliestInsertTime(System.currentTimeMillis());
        }
    }

    public static DBHelper getDbHelper(DBHandler handler) {
        return handler.dbHelper;
    }

    public static SQLiteDatabase getDatabase(DBHandler instance) {
        return instance.database;
    }

    public static Context getContext(DBHandler instance) {
        return instance.context;
    }

    public static DBListener getListener(DBHandler instance) {
        return instance.listener;
    }
}
