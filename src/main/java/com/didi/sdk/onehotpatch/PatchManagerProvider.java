/*
 * Exposes a single properties file in the app's files directory as a key-value store through the
 * ContentProvider interface. onCreate finds or creates the file; if creation fails, the file
 * reference is null and query and insert return null. query returns one row whose columns are the
 * requested keys. insert merges the given values into the file by reading it, updating it and
 * writing it all back. delete, update and getType do nothing and return 0 or null.
 */
package com.didi.sdk.onehotpatch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;

public class PatchManagerProvider extends ContentProvider {

    private static final String PATCH_INFO_FILE_NAME = "patch_info.properties";
    /**
     * Null until onCreate runs, and set back to null when the file cannot be created; query and
     * insert test it before any file access.
     */
    private File mPatchInfoFile;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
    }

    /**
     * Builds a one-row cursor in which each projection name is looked up as a property key, so a
     * key missing from the file gives a null cell. For example, projection {"a","b"} against a
     * file holding only a=1 gives the row {"1", null}. A read failure returns null, not an empty
     * cursor.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if(mPatchInfoFile == null) {
            return null;
        }
        if(projection == null || projection.length == 0) {
            return null;
        }

        MatrixCursor cursor;
        Properties properties;
        InputStream inputStream = null;
        try {
            cursor = new MatrixCursor(projection);
            String[] values = new String[projection.length];
            properties = new Properties();
            inputStream = new FileInputStream(mPatchInfoFile);
            properties.load(inputStream);
            for (int i=0; i<projection.length; i++) {
                values[i] = properties.getProperty(projection[i]);
            }
            cursor.addRow(values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Synchronized so that two inserts cannot interleave their read, merge and write steps and
     * lose each other's keys. It always returns null rather than a Uri for the new entry.
     */
    @Nullable
    @Override
    public synchronized Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if(mPatchInfoFile == null) {
            return null;
        }

        /*
            先从文件流中读出所有的字段，再把新增的字段添加进去，再写回到文件流中。
         */
        Properties properties = null;
        InputStream inputStream = null;
        try {
            // Keys already in the file keep their old values unless the new values name them; each
            // value is stored as the string from getAsString.
            Set<String> keysSet = values.keySet();
            properties = new Properties();
            inputStream = new FileInputStream(mPatchInfoFile);
            properties.load(inputStream);
            for (String key : keysSet) {
                properties.setProperty(key, values.getAsString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        FileOutputStream fileOutputStream = null;
        try {
            // Append is false, so the file is truncated and the whole merged set is written again.
            // This has to come after the input stream is read and closed, or the existing entries
            // would be lost before they were loaded.
            fileOutputStream = new FileOutputStream(mPatchInfoFile, false);
            properties.store(fileOutputStream, "");
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        // An existing file is kept as it is, so entries written earlier survive later starts of
        // the provider.
        mPatchInfoFile = new File(getContext().getFilesDir(), PATCH_INFO_FILE_NAME);
        if(!mPatchInfoFile.exists()) {
            try {
                mPatchInfoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                mPatchInfoFile = null;
                return false;
            }
        }
        return true;
    }
}
