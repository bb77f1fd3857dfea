package com.telvevan.common.tracesdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The trace store: table location (insert time, record type, serialized record).
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String NAME = "trace_location.db";
    /** How many of the oldest rows a trim removes. */
    private static final int TRIM_COUNT = 5000;

    public DBHelper(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists location (ts integer, type text, byte_data blob)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void trimTable(SQLiteDatabase db) {
        db.execSQL("delete from location where rowid in (select rowid from location order by ts asc limit ?)",
                new Object[]{TRIM_COUNT});
    }

    /** Deletes the database file so the next open creates it anew. */
    public void recreateDatabase(Context context) {
        close();
        context.deleteDatabase(NAME);
    }
}
