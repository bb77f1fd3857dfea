package androidx.lifecycle

/**
 * MutableLiveData that can also be observed without replaying its current value.
 */
open class PolLiveData<T> : MutableLiveData<T> {
  constructor() : super()
  constructor(value: T) : super(value)

  fun observeUnsticky(owner: LifecycleOwner, observer: Observer<in T>) {
    asUnSticky().observeUnSticky(owner, observer)
  }
}

fun <T> LiveData<T>.observeUnsticky(owner: LifecycleOwner, observer: Observer<in T>) {
  asUnSticky().observeUnSticky(owner, observer)
}
