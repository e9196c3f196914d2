/*
 * Holds one purchase as read from and written to Firestore, with each field name fixed by
 * PropertyName on both getter and setter, and passed between Android components as a Parcelable.
 * mode(), accessValue() and durationType() use the purchase's own field and fall back to its pack
 * when that field is null. isActive() uses mode() to choose a rule: status plus expiry date for
 * one-time purchases, and status alone for subscriptions.
 */
package com.seltafen.repository.data

import android.os.Parcelable
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.repository.extension.convertISODate
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize
import java.util.Calendar

@Parcelize
data class Purchase(
    @get:PropertyName("accessType") @set:PropertyName("accessType") var accessType: String? = null,
    @get:PropertyName("accessValue") @set:PropertyName("accessValue") var accessValue: Int? = null,
    @get:PropertyName("accessValueOrig") @set:PropertyName("accessValueOrig") var accessValueOrig: Int? = null,
    @get:PropertyName("status") @set:PropertyName("status") var status: String? = null,
    @get:PropertyName("productId") @set:PropertyName("productId") var productId: String? = null,
    @get:PropertyName("src") @set:PropertyName("src") var src: String? = null,
    @get:PropertyName("pack") @set:PropertyName("pack") var pack: PurchasesPack? = null,

    @get:PropertyName("dateFirst") @set:PropertyName("dateFirst") var dateFirst: String? = null,
    @get:PropertyName("dateLast") @set:PropertyName("dateLast") var dateLast: String? = null,
    @get:PropertyName("dateExpiry") @set:PropertyName("dateExpiry") var dateExpiry: String? = null,
    @get:PropertyName("trialStatus") @set:PropertyName("trialStatus") var trialStatus: String? = null,
    @get:PropertyName("recurrence") @set:PropertyName("recurrence") var recurrence: PurchasesRecurrence? = null,
    @get:PropertyName("noExpiry") @set:PropertyName("noExpiry") var noExpiry: Boolean? = null,
    @get:PropertyName("mode") @set:PropertyName("mode") var mode: String? = null,
    @get:PropertyName("durationType") @set:PropertyName("durationType") var durationType: String? = null
): Parcelable {

    /**
     * Returns null when neither the purchase nor its pack has a mode, and isActive then returns
     * false.
     */
    fun mode(): String? {
        return mode ?: pack?.mode
    }

    /**
     * The pack's duration is used only when accessValue is null, so an own value of 0 still wins.
     */
    fun accessValue(): Int? {
        return accessValue ?: pack?.duration
    }

    fun durationType(): String? {
        return durationType ?: pack?.duration_type
    }

    fun isActive(): Boolean {
        // A one-time purchase is active only if its status is Active and its expiry day is not
        // before today, so expiring today still counts because of >=.
        val isActive = if (mode() == PackPaymentMode.ONE_TIME.value) {
            if (status == PurchaseStatus.Active.value) {
                with(CalendarExtension) {
                    val dateExpires = Calendar.getInstance()
                    // If dateExpiry is null or cannot be parsed, dateExpires keeps the current
                    // time and is compared as if it expires today.
                    dateExpiry?.convertISODate()?.let { dateExpires.time = it }
                    dateExpires.markDayEnd()
                    dateExpires.set(Calendar.MILLISECOND, 0)

                    val currentDate = Calendar.getInstance().markDayEnd()
                    currentDate.set(Calendar.MILLISECOND, 0)

                    dateExpires >= currentDate
                }
            } else {
                false
            }
        } else if (mode() == PackPaymentMode.SUBSCRIPTION.value) {
            // Any status other than Expired counts as active here, including Cancelled or null.
            status != PurchaseStatus.Expired.value
        } else {
            false
        }
        return isActive
    }
}
