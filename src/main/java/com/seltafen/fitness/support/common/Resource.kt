/*
 * Carries one outcome as a Status, optional data and an optional message; the exception
 * constructor also keeps the exception, which error() returns, while hasError and isSuccessful
 * read the status.
 */
package com.seltafen.fitness.support.common

data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    /**
     * The exception an error was built from; null for success and for error(msg, data).
     */
    private var exception: Exception? = null

    constructor(data: T?) : this(Status.SUCCESS, data, null)

    /**
     * The exception lies outside the primary constructor, so equals, hashCode and copy ignore it,
     * and a copy's error() returns null.
     */
    constructor(error: Exception) : this(Status.ERROR, null, error.message) {
        exception = error
    }

    fun isSuccessful(): Boolean = status == Status.SUCCESS

    val hasError: Boolean get() = status == Status.ERROR

    fun data(): T? = data

    fun error(): Exception? = exception

    companion object {
        fun <T> success(data: T): Resource<T> = Resource(Status.SUCCESS, data, null)
        fun <T> error(msg: String, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)
    }
}
