package com.seltafen.fitness.modules.chat.legacy.local

/**
 * How a chat list changed in a ChatResult.
 */
enum class ListChangeType {
    NEW_LIST,
    ADDED,
    UPDATED,
    REMOVED
}
