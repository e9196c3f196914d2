package com.seltafen.fitness.support.common

/**
 * Base of every event posted through FitnessEventBus.
 */
open class BaseEventClass
