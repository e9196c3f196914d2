/*
 * Gives remote repositories a coroutine scope and the API clients they call. Subclasses launch
 * network work on this scope, and every coroutine runs on the IO dispatcher under one shared
 * supervisor job. Koin resolves each of the five clients lazily, on first access.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.api.FDCApi
import com.seltafen.repository.api.FitbuddVimeoApi
import com.seltafen.repository.api.HomeApi
import com.seltafen.repository.api.VideoCallApi
import com.seltafen.repository.api.VimeoApi
import com.seltafen.repository.components.Wrap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import org.koin.core.inject

open class BaseRemoteRepository<T : Wrap> : BaseRepository<T>(), CoroutineScope {

    /**
     * This single supervisor job is the parent of every coroutine launched here, so one child's
     * failure cancels neither its siblings nor the scope, and later launches still run.
     */
    private val job: Job = SupervisorJob()

    /**
     * Catches only exceptions that escape launch-style coroutines and prints their stack trace;
     * exceptions from async stay in their Deferred and are rethrown at await.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        throwable.message
    }

    /** Data sources */
    protected val fdcApi: FDCApi by inject()
    protected val vimeoApi: VimeoApi by inject()
    protected val fituddVimeoApi: FitbuddVimeoApi by inject()
    protected val videoCallApi: VideoCallApi by inject()
    protected val homeApi: HomeApi by inject()

    /**
     * A new context is built on each read, but always with the same job and handler, so all
     * launches share one parent.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job + coroutineExceptionHandler

    override fun list(remotePath: String): LiveData<Resource<List<T>>> {
        TODO("Not yet implemented")
    }

    override fun get(remotePath: String): LiveData<Resource<T>> {
        TODO("Not yet implemented")
    }

    override fun add(wrap: T): LiveData<Resource<T>> {

        TODO("Not yet implemented")
    }

    override fun addAndGet(wrap: T): LiveData<Resource<T>> {
        TODO("Not yet implemented")
    }

    override fun update(wrap: T): LiveData<Resource<T>> {
        TODO("Not yet implemented")
    }

    override fun update(wrap: T, block: ((Boolean) -> Unit)?): LiveData<Resource<T>> {
        TODO("Not yet implemented")
    }

    override fun delete(wrap: T): LiveData<Resource<T>> {
        TODO("Not yet implemented")
    }

    override fun removeListObserver() {
        TODO("Not yet implemented")
    }

    override fun removeWrapObserver(id: String) {
        TODO("Not yet implemented")
    }

    override fun overwrite(wrap: T): LiveData<Resource<T>> {
        TODO("Not yet implemented")
    }
}
