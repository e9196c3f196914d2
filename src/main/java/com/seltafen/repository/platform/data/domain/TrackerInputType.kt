package com.seltafen.repository.platform.data.domain

import java.text.DecimalFormatSymbols

/**
 * Sealed class to define different tracker input types
 *
 * @param separator for each input type
 */
sealed class TrackerInputType(val separator: String) {

    /**
     * Decimal input type
     *
     */
    object Decimal : TrackerInputType(DecimalFormatSymbols.getInstance().decimalSeparator.toString().uppercase())

    /**
     * Duration input type
     *
     */
    object Duration : TrackerInputType(":")

    /**
     * Whole input type
     *
     */
    object Whole : TrackerInputType("")
}
