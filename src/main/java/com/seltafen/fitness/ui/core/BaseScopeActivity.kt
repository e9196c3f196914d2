/*
 * Makes the activity a coroutine scope on the main dispatcher, backed by one Job. Cancelling that
 * Job in onDestroy cancels every coroutine launched from the activity.
 */
package com.seltafen.fitness.ui.core

import androidx.viewbinding.ViewBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseScopeActivity<VM : BaseViewModel, T : ViewBinding> : BaseActivity<VM, T>(),
    CoroutineScope {

    /**
     * A plain Job, so a failing child cancels it, and coroutines launched afterwards are cancelled
     * at once.
     */
    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
