/*
 * Builds a date label such as "05 Mar • Tue" from a yyyyMMddHHmm timestamp, optionally enlarging
 * it and bolding the day number.
 */
package com.seltafen.fitness.modules.groupClasses

import android.content.Context
import android.text.SpannableString

import androidx.core.content.res.ResourcesCompat

import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.setFontSize
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.utils.setTypeface

/**
 * isShortDay picks the abbreviated (EEE) or full (EEEE) weekday; spans are applied only when
 * isDateSpanned is true.
 */
fun gcDateConfigFormattedValue(context: Context, date: String?,isShortDay:Boolean,isDateSpanned:Boolean = false): SpannableString {
    // Each of the four parts reads date with the same yyyyMMddHHmm input pattern and differs only
    // in output pattern.
    val befInt =DateHelper.formatDate(
        "yyyyMMddHHmm",
        "dd",
        date
    )
    val befMonth =DateHelper.formatDate(
        "yyyyMMddHHmm",
        "MMM",
        date
    )
    val beDayPart =DateHelper.formatDate(
        "yyyyMMddHHmm",
        "EEE",
        date
    )
    val befDayName =DateHelper.formatDate(
        "yyyyMMddHHmm",
        "EEEE",
        date
    )
    val dateString = "$befInt $befMonth \u2022 ${if(isShortDay) beDayPart else befDayName}"
    // dateString begins with befInt, so this is 0; a null befInt searches for "" and also gives 0.
    val spanFontPos: Int = dateString.indexOf(befInt?:"")
    val spanDateName = SpannableString(dateString)
    if (isDateSpanned) {
        // Size factor 1.3 covers the whole label, not just the day number.
        spanDateName.setFontSize(1.3f, 0, dateString.length)
        // getFont may return null, and then the bold span is skipped.
        ResourcesCompat.getFont(context, R.font.montserratbold)?.let {
            spanDateName.setTypeface(it, spanFontPos, spanFontPos + (befInt?.length?:0))
        }
    }
    return spanDateName
}
