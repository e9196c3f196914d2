package com.seltafen.fitness.support.utils

import timber.log.Timber

internal const val DUMP_TAG = "DUMP"

/**
 * Debug trace; goes to whatever Timber trees are planted, so nothing is written when none is.
 */
fun dump(message: String, tag: String = DUMP_TAG) {
    Timber.tag(tag).d(message)
}

fun String.dump() {
    dump(this)
}

/**
 * Like dump, logged at error level so it stands out in the log.
 */
fun dumpError(message: String, tag: String = DUMP_TAG) {
    Timber.tag(tag).e(message)
}
