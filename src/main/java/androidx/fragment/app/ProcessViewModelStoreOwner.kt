package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The one ViewModelStore of the process, for ViewModels shared by all screens.
 */
class ProcessViewModelStoreOwner private constructor() : ViewModelStoreOwner {
  private val store = ViewModelStore()

  override fun getViewModelStore(): ViewModelStore = store

  companion object {
    private val INSTANCE = ProcessViewModelStoreOwner()

    @JvmStatic
    fun get(): ProcessViewModelStoreOwner = INSTANCE

    @JvmStatic
    fun <VM : ViewModel> getProcessViewModel(cls: Class<VM>): VM =
      ViewModelProvider(INSTANCE, ViewModelProvider.NewInstanceFactory()).get(cls)
  }
}
