package com.seltafen.fitness.ui.core

import android.app.Application
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * A BaseViewModel that is also a coroutine scope: plain launch calls run on the IO dispatcher
 * under one job, which is cancelled when the view model is cleared.
 */
open class BaseScopeViewModel(app: Application) : BaseViewModel(app), CoroutineScope {

    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
