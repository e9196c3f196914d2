package com.seltafen.fitness.ui.home.cardView

const val CHAT_MESSAGE_COUNT_EXCEEDED = "99+"

/**
 * Caps the badge text. Example: 99 gives "99", 100 gives "99+".
 */
fun Long.messageCountString(): String {
    return if (this > 99) "99+" else this.toString()
}
