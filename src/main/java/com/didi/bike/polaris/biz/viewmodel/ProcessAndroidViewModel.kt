/*
 * Base for AndroidViewModel subclasses that throws if the same concrete class is constructed
 * twice.
 */
package com.didi.bike.polaris.biz.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

abstract class ProcessAndroidViewModel(application: Application) : AndroidViewModel(application) {

    init {
        ProcessViewModelChecker.enforceSingleInstance(this.javaClass)
    }
}
