/*
 * Holds one integer in a PolLiveData. setCarValue updates it through postValue, and getCarValue
 * exposes it to observers.
 */
package com.didi.bike.polaris.biz.viewmodel

import androidx.lifecycle.PolLiveData
import androidx.lifecycle.ViewModel

class MyCarVM: ViewModel() {
    private val carValue = PolLiveData<Int>()

    fun getCarValue(): PolLiveData<Int> {
        return carValue
    }

    fun setCarValue(value: Int) {
        carValue.postValue(value)
    }

}
