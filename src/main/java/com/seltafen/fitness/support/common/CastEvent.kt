package com.seltafen.fitness.support.common

/**
 * A cast notification control (play/pause, forward, rewind, ...) named by its action.
 */
data class CastEvent(val event: String) : BaseEventClass()
