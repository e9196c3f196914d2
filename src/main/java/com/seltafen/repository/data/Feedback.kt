/*
 * A Firestore-mapped feedback entry made of a label and a list of channels, both null until set.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class Feedback(
    @get:PropertyName("label") @set:PropertyName("label") var label: String? = null,
    @get:PropertyName("channels") @set:PropertyName("channels") var channels: List<FeedbackChannel>? = null,

    ) : Model()
