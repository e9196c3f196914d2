/*
 * Builds the text shown in the four corners of a purchase plan option cell, each as a list of
 * styled TextContent parts. Each public corner function first checks whether the cell carries Play
 * Billing ProductDetails. If it does, the text comes from the pricing of the first subscription
 * offer. Otherwise it comes from the plan option's own mode, duration, price, discount and trial
 * fields. perDurationType supplies a per-unit price that both right-hand corners reuse, and
 * iso8601PeriodName turns a billing period string into a localized name. Most labels go through
 * keyToString with a string resource as the fallback.
 */
package com.seltafen.fitness.ui.planpurchase

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.purchase.cell.PlanOptionsCell
import com.seltafen.fitness.modules.purchase.cell.iso8601Period
import com.seltafen.fitness.modules.purchase.cell.pricing
import com.seltafen.fitness.modules.purchase.cell.trialPricing
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.toSafeInt
import com.seltafen.fitness.support.utils.CurrencyUtil
import com.seltafen.fitness.support.utils.camelCase
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.ui.R
import com.seltafen.repository.data.PackPaymentMode
import com.seltafen.repository.data.PackType
import com.seltafen.repository.data.PurchaseDurationType
import com.seltafen.repository.data.SubscriptionDurationType

import kotlin.math.min

/**
 * Returns a bold period name, optionally followed by a smaller discount tag, or an empty string
 * when there is no first offer or its pricing() is null. The discount compares this option's unit
 * price with the pack's highest unit price. For example, 2.0 against 5.0 gives 100 * (1 - 0.4) =
 * 60, so the tag ends in "60%". The value is capped at 99 and rounded to whole numbers, so a
 * result that rounds to "0" shows no tag.
 */
fun ProductDetails.planDuration(
    context: Context,
    optionCell: PlanOptionsCell
): CharSequence {
    this.subscriptionOfferDetails?.getOrNull(0)?.pricing()?.let {
        // The period count comes from the ISO period string, with 1 passed to toSafeInt as the
        // fallback argument. The same count picks the plural form and the number prefix in
        // iso8601PeriodName.
        val periodMonthsFromISO = it.billingPeriod.iso8601Period().toSafeInt(1)
        val str = it.billingPeriod.iso8601PeriodName(context, periodMonthsFromISO).trim()
        var discountText = context.getString(R.string.discountTag)
        // ADD_ON packs are compared per class and all other packs per day. When the pack's maximum
        // is null it becomes 0.0, and then the `pricePerDay < maxPrice` check below fails for any
        // non-negative price, so no tag appears.
        var pricePerDay: Double? =
            if (optionCell.packWrap.pack.type == PackType.ADD_ON.value) optionCell.planOption.classPrice() else optionCell.planOption.dayPrice()
        var maxPrice: Double =
            if (optionCell.packWrap.pack.type == PackType.ADD_ON.value) optionCell.packWrap.maxClassPrice(
                true
            )
                ?: 0.0 else optionCell.packWrap.maxDayPrice(true)
                ?: 0.0

        var finalDiscount = ""
        // The discount tag is only computed when the pack's shouldInfer(true) holds. Otherwise
        // finalDiscount stays empty and only the bold name is returned.
        if (optionCell.packWrap.shouldInfer(true)) {
            if (pricePerDay != null && pricePerDay < maxPrice) {
                val discountPercentage =
                    min(100 * (1 - pricePerDay / maxPrice), 99.0).format(decimalPlaces = 0)
                if (discountPercentage != "0") {
                    finalDiscount = "$discountText $discountPercentage%"
                    discountText = context.getString(R.string.discountTag)
                } else {
                    finalDiscount = ""
                }
            }
        }

        // Two spaces separate the name from the tag. The grey span below depends on this, because
        // it runs from str.length to str.length + discountText.length + 2, which covers the two
        // spaces and the tag word but not the space and percentage after it.
        val finalString =
            (if (finalDiscount.isNotEmpty()) ("$str  ${finalDiscount}") else str)
        val spannable = SpannableString(finalString)

        // Bold covers only the period name, from index 0 to str.length, whether or not a discount
        // follows.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            str.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        if (finalDiscount.isNotEmpty()) {
            // Grey out the discount tag and shrink the whole discount part
            spannable.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.text_grey_color)),
                str.length,
                str.length + discountText.length + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The 0.8 size applies from the end of the name to the end of the string, so both the
            // tag and the percentage are shrunk.
            spannable.setSpan(
                RelativeSizeSpan(.8f),
                str.length,
                finalString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }
    return ""
}

