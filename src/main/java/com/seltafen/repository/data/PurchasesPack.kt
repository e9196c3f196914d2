package com.seltafen.repository.data

import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize

/**
 * The pack a purchase is for, as recorded with the purchase: its id, title and reference name,
 * payment mode and duration.
 */
@Parcelize
data class PurchasesPack(
    @get:PropertyName("pack_id") @set:PropertyName("pack_id") var pack_id: String? = null,
    @get:PropertyName("title") @set:PropertyName("title") var title: String? = null,
    @get:PropertyName("ref_name") @set:PropertyName("ref_name") var ref_name: String? = null,
    @get:PropertyName("mode") @set:PropertyName("mode") var mode: String? = null,
    @get:PropertyName("duration") @set:PropertyName("duration") var duration: Int? = null,
    @get:PropertyName("duration_type") @set:PropertyName("duration_type") var duration_type: String? = null
) : Parcelable
