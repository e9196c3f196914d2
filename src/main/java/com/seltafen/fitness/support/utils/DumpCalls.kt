package com.seltafen.fitness.support.utils

/**
 * dumpError on the message itself, as "text".dumpError(tag).
 */
fun String.dumpError(tag: String = DUMP_TAG) {
    dumpError(this, tag)
}