/**
 * INAPP products are labelled as one-time purchases. Every other product type, subscriptions
 * included, gets the subscription label.
 */
private fun ProductDetails.productType(context: Context): String {
    return if (this.productType == BillingClient.ProductType.INAPP) {
        keyToString(context, "oneTime", R.string.oneTime)
    } else {
        keyToString(context, "subscription", com.seltafen.fitness.R.string.subscription)
    }
}

/**
 * Returns the first offer's formatted price, or an empty list when there is no first offer or
 * pricing. A per-duration price in grey is put in front of it only when inference is on, the
 * per-duration text is non-empty, the trial pack is enabled and isFreeTrialValid passes.
 */
private fun ProductDetails.priceInfo(context: Context, optionCell: PlanOptionsCell): List<TextContent> {
    this.subscriptionOfferDetails?.getOrNull(0)?.pricing()?.let {
        val content = mutableListOf<TextContent>()
        var disPrice : String =
            it.formattedPrice.replace(Regex("[,.]00$"), "")
        val durationType = optionCell.perDurationType(context)
        if (optionCell.packWrap.shouldInfer(true)) {
            if(durationType.isNotEmpty() && optionCell.planOption.isTrialPackEnabled() && isFreeTrialValid()) {
                content.add(TextContent(durationType, Appearance.plan.subTitleHeavyFont, Colors.fg.gray))
                content.add(TextContent(disPrice, Appearance.plan.priceFont, Colors.fg.primary))
                return content
            }
        }
        content.add(TextContent(disPrice, Appearance.plan.priceFont, Colors.fg.primary))
        return content
    }
    return emptyList()
}


/**
 * Returns false when the first offer or its pricing is missing. Otherwise it returns true unless
 * the INR limit applies. priceAmountMicros / 1E6 converts micros to whole currency units, so
 * 6,000,000,000 micros is 6000.0 and fails for INR.
 */
private fun ProductDetails.isFreeTrialValid(): Boolean{
    this.subscriptionOfferDetails?.getOrNull(0)?.pricing()?.let {
        // INR plans priced above 5000 don't count as a valid free trial
        if (!(it.priceCurrencyCode == "INR" && it.priceAmountMicros / 1E6 > 5000.0)) {
            return true
        }
    }
    return false
}


/**
 * Uses the trial pricing of the first offer. If that exists and isFreeTrialValid passes, it
 * returns three parts: the free label, the "for first" label and the trial period. In every other
 * case it falls back to the per-duration price when inference is on, and to an empty list when it
 * is off.
 */
private fun ProductDetails.freeTrialText(context: Context, planOption: PlanOptionsCell): List<TextContent> {
    this.subscriptionOfferDetails?.getOrNull(0)?.trialPricing()?.let {
        if(isFreeTrialValid()) {
            val free = keyToString(context, "free", R.string.free)
            val first = keyToString(context, "forFirst", R.string.forFirst)
            val periodMonthsFromISO = it.billingPeriod.iso8601Period().toSafeInt(1)
            // With a count of 1, every "1" character is removed from the period name and the
            // result is trimmed. This leaves the bare unit after the "for first" label.
            val periodMonthsFromISOStr =
                if (periodMonthsFromISO == 1) periodMonthsFromISO.toString() else ""
            val period =
                it.billingPeriod.iso8601PeriodName(context, periodMonthsFromISO).replace(periodMonthsFromISOStr,"").trim()
            return listOf(
                TextContent(free, Appearance.plan.subTitleHeavyFont, Colors.fg.primary),
                TextContent(first, Appearance.plan.subTitleLightFont, Colors.fg.gray),
                TextContent(period, Appearance.plan.subTitleLightFont, Colors.fg.primary),
            )
        }
    }
    if(planOption.packWrap.shouldInfer(true)) {
        val text = planOption.perDurationType(context)
        return listOf(TextContent(text, Appearance.plan.subTitleHeavyFont, Colors.fg.gray))
    }
    return emptyList()
}

/**
 * Returns an empty string when the pack has no durationPriceType, the option has no durationType,
 * or the day price is null or 0.0. It also returns empty when the pack's price type equals the
 * option's type and the duration is 1, because the per-unit price would then repeat the plan
 * price.
 */
