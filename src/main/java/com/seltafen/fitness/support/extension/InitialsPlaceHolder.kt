/*
 * Shows a rounded-square text avatar lettered from the given name, in a Material color picked at
 * random on each call.
 */
package com.seltafen.fitness.support.extension

import androidx.appcompat.widget.AppCompatImageView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import java.util.regex.Pattern

fun AppCompatImageView.textAvatar(mealName: String) {
    // Matches a letter at the start or after a space; e.g. "grilled chicken salad" gives "GCS",
    // cut to "GC", while "salad" has one initial and so gives "SA".
    val pattern = Pattern.compile("((^| )[A-Za-z])")
    val matcher = pattern.matcher(mealName)
    var initials: String = ""
    while (matcher.find()) {
        initials += matcher.group().trim().toUpperCase()
    }
    initials = if (initials.length > 1) {
        initials.substring(0, 2)
    } else {
        mealName.trim().take(2).toUpperCase()
    }
    val color: Int = ColorGenerator.MATERIAL.randomColor
    val drawable: TextDrawable = TextDrawable.builder().buildRoundRect(initials, color, 15)
    setImageDrawable(drawable)
}
