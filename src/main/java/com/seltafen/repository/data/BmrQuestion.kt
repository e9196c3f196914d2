/*
 * Maps a question from Firestore: its text and its list of answer options, each read as a
 * BmrOptions.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class BmrQuestion(
    @get:PropertyName("text") @set:PropertyName("text") var text: String? = null,
    @get:PropertyName("options") @set:PropertyName("options") var options: List<BmrOptions>? = null,
) : Model()
