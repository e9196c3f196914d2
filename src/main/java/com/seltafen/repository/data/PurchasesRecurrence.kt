package com.seltafen.repository.data

import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize

/**
 * The renewal of a subscription purchase: interval is its billing period (a
 * SubscriptionDurationType value), which the Profile tab names.
 */
@Parcelize
data class PurchasesRecurrence(
    @get:PropertyName("interval") @set:PropertyName("interval") var interval: String? = null
) : Parcelable
