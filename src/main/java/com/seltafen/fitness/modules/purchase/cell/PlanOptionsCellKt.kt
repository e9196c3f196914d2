/*
 * Extension helpers that read Play Billing offer and pricing-phase data. They pick the paid and
 * free-trial phases of an offer, reduce a billing period to its digits, and map the period's unit
 * letter to the app's duration-type strings.
 */
@file:JvmName("PlanOptionsCellKt")

package com.seltafen.fitness.modules.purchase.cell

import com.android.billingclient.api.ProductDetails
import com.seltafen.repository.data.PurchaseDurationType
import com.seltafen.repository.data.SubscriptionDurationType

// With a free phase present, the paid price is the last phase; otherwise the first one.
fun ProductDetails.SubscriptionOfferDetails.pricing() = pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }?.run { pricingPhases.pricingPhaseList.lastOrNull() } ?: pricingPhases.pricingPhaseList.firstOrNull()

/**
 * Returns the first phase priced at zero micros, or null when the offer has no free phase.
 * pricing() uses the same test to choose the paid phase.
 */
fun ProductDetails.SubscriptionOfferDetails.trialPricing() = pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }

/**
 * Keeps only the digits, so "P3M" gives "3" and a string with no digits gives an empty string.
 */
fun String.iso8601Period() = filter { it.isDigit() }

/**
 * Checks the period for d, w, m and y in that order, ignoring case, and returns the first match.
 * "P1M" gives MONTHS, and a period with none of these letters falls back to WEEKS.
 */
fun ProductDetails.PricingPhase.durationType(): String {
    return if (this.billingPeriod.contains("d", true)) {
        PurchaseDurationType.DAYS.durationType
    } else if (this.billingPeriod.contains("w", true)) {
        PurchaseDurationType.WEEKS.durationType
    } else if (this.billingPeriod.contains("m", true)) {
        PurchaseDurationType.MONTHS.durationType
    } else if (this.billingPeriod.contains("y", true)) {
        PurchaseDurationType.YEARS.durationType
    } else {
        PurchaseDurationType.WEEKS.durationType
    }
}

/**
 * Substring tests run top to bottom, ignoring case, and the first hit wins. "P1Y" fails every test
 * before the y check and gives YEAR; a period matching nothing yields WEEK.
 */
fun ProductDetails.PricingPhase.subDurationType(): String {
    return if (this.billingPeriod.contains("w", true)) {
        SubscriptionDurationType.WEEK.value
    } else if (this.billingPeriod.contains("6w", true)) {
        SubscriptionDurationType.WEEK_6.value
    } else if (this.billingPeriod.contains("m", true)) {
        SubscriptionDurationType.MONTH.value
    } else if (this.billingPeriod.contains("2m", true)) {
        SubscriptionDurationType.MONTH_2.value
    } else if (this.billingPeriod.contains("6m", true)) {
        SubscriptionDurationType.MONTH_6.value
    } else if (this.billingPeriod.contains("3m", true)) {
        SubscriptionDurationType.QUARTER.value
    } else if (this.billingPeriod.contains("y", true)) {
        SubscriptionDurationType.YEAR.value
    } else {
        SubscriptionDurationType.WEEK.value
    }
}
