/*
 * Formats a grocery cell for display as a trimmed, capitalized title plus a styled serving line.
 * getServingString builds text such as "2 cups • 240 g" from the quantity and the local-unit
 * weight, recording each number it writes. It then finds those numbers in the final text and gives
 * them a semibold font and a dark color.
 */
package com.seltafen.fitness.modules.grocery

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.res.ResourcesCompat

import com.seltafen.fitness.support.extension.addSeparator
import com.seltafen.fitness.support.extension.format
import com.seltafen.fitness.support.extension.localeDouble
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.ui.R
import com.seltafen.repository.components.getUnitSystem
import com.seltafen.repository.components.localUnit
import com.seltafen.repository.components.UnitSystem
import com.seltafen.repository.data.ConsumptionType

val GroceryFoodCell.title: String
    get() = food.name.trim().capitalize()

fun GroceryFoodCell.getServingString(context: Context): SpannableString {
    val stringList = mutableListOf<String>()
    val bullet = context.resources.getString(R.string.bullet)
    // The quantity is shown only when it is positive and the cell was not logged by serving size.
    // It is formatted to two decimals with locale separators.
    val quantity = if ((quantity ?: 0.0) > 0.0 && selectedType != ConsumptionType.SERVING_SIZE.value)
        quantity?.format(2)?.localeDouble()?.addSeparator().run {
            stringList.add(this.toString())
            "$this ${serving}"
        } else ""
    // The weight is servingSize converted to the local unit for the food's serving type. Metric
    // values keep one decimal and other units keep two. A non-positive weight, or no servingUnit,
    // falls back to the quantity text alone.
    val weight = (servingSize?.localUnit(food.servingType ?: "") ?: 0.0).run {
        if (this > 0.0 && servingUnit != null) {
            "$quantity${if (quantity.isNotEmpty()) " $bullet " else ""}${if (servingUnit?.localUnit()
                    ?.getUnitSystem() == UnitSystem.METRIC
            ) {
                stringList.add(this.format(1).localeDouble().addSeparator())
                this.format(1).localeDouble().addSeparator()
            } else {
                stringList.add(this.format(2).localeDouble().addSeparator())
                this.format(2).localeDouble().addSeparator()
            }} ${servingUnit?.localUnit()}"
        } else quantity
    }
    // If both parts came out empty, the quantity is shown with its serving label whenever serving
    // is non-empty, even at zero or for serving-size logs.
    val title = weight.ifEmpty { if (serving?.isNotEmpty() == true) this@getServingString.quantity?.format(2)?.localeDouble()?.addSeparator().run {
        stringList.add(this.toString())
        "$this ${serving}"
    } else "" }

    val spannableString = SpannableString(title)
    // If the font cannot be loaded, no styling is applied at all.
    ResourcesCompat.getFont(context, R.font.montserratsemibold)?.let {
        for (s in stringList) {
            // Only the first occurrence of each recorded number is styled. A number not found in
            // the text is skipped.
            val start = spannableString.indexOf(s)
            if (start != -1) {
                spannableString.setSpan(CustomTypefaceSpan("", it),
                    start, start + s.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                spannableString.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.text_dark)), start, start + s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }
    return spannableString
}