private fun PlanOptionsCell.perDurationType(context: Context): String {
    if (this.packWrap.pack.durationPriceType.isNullOrEmpty() || this.planOption.durationType()
            .isEmpty()
    ) return ""
    val priceForDuration = this.planOption.dayPrice() ?: 0.0
    if (priceForDuration == 0.0) return ""
    if (this.packWrap.pack.durationPriceType == this.planOption.durationType()) {
        if (this.planOption.duration() == 1)
            return ""
    }
    // The day price is scaled by the factor of the pack's price type. For example, a day price of
    // 0.5 and a factor of 30 give 15.0, which is formatted as "15.00" and then localized with the
    // option's currency. The suffix from perString follows it.
    val price = priceForDuration * (PurchaseDurationType.find(
        this.packWrap.pack.durationPriceType ?: ""
    ).factor())
    return CurrencyUtil.toLocaleCurrencyFormat(price.format(decimalPlaces = 2),this.planOption.currency()) + PurchaseDurationType.find(
        this.packWrap.pack.durationPriceType ?: ""
    ).perString(context = context)

}

/**
 * Both payment modes build the same three parts: the trial cost (or the free label when the cost
 * is 0 or less), the "for first" label and the trial duration. Any other mode returns an empty
 * list.
 */
private fun PlanOptionsCell.trialText(context: Context): List<TextContent> {
    when(this.planOption.mode()) {
        PackPaymentMode.ONE_TIME.value -> {
            val cost = if (this.planOption.trialCost() > 0) CurrencyUtil.toLocaleCurrencyFormat(getDoubleNumber(this.planOption.trialCost()), this.planOption.currency()) else keyToString(context, "free", R.string.free)
            // A one-unit trial drops the last character of the type, so "days" becomes "day".
            // Longer trials read like "3 days".
            val duration = if (this.planOption.trialDuration() == 1) this.planOption.trialDurationType().take(this.planOption.trialDurationType().length - 1) else "${this.planOption.trialDuration()} ${this.planOption.trialDurationType()}"
            return listOf(
                TextContent(cost, Appearance.plan.subTitleHeavyFont, Colors.fg.primary),
                TextContent(keyToString(context, "forFirst", R.string.forFirst), Appearance.plan.subTitleLightFont, Colors.fg.gray),
                TextContent(duration, Appearance.plan.subTitleLightFont, Colors.fg.primary),
            )
        }
        PackPaymentMode.SUBSCRIPTION.value -> {
            val cost = if (this.planOption.trialCost() > 0) CurrencyUtil.toLocaleCurrencyFormat(getDoubleNumber(this.planOption.trialCost()), this.planOption.currency()) else keyToString(context, "free", R.string.free)
            val duration = if (this.planOption.trialDuration() == 1) this.planOption.trialDurationType().take(this.planOption.trialDurationType().length - 1) else "${this.planOption.trialDuration()} ${this.planOption.trialDurationType()}"
            return listOf(
                TextContent(cost, Appearance.plan.subTitleHeavyFont, Colors.fg.primary),
                TextContent(keyToString(context, "forFirst", R.string.forFirst), Appearance.plan.subTitleLightFont, Colors.fg.gray),
                TextContent(duration, Appearance.plan.subTitleLightFont, Colors.fg.primary),
            )
        }
    }
    return emptyList()
}

/**
 * The designator letters are checked case-insensitively in the order d, m, y, w, and the first
 * match wins. For example, "P1Y2M" takes the month branch because M is checked before Y. Days use
 * plural resources. The other units use the monthly, yearly or weekly label, prefixed with the
 * count when it is not 1, and are camel-cased. A string with no matching letter returns an empty
 * string.
 */
private fun String.iso8601PeriodName(context: Context, count: Int) : String {
    if (this.contains("d") || this.contains("D")) {
        return context.resources.getQuantityString(R.plurals.day_data_plurals, count, count)
    } else if (this.contains("m") || this.contains("M")) {
        return if (count == 1) {
            keyToString(context, "monthly", com.seltafen.fitness.R.string.monthly).camelCase()
        } else {
            "$count ${ keyToString(context, "monthly", com.seltafen.fitness.R.string.monthly)}".camelCase()
        }
    } else if (this.contains("y") || this.contains("Y")) {
        return if (count == 1) {
            keyToString(context, "yearly", com.seltafen.fitness.R.string.yearly).camelCase()
        } else {
            "$count ${ keyToString(context, "yearly", com.seltafen.fitness.R.string.yearly)}".camelCase()
        }
    } else if (this.contains("w") || this.contains("W")) {
        return if (count == 1) {
            keyToString(context, "weekly", com.seltafen.fitness.R.string.weekly).camelCase()
        } else {
            "$count ${ keyToString(context, "weekly", com.seltafen.fitness.R.string.weekly)}".camelCase()
        }
    }
    return ""
}

