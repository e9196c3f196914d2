/*
 * Carries the minimum supported version string that Firestore stores under min_support_ver, or
 * null when it is absent.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class AndroidAppUpdate(
    @get:PropertyName("min_support_ver") @set:PropertyName("min_support_ver")
    var minSupportVer: String? = null
) : Model()
