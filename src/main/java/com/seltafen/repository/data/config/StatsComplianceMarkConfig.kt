package com.seltafen.repository.data.config

import com.google.firebase.firestore.PropertyName

/**
 * One step of a compliance scale: values up to below get this colour and label.
 */
data class StatsComplianceMarkConfig(
    @get:PropertyName("below") @set:PropertyName("below")
    var below: Int? = null,
    @get:PropertyName("color") @set:PropertyName("color")
    var color: String? = null,
    @get:PropertyName("colorDark") @set:PropertyName("colorDark")
    var colorDark: String? = null,
    @get:PropertyName("label") @set:PropertyName("label")
    var label: String? = null
)
