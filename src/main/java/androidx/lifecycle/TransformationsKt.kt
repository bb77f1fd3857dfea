/*
 * Wraps any LiveData in a new unsticky wrapper on each call.
 */
package androidx.lifecycle

/**
 * 包装为非粘性的LiveData
 */
fun <T> LiveData<T>.asUnSticky(): LiveDataUnStickyWrapper<T> {
  return LiveDataUnStickyWrapper(this)
}
