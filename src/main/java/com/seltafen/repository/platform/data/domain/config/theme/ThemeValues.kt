/*
 * Appearance strings; "auto" defers to the selected theme or the resolved appearance.
 */
package com.seltafen.repository.platform.data.domain.config.theme

enum class ThemeValues(val value: String) {
    LIGHT("light"),
    DARK("dark"),
    AUTO("auto")
}
