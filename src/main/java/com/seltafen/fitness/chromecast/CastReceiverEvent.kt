/*
 * Events from the cast receiver, told apart by a type string; SeekedEvent also carries the media
 * time after a seek.
 */
package com.seltafen.fitness.chromecast

sealed class CastReceiverEvent {
    abstract val type: String

    data class BaseEvent(
        override val type: String,
    ): CastReceiverEvent()

    data class SeekedEvent(
        override val type: String = "SEEKED",
        val currentMediaTime: Float,
    ): CastReceiverEvent()
}
