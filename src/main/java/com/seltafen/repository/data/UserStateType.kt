package com.seltafen.repository.data

/**
 * The user's state as sent to the explore backend.
 */
enum class UserStateType(val value: String) {
    LEAD("lead"),
    ACTIVE("active"),
    INACTIVE("inactive"),
    EXPIRED("expired")
}
