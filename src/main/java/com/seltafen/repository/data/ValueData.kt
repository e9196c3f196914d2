/*
 * Wraps a single Firestore string field named value.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class ValueData(@get:PropertyName("value") @set:PropertyName("value") var value: String? = null)
