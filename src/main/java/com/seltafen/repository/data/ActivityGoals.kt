/*
 * Firestore model of optional activity goals; PropertyName maps each property to a shorter key,
 * such as moveMinutesGoals to move_minutes. Every field defaults, so Kotlin also emits a
 * no-argument constructor.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class ActivityGoals(
    @get:PropertyName("distance") @set:PropertyName("distance")
     var distanceGoal: Float? = null,

    @get:PropertyName("energy") @set:PropertyName("energy")
     var energyGoal: Float? = null,

    @get:PropertyName("flights") @set:PropertyName("flights")
     var flightsGoal: Float? = null,

    @get:PropertyName("steps") @set:PropertyName("steps")
     var stepsGoals: Float? = null,

    @get:PropertyName("move_minutes") @set:PropertyName("move_minutes")
     var moveMinutesGoals: Float? = null
) : Model()
