package com.didi.vdr.TraceSensorData;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The trace store: table vdrtrace (insert time, record type, serialized record).
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String NAME = "vdr_trace.db";
    /** How many of the oldest rows a prune removes. */
    private static final int PRUNE_COUNT = 10000;

    public DBHelper(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists vdrtrace (ts integer, type text, byte_data blob)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteOldRecords(SQLiteDatabase db) {
        db.execSQL("delete from vdrtrace where rowid in (select rowid from vdrtrace order by ts asc limit ?)",
                new Object[]{PRUNE_COUNT});
    }
}
