/*
 * Orders check-ins ascending by their date string parsed as an integer.
 */
package com.seltafen.fitness.modules.home.viewmodel

import com.seltafen.repository.data.CheckIn

import java.util.Comparator

class HomeActivityViewModelIsCheckInHeaderCardClickableLambdaInlinedSortedByClosure25x1 : Comparator<CheckIn> {
    override fun compare(o1: CheckIn, o2: CheckIn): Int {
        val firstDate = o1.date?.toIntOrNull()
        val secondDate = o2.date?.toIntOrNull()
        // Null or non-numeric dates parse to null, which compareValues orders before any number.
        return compareValues(firstDate, secondDate)
    }
}
