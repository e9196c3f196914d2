/*
 * Same scope as the activity version, but it is cancelled in the fragment's onDestroy, so
 * coroutines can outlive the view and find the binding null.
 */
package com.seltafen.fitness.ui.core

import androidx.viewbinding.ViewBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseScopeFragment<VM : BaseViewModel,T : ViewBinding> : BaseFragment<VM,T>() , CoroutineScope {

    private val job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
