package com.seltafen.fitness.modules.profile.utils

import android.content.Context

/**
 * The same lookups called with the context as first argument, the form most callers use. Kept out
 * of AppContextExtension.kt, whose Context.keyToString has the same JVM signature.
 */
fun keyToString(context: Context, name: String, fallBackStringId: Int, vararg replacement: String): String =
    context.keyToString(name, fallBackStringId, *replacement)

fun keyToString(context: Context, name: String): String = context.keyToString(name)
