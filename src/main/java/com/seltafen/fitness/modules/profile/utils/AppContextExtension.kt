/*
 * Looks up display strings by key from the current trainer first, falling back to a bundled string
 * resource found by id or by name. The vararg form substitutes placeholders; for example "%s of
 * %@" with "3" and "5" becomes "3 of 5", and surplus replacements change nothing.
 */
package com.seltafen.fitness.modules.profile.utils

import android.content.Context
import com.seltafen.fitness.support.extension.getStringWithId
import com.seltafen.repository.core.TrainerRepository

fun Context.keyToString(name: String, fallBackStringId: Int): String {
    return TrainerRepository.getTrainer()?.getString(name) ?: getString(fallBackStringId)
}

fun Context.keyToString(name: String): String {
    return TrainerRepository.getTrainer()?.getString(name)
        ?: getStringWithId(name)
}

fun Context.keyToString(name: String, fallBackStringId: Int, vararg replacement: String): String {
    var profileStr = keyToString(name, fallBackStringId)

    // "%s" placeholders are normalized to "%@", then filled in order
    if (profileStr.contains("%@") || profileStr.contains("%s")) {
        profileStr = profileStr.replace("%s", "%@")
        replacement.forEach {
            profileStr = profileStr.replaceFirst("%@", it)
        }
    }

    return profileStr
}
