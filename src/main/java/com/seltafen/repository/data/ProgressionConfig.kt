/*
 * Holds limits on card counts, read from the Firestore keys "measurement_card_limit" and
 * "exercise_card_limit", as a subclass of Model.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

/**
 * Both limits stay null when the document lacks the key; using measurement_card_limit raises a
 * deprecation warning.
 */
data class ProgressionConfig constructor(@get:PropertyName("measurement_card_limit")
                                         @Deprecated("Not In Use")
                                         @set:PropertyName("measurement_card_limit")
                                         var measurement_card_limit: Int? = null,
                                         @get:PropertyName("exercise_card_limit")
                                         @set:PropertyName("exercise_card_limit")
                                         var exercise_card_limit: Int? = null) : Model()
