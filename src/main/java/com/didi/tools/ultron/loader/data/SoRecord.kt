/*
 * Holds one download entry; fileName keeps only the last path segment of name.
 */
package com.didi.tools.ultron.loader.data

import androidx.annotation.RestrictTo

import java.io.File

@RestrictTo(RestrictTo.Scope.LIBRARY)
data class SoRecord(
    val name: String,
    val url: String,
    val md5: String,
    val mode: Int,
) {
    val fileName = File(name).name
}
