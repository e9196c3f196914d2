/*
 * Event with no data, so only its type tells it apart from other events.
 */
package com.seltafen.fitness.support.common

class WorkoutDeleteEvent : BaseEventClass()