/**
 * Turns a whole-number Double into a string without decimals, so 5.0 becomes "5". Other values use
 * two decimals, so 5.25 becomes "5.25". A null value gives an empty string.
 */
private fun getDoubleNumber(value: Double?): String{
    if(value != null && value.toString().endsWith(".0")){
        return value.toString().replace(".0", "")
    }else if(value != null){
        return value.format(2)
    }else{
        return ""
    }
}

/**
 * Always begins with a single space so it can be appended directly after a formatted price. The
 * when covers every PurchaseDurationType constant, so a new constant needs its own branch here.
 */
private fun PurchaseDurationType.perString(context: Context): String {
    var durationName = " "
    return durationName + when (this) {
        PurchaseDurationType.DAYS -> {
            keyToString(context = context, key = "perDay", defaultStringRes = R.string.perDay)
        }
        PurchaseDurationType.WEEKS -> {
            keyToString(context = context, key = "perWeekShort", defaultStringRes = R.string.perWeekShort)
        }
        PurchaseDurationType.MONTHS -> {
            keyToString(context = context, key = "perMonthShort", defaultStringRes = R.string.perMonthShort)
        }
        PurchaseDurationType.QUARTERS -> {
            keyToString(context = context, key = "perQuarterShort", defaultStringRes = R.string.perQuarterShort)
        }
        PurchaseDurationType.YEARS -> {
            keyToString(context = context, key = "perYearShort", defaultStringRes = R.string.perYearShort)
        }
    }

}

/**
 * ADD_ON packs show the session count with a sessions label for one-to-one packs, otherwise with a
 * class label that is plural only when the count is above 1. Packs with ProductDetails use
 * planDuration. All other options build the text from the plan option's own duration and type.
 */
fun PlanOptionsCell.topLeft(context: Context): List<TextContent> {

    if(this.packWrap.pack.type == PackType.ADD_ON.value) {
        val str = "${this.planOption.numSessions} ${
            if (this.packWrap.pack.packType == PackType.ADD_ON_ONE_TO_ONE.value)
                context.getString(R.string.sessions)
            else
                context.getString(if ((this.planOption.numSessions ?: 0) > 1) R.string.classes else R.string.singleClass)
        }"
        return listOf(TextContent(str, Appearance.plan.durationFont, Colors.fg.primary))
    }

    this.productDetail?.let {
        val duration : CharSequence = it.planDuration(context, this)
        return listOf(TextContent(duration, Appearance.plan.durationFont, Colors.fg.primary))
    }

    // Month counts that are whole years are shown as years
    val year =
        (this.planOption.durationType() == PurchaseDurationType.MONTHS.durationType && this.planOption.duration() % 12 == 0)
    // Subscriptions get no numeric prefix, because their label already carries any count, such as
    // "6 ". For example, MONTHS with a duration of 24 counts as whole years, so this gives "2 "
    // and the label below becomes the years label.
    val duration = if (this.planOption.mode() == PackPaymentMode.SUBSCRIPTION.value)  "" else if (year) {
        "${this.planOption.duration() / 12} "
    } else {
        "${this.planOption.duration()} "
    }
    val type = if (this.planOption.mode() == PackPaymentMode.SUBSCRIPTION.value) {
        when (this.planOption.subsDurationType()) {
            SubscriptionDurationType.WEEK.value -> {
                context.resources.getString(com.seltafen.fitness.R.string.weekly).capitalize()
            }
            SubscriptionDurationType.WEEK_6.value -> {
                "6 " + context.resources.getString(com.seltafen.fitness.R.string.weekly).capitalize()
            }
            SubscriptionDurationType.MONTH.value -> {
                context.resources.getString(com.seltafen.fitness.R.string.monthly).capitalize()
            }
            SubscriptionDurationType.MONTH_2.value -> {
                "2 " + context.resources.getString(com.seltafen.fitness.R.string.monthly)
            }
            SubscriptionDurationType.MONTH_6.value -> {
                "6 " + context.resources.getString(com.seltafen.fitness.R.string.monthly)
            }
            SubscriptionDurationType.QUARTER.value -> {
                context.resources.getString(com.seltafen.fitness.R.string.quaterly).capitalize()
            }
            SubscriptionDurationType.YEAR.value -> {
                context.resources.getString(com.seltafen.fitness.R.string.yearly).capitalize()
            }
            else -> {
                // A subscription duration type with no matching constant is shown as the raw
                // durationType string.
                this.planOption.durationType()
            }
        }
    } else {
        // updatedDuration only decides between the singular and plural form. For example, MONTHS
        // with 12 becomes 1, so the years label loses its final letter and reads as a single year.
        val updatedDuration = if (year) {
            this.planOption.duration() / 12
        } else {
            this.planOption.duration()
        }
        (when (this.planOption.durationType()) {
            PurchaseDurationType.DAYS.durationType -> {
                context.resources.getString(com.seltafen.fitness.R.string.days).capitalize()
            }
            PurchaseDurationType.MONTHS.durationType -> {
                if (year) context.resources.getString(com.seltafen.fitness.R.string.years)
                    .capitalize() else context.resources.getString(com.seltafen.fitness.R.string.months)
                    .capitalize()
            }
            PurchaseDurationType.QUARTERS.durationType -> {
                context.resources.getString(R.string.quarters).capitalize()
            }
            PurchaseDurationType.WEEKS.durationType -> {
                context.resources.getString(com.seltafen.fitness.R.string.weeks).capitalize()
            }
            PurchaseDurationType.YEARS.durationType -> {
                context.resources.getString(com.seltafen.fitness.R.string.years).capitalize()
            }
            else -> {
                this.planOption.durationType()
            }
        }).let {
            // Singular form: drop the trailing plural letter
            if (updatedDuration == 1) {
                // On an empty label the range 0..-1 is empty, so the result stays empty instead of
                // throwing.
                it.slice(0..it.length - 2)
            } else {
                it
            }
        }
    }
    val str = ArrayList<TextContent>()

    str.add(
        TextContent(
            "$duration$type",
            Appearance.plan.durationFont, Colors.fg.primary
        )
    )

    return str
}

