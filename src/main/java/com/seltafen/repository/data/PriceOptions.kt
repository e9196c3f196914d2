/*
 * Wraps one price option read from Firestore in getters that turn missing fields into defaults,
 * and derives prices from them. sellingPrice picks the discounted or full price. dayPrice and
 * classPrice divide that price by the duration in days or by the number of classes. The class is
 * Parcelable by hand: writeToParcel and createFromParcel handle the seventeen fields in the same
 * order, so a new field has to be added to both at the same position.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

/**
 * One way to buy a pack (an entry of the pack's price_opts): a one-time payment for a duration or
 * a subscription, its price, optional discount and trial, and the Play product it is sold as in
 * the app (in-app purchase), if any. Add-on packs count their price per class (numSessions).
 */
class PriceOptions(
    @get:PropertyName("id") @set:PropertyName("id")
    var id: String? = null,
    @get:PropertyName("mode") @set:PropertyName("mode")
    var mode: String? = null,
    @get:PropertyName("active") @set:PropertyName("active")
    var active: Boolean? = null,
    @get:PropertyName("price") @set:PropertyName("price")
    var price: Double? = null,
    @get:PropertyName("currency") @set:PropertyName("currency")
    var currency: String? = null,
    @get:PropertyName("duration") @set:PropertyName("duration")
    var duration: Int? = null,
    @get:PropertyName("duration_type") @set:PropertyName("duration_type")
    var duration_type: String? = null,
    @get:PropertyName("subs_duration_type") @set:PropertyName("subs_duration_type")
    var subs_duration_type: String? = null,
    @get:PropertyName("enableDiscount") @set:PropertyName("enableDiscount")
    var enableDiscount: Boolean? = null,
    @get:PropertyName("discountedPrice") @set:PropertyName("discountedPrice")
    var discountedPrice: Double? = null,
    @get:PropertyName("enableTrialPack") @set:PropertyName("enableTrialPack")
    var enableTrialPack: Boolean? = null,
    @get:PropertyName("trialDuration") @set:PropertyName("trialDuration")
    var trialDuration: Int? = null,
    @get:PropertyName("trialDurationType") @set:PropertyName("trialDurationType")
    var trialDurationType: String? = null,
    @get:PropertyName("trialCost") @set:PropertyName("trialCost")
    var trialCost: Double? = null,
    @get:PropertyName("numSessions") @set:PropertyName("numSessions")
    var numSessions: Int? = null,
    @get:PropertyName("validityEnabled") @set:PropertyName("validityEnabled")
    var validityEnabled: Boolean? = null,
    @get:PropertyName("playProductId") @set:PropertyName("playProductId")
    var playProductId: String? = null,
) : Parcelable {

    // Returns an empty string when the id field is missing.
    fun id(): String = id ?: ""

    // A missing mode counts as a one-time payment.
    fun mode(): String = mode ?: PackPaymentMode.ONE_TIME.value

    /**
     * An option without the flag is on sale.
     */
    fun active(): Boolean = active != false

    // Same result as active(), so a null or true flag both count as enabled.
    fun isEnabled(): Boolean = active()

    /**
     * Sold in the app through Play billing: an active option with a Play product.
     */
    fun isInAppPurchaseEnabled(): Boolean = active() && !playProductId.isNullOrEmpty()

    fun playProductId(): String = playProductId ?: ""

    // A missing price reads as 0.0, so the selling price of such an option is 0.0 unless a
    // discount applies.
    fun price(): Double = price ?: 0.0

    fun currency(): String = currency ?: ""

    fun duration(): Int = duration ?: 0

    fun durationType(): String = duration_type ?: ""

    // Unlike the other getters this one keeps null, so callers can tell a missing subscription
    // period from an empty one.
    fun subsDurationType(): String? = subs_duration_type

    // Only an explicit true turns the discount on; null or false mean the full price applies.
    fun isDiscountEnabled(): Boolean = enableDiscount == true

    // With the discount on but no discountedPrice, the selling price becomes 0.0.
    fun discountedPrice(): Double = discountedPrice ?: 0.0

    /**
     * What the buyer pays: the discounted price while a discount is on.
     */
    fun sellingPrice(): Double = if (isDiscountEnabled()) discountedPrice() else price()

    // Only an explicit true enables the trial.
    fun isTrialPackEnabled(): Boolean = enableTrialPack == true

    fun trialDuration(): Int = trialDuration ?: 0

    fun trialDurationType(): String = trialDurationType ?: ""

    fun trialCost(): Double = trialCost ?: 0.0

    /**
     * The selling price per day of the option's duration; null without a duration.
     */
    fun dayPrice(): Double? {
        // The day count is the duration times the factor of its duration type; for example,
        // duration 3 with a factor of 30 gives 90 days, and a selling price of 45.0 then gives 0.5
        // per day.
        val days = duration() * PurchaseDurationType.find(durationType()).factor()
        // A zero or negative day count returns null instead of dividing by it.
        return if (days > 0) sellingPrice() / days else null
    }

    /**
     * The selling price per class of an add-on; null without a number of classes.
     */
    fun classPrice(): Double? {
        // A missing numSessions counts as zero classes.
        val sessions = numSessions ?: 0
        // For example, a selling price of 100.0 over 4 classes gives 25.0, and zero classes gives
        // null.
        return if (sessions > 0) sellingPrice() / sessions else null
    }

    // Strings go through writeString, and nullable numbers and flags through writeValue, so every
    // null field survives; the order must match createFromParcel exactly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(mode)
        parcel.writeValue(active)
        parcel.writeValue(price)
        parcel.writeString(currency)
        parcel.writeValue(duration)
        parcel.writeString(duration_type)
        parcel.writeString(subs_duration_type)
        parcel.writeValue(enableDiscount)
        parcel.writeValue(discountedPrice)
        parcel.writeValue(enableTrialPack)
        parcel.writeValue(trialDuration)
        parcel.writeString(trialDurationType)
        parcel.writeValue(trialCost)
        parcel.writeValue(numSessions)
        parcel.writeValue(validityEnabled)
        parcel.writeString(playProductId)
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android reads when it unparcels this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PriceOptions> = object : Parcelable.Creator<PriceOptions> {
            override fun createFromParcel(parcel: Parcel): PriceOptions {
                // The class loader lets readValue rebuild the boxed numbers and flags.
                val loader = PriceOptions::class.java.classLoader
                // Reads the fields in the order writeToParcel wrote them; a shifted order would
                // cast a value to the wrong type and throw ClassCastException.
                return PriceOptions(
                    id = parcel.readString(),
                    mode = parcel.readString(),
                    active = parcel.readValue(loader) as Boolean?,
                    price = parcel.readValue(loader) as Double?,
                    currency = parcel.readString(),
                    duration = parcel.readValue(loader) as Int?,
                    duration_type = parcel.readString(),
                    subs_duration_type = parcel.readString(),
                    enableDiscount = parcel.readValue(loader) as Boolean?,
                    discountedPrice = parcel.readValue(loader) as Double?,
                    enableTrialPack = parcel.readValue(loader) as Boolean?,
                    trialDuration = parcel.readValue(loader) as Int?,
                    trialDurationType = parcel.readString(),
                    trialCost = parcel.readValue(loader) as Double?,
                    numSessions = parcel.readValue(loader) as Int?,
                    validityEnabled = parcel.readValue(loader) as Boolean?,
                    playProductId = parcel.readString(),
                )
            }

            // Creates typed arrays for the framework; every entry starts as null.
            override fun newArray(size: Int): Array<PriceOptions?> = arrayOfNulls(size)
        }
    }
}
