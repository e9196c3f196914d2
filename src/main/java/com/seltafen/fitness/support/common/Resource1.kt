package com.seltafen.fitness.support.common

/**
 * Error may still carry data; success never has a message.
 */
data class Resource1<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T): Resource1<T> = Resource1(Status.SUCCESS, data, null)
        fun <T> error(msg: String, data: T?): Resource1<T> = Resource1(Status.ERROR, data, msg)
    }
}
