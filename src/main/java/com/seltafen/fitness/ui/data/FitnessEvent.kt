/*
 * Wraps one FitnessTracker in an event type derived from BaseEventClass.
 */
package com.seltafen.fitness.ui.data

import com.seltafen.fitness.support.common.BaseEventClass
import com.seltafen.repository.util.FitnessTracker

class FitnessEvent(val tracker: FitnessTracker) : BaseEventClass()
