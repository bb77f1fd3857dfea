/*
 * Provides a ContentProvider whose only work is calling SoLoader.preInit with its context when the
 * provider is created. All data operations are inert and never touch storage.
 */
package com.didi.tools.ultron.loader

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
class InitProvider : ContentProvider() {
    companion object {
        private const val TAG = "UltronInitProvider"
    }

    override fun onCreate(): Boolean {
        // Any Exception here is swallowed, including the one thrown by context!! when the context
        // is null, so a failed pre-initialisation does not fail provider creation.
        try {
            SoLoader.preInit(context!!)
        } catch (e: Exception) {
            // 预初始化失败时忽略
        }
        return false
    }

    /**
     * Query and getType yield null, insert yields null, and delete and update report 0 rows.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(
        uri: Uri,
        values: ContentValues?,
    ): Uri? {
        return null
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        return 0
    }
}
