/*
 * Extension helpers for Android views, org.json arrays, nullable strings and nullable lists, each
 * standing alone with no shared state. The view helpers look a child up by id, change it and
 * return it so the caller can keep using it. The JSON helpers walk indices 0 until length() in
 * order and hand each element, or the array with its index, to the caller's lambda.
 */
package com.didi.sdk.util

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONArray

// 链式赋值：直接设置 TextView 的值
fun View.findAndSetTextView(id: Int, txt: String?): TextView {
    // The declared non-null type makes Kotlin check the platform result, so an id with no matching
    // view throws here instead of returning null.
    val tmpTextView: TextView = findViewById(id)
    // A null txt leaves whatever text the view already shows.
    txt?.let { tmpTextView.text = it }
    return tmpTextView
}

fun View.findAndSetVisibility(id: Int, visibility: Int): View {
    val tmpView: View = findViewById(id)
    tmpView.visibility = visibility
    return tmpView
}

/**
 * Reads childCount once to build the range, so adding or removing children inside block can skip a
 * child or index past the end.
 */
fun ViewGroup.forEachChild(block: (View) -> Unit) = run { (0 until childCount).forEach { block(getChildAt(it)) } }

fun ViewGroup.forEachChildIndexed(block: (index: Int, view: View) -> Unit) = run { (0 until childCount).forEach { block(it, getChildAt(it)) } }


fun <T> JSONArray.forEachJsonItem(consumer: (T) -> Unit) {
    for (i in 0 until length()) {
        // The cast is unchecked because T is erased, so a wrong element type fails only where
        // consumer first uses the value, not here.
        val t: T = get(i) as T
        consumer.invoke(t)
    }
}

fun <T> JSONArray.forEachJsonItemIndexed(consumer: (index: Int, T) -> Unit) {
    for (i in 0 until length()) {
        val t: T = get(i) as T
        consumer.invoke(i, t)
    }
}

// return the value if is not null or empty ,else return default value
fun String?.orDefault(defaultValue: String): String {
    // Both null and "" give defaultValue. Once that test passes, this is known to be non-null, so
    // the !! cannot throw.
    return if (this.isNullOrEmpty()) defaultValue else this!!
}

// for 不为空
fun <T> List<T>?.ifNotEmpty(block: (List<T>) -> Unit) {
    // Null and empty lists both skip block. The list passed in is the receiver itself, not a copy.
    if (this != null && size > 0) {
        block.invoke(this)
    }
}

fun <R> JSONArray.mapJsonArray(transform: (array: JSONArray, index: Int) -> R): List<R> {
    val retList = ArrayList<R>()
    for (i in 0 until length()) {
        retList.add(transform(this, i))
    }
    return retList
}

/**
 * Each element is read through optString, so non-string items are turned into text instead of
 * making the call throw.
 */
fun JSONArray.toStringList(): List<String> = this.mapJsonArray { array: JSONArray, index: Int -> array.optString(index) }
