package com.seltafen.fitness.extension

import android.content.Context
import com.seltafen.fitness.support.extension.getStringWithId
import com.seltafen.repository.core.TrainerRepository

/**
 * Text from the trainer, when present, overrides the bundled resource looked up by the same key.
 */
fun Context.keyToString(name: String) = TrainerRepository.getTrainer()?.getString(name) ?: getStringWithId(name)

fun Context.keyToString(name: String, fallBackStringId: Int): String =
        TrainerRepository.getTrainer()?.getString(name) ?: getString(fallBackStringId)

fun Context.keyToString(name: String, fallBackStringId: Int, vararg replacement: String): String {
    var result: String = keyToString(name, fallBackStringId)

    // Treat "%s" like "%@" and fill the placeholders in order with the replacements
    if (result.contains("%@") || result.contains("%s")) {
        result = result.replace("%s", "%@")
        replacement.forEach {
            // Each replacement fills only the earliest remaining "%@", so replacements go in
            // argument order; extra replacements are ignored, and unfilled placeholders stay as
            // "%@" in the result.
            result = result.replaceFirst("%@", it)
        }
    }
    return result
}

/**
 * The same lookups called with the context as first argument, the form most callers use.
 */
@JvmName("keyToStringOf")
fun keyToString(context: Context, name: String, fallBackStringId: Int, vararg replacement: String): String =
    context.keyToString(name, fallBackStringId, *replacement)