/**
 * With ProductDetails the label is the product type. ADD_ON packs show either a "valid for N
 * units" template or the unlimited-validity label. Other packs show the label for their payment
 * mode. An unknown mode still returns one part, with empty text.
 */
fun PlanOptionsCell.bottomLeft(context: Context): List<TextContent> {

    this.productDetail?.let {
        val str : String = it.productType(context)
        return listOf(TextContent(str, Appearance.plan.subTitleLightFont, Colors.fg.gray))
    }

    var str = ""
    if (this.packWrap.pack.type == PackType.ADD_ON.value) {
        if (this.planOption.validityEnabled == true) {
            str =
                context.getString(
                    R.string.validForTemplate, "${this.planOption.duration()} ${
                        when (this.planOption.durationType()) {
                            PurchaseDurationType.DAYS.durationType -> {
                                keyToString(
                                    context = context,
                                    key = "days",
                                    defaultStringRes = com.seltafen.fitness.R.string.days
                                ).camelCase()
                            }
                            PurchaseDurationType.MONTHS.durationType -> {
                                keyToString(
                                    context = context,
                                    key = "months",
                                    defaultStringRes = com.seltafen.fitness.R.string.months
                                ).camelCase()
                            }
                            PurchaseDurationType.QUARTERS.durationType -> {
                                keyToString(
                                    context = context,
                                    key = "quarters",
                                    defaultStringRes = R.string.quarters
                                ).camelCase()
                            }
                            PurchaseDurationType.WEEKS.durationType -> {
                                keyToString(
                                    context = context,
                                    key = "weeks",
                                    defaultStringRes = com.seltafen.fitness.R.string.weeks
                                ).camelCase()
                            }
                            PurchaseDurationType.YEARS.durationType -> {
                                keyToString(
                                    context = context,
                                    key = "years",
                                    defaultStringRes = com.seltafen.fitness.R.string.years
                                ).camelCase()
                            }
                            else -> {
                                this.planOption.durationType()
                            }
                        }
                    }"
                )

        } else {
            str = keyToString(
                context = context,
                key = "unlimitedValidity",
                defaultStringRes = R.string.unlimitedValidity
            )
        }
    } else {
        when (this.planOption.mode()) {
            PackPaymentMode.ONE_TIME.value -> {
                str = context.getString(R.string.oneTime)
            }
            PackPaymentMode.SUBSCRIPTION.value -> {
                str = context.getString(com.seltafen.fitness.R.string.subscription)
            }
        }
    }
    return listOf(TextContent(str, Appearance.plan.subTitleLightFont, Colors.fg.gray))
}

