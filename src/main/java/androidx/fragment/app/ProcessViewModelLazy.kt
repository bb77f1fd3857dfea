/*
 * Lazy ViewModel delegates for fragments, activities and any Context, all backed by the single
 * store from ProcessViewModelStoreOwner.get(). Requests for the same ViewModel class from any
 * caller therefore resolve to the instance held there. Only the factory differs per receiver.
 */
package androidx.fragment.app

import android.content.Context
import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * 进程级别存储 ViewModel
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.processViewModels(): Lazy<VM> {
  // No factory is passed here, so createViewModelLazy uses the fragment's default factory.
  return createViewModelLazy(
    VM::class,
    {
      ProcessViewModelStoreOwner.get().viewModelStore
    }
  )
}

@MainThread
inline fun <reified VM : ViewModel> FragmentActivity.processViewModels(): Lazy<VM> {
  return ViewModelLazy(
    VM::class,
    {
      ProcessViewModelStoreOwner.get().viewModelStore
    },
    {
      // The activity's default factory is used only when the process store lacks this class.
      defaultViewModelProviderFactory
    }
  )
}

@MainThread
inline fun <reified VM : ViewModel> Context.processViewModels(): Lazy<VM> {
  return ViewModelLazy(
    VM::class,
    {
      ProcessViewModelStoreOwner.get().viewModelStore
    },
    {
      // NewInstanceFactory calls a no-argument constructor, so ViewModels requested from a plain
      // Context need one.
      ViewModelProvider.NewInstanceFactory()
    }
  )
}
