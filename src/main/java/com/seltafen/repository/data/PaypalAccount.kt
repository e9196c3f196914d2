/*
 * A Model subclass holding one nullable paypalAccountId, stored in Firestore under the same field
 * name.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class PaypalAccount(
    @get:PropertyName("paypalAccountId")
    @set:PropertyName("paypalAccountId")
    var paypalAccountId: String? = null
): Model() {
}
