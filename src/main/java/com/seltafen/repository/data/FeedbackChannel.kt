/*
 * One feedback channel with a label, type and url, mapped to Firestore fields and made Parcelable
 * through @Parcelize so it can travel in an Intent or Bundle.
 */
package com.seltafen.repository.data

import android.os.Parcelable
import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedbackChannel(
    @get:PropertyName("label") @set:PropertyName("label") var label: String? = null,
    @get:PropertyName("type") @set:PropertyName("type") var type: String? = null,
    @get:PropertyName("url") @set:PropertyName("url") var url: String? = null
) : Model(), Parcelable
