package com.seltafen.fitness.support.common

/**
 * Wraps a value posted through LiveData so it is handled only once, e.g. a navigation or a toast
 * that must not fire again when the view re-subscribes.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * Returns the content the first time and null on every later call.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content whether or not it was handled already.
     */
    fun peekContent(): T = content
}
