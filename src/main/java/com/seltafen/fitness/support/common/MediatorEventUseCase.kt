package com.seltafen.fitness.support.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Like MediatorUseCase, but each outcome is wrapped in an Event so observers handle it once.
 */
abstract class MediatorEventUseCase<in P, R> {

    protected val result = MediatorLiveData<Event<Resource<R>>>()

    val resultLiveData: LiveData<Event<Resource<R>>>
        get() = result

    abstract fun execute(parameters: P)
}
