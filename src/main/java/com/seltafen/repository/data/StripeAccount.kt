/*
 * Firestore-mapped Stripe account id and key, both nullable and null by default so Firestore can
 * build an empty instance.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class StripeAccount(@get:PropertyName("stripeAccountId") @set:PropertyName("stripeAccountId") var stripeAccountId: String? = null,
                         @get:PropertyName("stripeAccountKey") @set:PropertyName("stripeAccountKey") var stripeAccountKey: String? = null) : Model()
