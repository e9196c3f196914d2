package com.seltafen.repository.core

/**
 * Document ids of the app-wide "config" collection.
 */
enum class CONFIG(val value: String) {
    UNITS("units"),
    UNIT_OPTIONS("unit_options"),
    APP_CONFIG("app_config")
}
