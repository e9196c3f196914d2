package com.seltafen.repository.data.config

import com.google.firebase.firestore.PropertyName

/**
 * A gradient of the colour config, its two ends as hex strings without "#".
 */
class GradientColor(start: String? = null, end: String? = null) {
    @get:PropertyName("startColor") @set:PropertyName("startColor")
    var startColor: String? = start

    @get:PropertyName("endColor") @set:PropertyName("endColor")
    var endColor: String? = end
}
