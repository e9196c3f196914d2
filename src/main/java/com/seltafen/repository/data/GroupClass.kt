/*
 * Holds a group class's Firestore settings. Each property is bound to its snake_case field through
 * both getter and setter. All fields default to null, so an empty instance can be created and then
 * filled by the mapper.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

const val GCDateLeftToRight = true

data class GroupClass(
    @get: PropertyName("enabled")
    @set: PropertyName("enabled")
    var enabled: Boolean? = null,

    @get: PropertyName("show_trainer_details")
    @set: PropertyName("show_trainer_details")
    var showTrainerDetails: Boolean? = null,

    @get: PropertyName("slot_threshold")
    @set: PropertyName("slot_threshold")
    var slotThreshold: Int? = null,

    @get: PropertyName("tag_display_state")
    @set: PropertyName("tag_display_state")
    var tagDisplayState: String? = null
) : Model()
