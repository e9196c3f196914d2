/*
 * Stateless singleton function that returns a new, empty MediatorLiveData of Int events on each
 * call.
 */
package com.seltafen.fitness.modules.home.viewmodel

import androidx.lifecycle.MediatorLiveData

import com.seltafen.fitness.support.common.Event

internal object QuickActionViewModel_bookingCountLiveDataClosure2 : () -> (MediatorLiveData<Event<Int>>) {
    override fun invoke(): MediatorLiveData<Event<Int>> {
        return MediatorLiveData()
    }
}
