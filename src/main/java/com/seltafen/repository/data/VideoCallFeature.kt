/*
 * Maps the Firestore field enabled onto the property enable, for both reads and writes.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class VideoCallFeature(
        @get:PropertyName("enabled") @set:PropertyName("enabled") var enable: Boolean? = null
) : Model()
