/*
 * Re-exposes a source LiveData so that observers added through the unsticky methods skip the value
 * present when they subscribe. They receive only later changes. While active, it mirrors the
 * source into itself, and each observer sits behind a StickyObserverWrapper.
 */
package androidx.lifecycle

/**
 * 非粘性事件包装类
 */
class LiveDataUnStickyWrapper<T> constructor(val wrapped: LiveData<T>) : LiveData<T>() {
  /**
   * Maps each caller's observer to the wrapper actually registered, so removeObserver accepts the
   * original.
   */
  private val wrappedStickyObservers: HashMap<Observer<in T>, StickyObserverWrapper<in T>> =
    hashMapOf()
  /**
   * Assigning value calls setValue, which dispatches the mirrored value to every registered
   * wrapper.
   */
  private val foreverObserver: Observer<T> = Observer { value ->
    this.value = value
  }

  private fun wrapToStickyObserver(observer: Observer<in T>): StickyObserverWrapper<in T> {
    // The seed is getValue(), the source's current value, so the initial dispatch of that value is
    // dropped.
    return StickyObserverWrapper(value, observer).also {
      wrappedStickyObservers[observer] = it
    }
  }

  fun observeUnSticky(owner: LifecycleOwner, observer: Observer<in T>) {
    super.observe(owner, wrapToStickyObserver(observer))
  }

  fun observeUnStickyForever(observer: Observer<in T>) {
    super.observeForever(wrapToStickyObserver(observer))
  }

  override fun onActive() {
    super.onActive()
    // The source is observed only while this has active observers.
    wrapped.observeForever(foreverObserver)
  }

  override fun onInactive() {
    wrapped.removeObserver(foreverObserver)
    super.onInactive()
  }

  override fun removeObserver(observer: Observer<in T>) {
    val removeObserver = wrappedStickyObservers[observer]
    if (removeObserver != null) {
      //remove wrapped Observer
      wrappedStickyObservers.remove(observer)
      super.removeObserver(removeObserver)
    } else {
      //observer is already a wrapper: drop the mapping of its origin Observer
      if (observer is LiveDataUnStickyWrapper.StickyObserverWrapper<*>) {
        wrappedStickyObservers.remove(observer.wrapped)
      }
      super.removeObserver(observer)
    }
  }

  /**
   * Reads the source directly, so the result is current even while inactive.
   */
  override fun getValue(): T? {
    return wrapped.value
  }

  class StickyObserverWrapper<T> constructor(var value: T?, val wrapped: Observer<T>) :
    Observer<T> {
    /**
     * Example: with a seed of 5, the initial 5 is dropped, 6 is delivered and a repeated 6 is
     * dropped.
     */
    override fun onChanged(value: T?) {
      // Change is judged by equality with the last delivered value.
      if (this.value == value) {
        //非粘性 仅在值变化时更新
        return
      }
      this.value = value
      wrapped.onChanged(value)
    }
  }
}
