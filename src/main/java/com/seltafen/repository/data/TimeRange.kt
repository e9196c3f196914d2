package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

/**
 * A pair of values (from, to) of the chat business hours: working days ("Mon", "Fri") or working
 * hours ("09:00 AM", "05:00 PM").
 */
data class TimeRange(
    @get:PropertyName("values") @set:PropertyName("values")
    var values: List<String>? = null
)
