/*
 * Firestore model with a required flag that defaults to false, and goals stored under the key
 * value.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class Activity(
    @get:PropertyName("required") @set:PropertyName("required")
    var required: Boolean? = false,

    @get:PropertyName("value") @set:PropertyName("value")
    var activityGoals: ActivityGoals? =null
) : Model()
