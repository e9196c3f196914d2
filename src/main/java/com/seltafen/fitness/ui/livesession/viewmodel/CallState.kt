package com.seltafen.fitness.ui.livesession.viewmodel

/** Where a call member stands in the room. */
enum class CallState {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED
}
