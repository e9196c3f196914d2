package com.seltafen.fitness.ui.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.support.common.Resource
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A class that encapsulates an operation and exposes blocking and non-blocking APIs.
 * The non-blocking [execute] runs the operation on a background thread; [executeNow] runs it
 * on the calling thread.
 */

abstract class UseCase<P, R> {

    @Suppress("JoinDeclarationAndAssignment")
    private val taskScheduler: ExecutorService

    init {
        // All UseCase instances share one fixed pool of NUMBER_OF_THREADS threads, which lives as
        // long as the app.
        taskScheduler = sharedTaskScheduler
    }

    fun execute(parameter: P, result: MutableLiveData<Resource<R>>) {
        try {
            // Results are delivered with postValue, so observers receive them on the main thread;
            // posting twice before dispatch keeps only the last value.
            taskScheduler.execute(Runnable {
                try {
                    val taskResult = task(parameter)
                    result.postValue(Resource(taskResult))
                } catch (e: Exception) {
                    Timber.e(e)
                    result.postValue(Resource(e))
                }
            })
        } catch (e: Exception) {
            // Catches submission failures, such as the executor rejecting the task, and reports
            // them through the same LiveData.
            Timber.d(e)
            result.postValue(Resource(e))
        }

    }

    fun execute(parameter: P): LiveData<Resource<R>> {
        val result = MutableLiveData<Resource<R>>()
        execute(parameter, result)
        return result
    }

    /**
     * Runs task on the calling thread; exceptions become an error Resource instead of propagating.
     */
    fun executeNow(parameters: P): Resource<R> {
        var resource: Resource<R>
        try {
            resource = Resource(task(parameters))
        } catch (e: Exception) {
            resource = Resource(e)
        }

        return resource
    }

    /**
     * Runs the operation.
     *
     * @param parameters the input of the operation.
     * @return the result of the operation.
     */
    @Throws(RuntimeException::class)
    protected abstract fun task(parameters: P): R

}

/** Size of the thread pool that all UseCases share. */
private const val NUMBER_OF_THREADS = 4

private val sharedTaskScheduler: ExecutorService = Executors.newFixedThreadPool(NUMBER_OF_THREADS)
