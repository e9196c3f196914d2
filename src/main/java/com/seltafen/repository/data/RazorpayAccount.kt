/*
 * Firestore-mapped model holding one account id string under the key razorpayAccountId, null when
 * absent.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class RazorpayAccount(
    @get:PropertyName("razorpayAccountId") @set:PropertyName("razorpayAccountId") var razorpayAccountId: String? = null,
) : Model()
