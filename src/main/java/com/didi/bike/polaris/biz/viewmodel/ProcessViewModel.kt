/*
 * Same per-class single-instance check, for plain ViewModel subclasses.
 */
package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.ViewModel

abstract class ProcessViewModel : ViewModel() {
   init {
       ProcessViewModelChecker.enforceSingleInstance(this.javaClass)
   }
}
