package com.seltafen.fitness.support.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A use case that runs with parameters P and posts its outcome as a Resource on resultLiveData.
 */
abstract class MediatorUseCase<in P, R> {

    protected val result = MediatorLiveData<Resource<R>>()

    val resultLiveData: LiveData<Resource<R>>
        get() = result

    abstract fun execute(parameters: P)
}
