/*
 * Supplies avatar background colours from an integer array resource, either at random or derived
 * from a string so that the same text always gets the same colour.
 */
package com.seltafen.fitness.ui.utils

import android.app.Application
import com.seltafen.fitness.ui.R
import org.koin.core.KoinComponent
import org.koin.core.inject

object ColourUtils : KoinComponent {

    val app: Application by inject()

    /**
     * Read once, on first use of the object, so Koin must already provide the Application by then.
     */
    private val colorArray: IntArray =
        app.resources.getIntArray(R.array.avatar_background_colors)

    private val noOfColors = colorArray.size
    fun getRandomColorId(): Int {
        return colorArray[(0 until noOfColors).random()]
    }
    // Picks a stable colour from the sum of the string's character codes
    fun getRandomColorId(str: String): Int {
        if (str.isBlank()) return colorArray[0]
        // For example, "ab" sums to 97 + 98 = 195, and with 8 colours that gives index 195 % 8 =
        // 3.
        return colorArray[((0 until str.length).map { str[it].code }) . sum() % noOfColors]
    }
}