/**
 * With ProductDetails this delegates to priceInfo. Otherwise a discounted option shows its
 * discounted price, or the free label at exactly 0.0. A plain option shows its price, or free,
 * followed by the per-duration text when shouldInfer() holds and a trial is enabled.
 */
fun PlanOptionsCell.topRight(context: Context): List<TextContent> {

    this.productDetail?.let {
        return it.priceInfo(context, this)
    }

    if (this.planOption.isDiscountEnabled()) {
        val string = ArrayList<TextContent>()
        val price =
            CurrencyUtil.toLocaleCurrencyFormat(getDoubleNumber(this.planOption.price()),this.planOption.currency())
        val disPrice = if(this.planOption.discountedPrice() == 0.0) context.getString(R.string.free)
        else CurrencyUtil.toLocaleCurrencyFormat(getDoubleNumber(this.planOption.discountedPrice()),this.planOption.currency())

        string.add(
            TextContent(
                disPrice,
                Appearance.plan.priceFont, Colors.fg.primary
            )
        )
        // The struck-through original price is inserted at index 0, before the discounted price,
        // only when a trial is enabled. Without a trial, bottomRight shows it instead, because its
        // discount branch runs only when the trial branch does not.
        if (this.planOption.isTrialPackEnabled()) {
            val strikeThrough = TextContent(
                price,
                Appearance.plan.subTitleHeavyFont, Colors.fg.gray
            )
            strikeThrough.strikeThrough = true
            string.add(
                0,
                strikeThrough
            )
        }
        return string
    }
    else {
        val string = ArrayList<TextContent>()
        val price =
            if (this.planOption.price() == 0.0) context.getString(R.string.free) else CurrencyUtil.toLocaleCurrencyFormat(
                getDoubleNumber(this.planOption.price()),
                this.planOption.currency()
            )
        string.add(
            TextContent(
                price,
                Appearance.plan.priceFont, Colors.fg.primary
            )
        )
        val durationType = this.perDurationType(context)
        if (this.packWrap.shouldInfer()) {
            if(durationType.isNotEmpty() && this.planOption.isTrialPackEnabled()) {
                string.add(
                    TextContent(
                        durationType,
                        Appearance.plan.subTitleHeavyFont, Colors.fg.gray
                    )
                )
            }
        }
        return string
    }
}

/**
 * With ProductDetails this delegates to freeTrialText. Otherwise the branches run in the order
 * trial, then discount, then plain. Trial text takes precedence over the struck-through original
 * price. The plain branch returns an empty list when inference is off.
 */
fun PlanOptionsCell.bottomRight(context: Context): List<TextContent> {
    val str = ArrayList<TextContent>()

    this.productDetail?.let {
        str.addAll(it.freeTrialText(context, this))
        return str
    }

    if (this.planOption.isTrialPackEnabled()) {
        str.addAll(this.trialText(context))
    } else if (this.planOption.isDiscountEnabled()) {
        val price =
            CurrencyUtil.toLocaleCurrencyFormat(getDoubleNumber(this.planOption.price()),this.planOption.currency())

        val strikeThrough = TextContent(
            price,
            Appearance.plan.subTitleHeavyFont, Colors.fg.gray
        )
        strikeThrough.strikeThrough = true
        str.add(strikeThrough)
    } else {
        return if (this.packWrap.shouldInfer()) {
            // For ADD_ON packs with more than one session, this shows the per-class price as
            // "<price> / <single class label>". With one session or fewer, it adds an empty text
            // part.
            val singleClassPrice = if ((this.planOption.numSessions ?: 0) > 1) {
                "${this.planOption.classPrice()?.format(2)?.let { CurrencyUtil.toLocaleCurrencyFormat(it, this.planOption.currency()) }} / ${
                    keyToString(
                        context,
                        "singleClass",
                        R.string.singleClass
                    )
                }"
            } else {
                ""
            }
            if (this.packWrap.pack.type == PackType.ADD_ON.value) {
                str.add(
                    TextContent(
                        singleClassPrice,
                        Appearance.plan.subTitleHeavyFont, Colors.fg.gray
                    )
                )
            } else {
                // Non-ADD_ON packs add the perDurationType text, which can be an empty string. In
                // that case the list still holds one part.
                str.add(
                    TextContent(
                        this.perDurationType(context),
                        Appearance.plan.subTitleHeavyFont, Colors.fg.gray
                    )
                )
            }
            str
        } else {
            str
        }
    }
    return str
}
