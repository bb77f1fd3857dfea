/*
 * Creates and opens the download database. The download_log table holds the downloaded size per
 * thread_id, URL and target file. The download_history table holds finished downloads with a
 * finish time. getInstance keeps one shared helper, while the two static open methods build a new
 * helper on every call.
 */
package com.didi.sdk.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 操作数据库的帮助类
 */
public class DownloadDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "didi_onedownload.db";
    private static final int DB_VERSION = 1;

    public static DownloadDBHelper instance;

    /**
     * Creates the shared helper lazily on the first call. Later calls return the same helper and
     * ignore their context argument.
     */
    public static DownloadDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDBHelper(context);
        }
        return instance;
    }

    public static SQLiteDatabase openReadableDatabase(Context context) {
        final DownloadDBHelper helper = new DownloadDBHelper(context);
        return helper.getReadableDatabase();
    }

    public static SQLiteDatabase openWritableDatabase(Context context) {
        final DownloadDBHelper helper = new DownloadDBHelper(context);
        return helper.getWritableDatabase();
    }

    public DownloadDBHelper(Context context) {
        // Version 1 of the named database file. Raising DB_VERSION makes the platform call
        // onUpgrade the next time the database is opened.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 下载中
        String download_log = "CREATE TABLE IF NOT EXISTS download_log(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, thread_id INTEGER, downloaded_size INTEGER, file TEXT)";
        // 下载完毕
        String download_history = "CREATE TABLE IF NOT EXISTS download_history(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, finish_time INTEGER, file TEXT)";
        sqLiteDatabase.execSQL(download_log);
        sqLiteDatabase.execSQL(download_history);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        dropTables(sqLiteDatabase);
        onCreate(sqLiteDatabase);
    }

    /**
     * 删除下载记录表并重建
     */
    private void dropTables(SQLiteDatabase db) {
        db.execSQL("drop table if exists download_log");
        onCreate(db);
    }
}
