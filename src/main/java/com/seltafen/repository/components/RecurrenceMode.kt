/*
 * Describes a recurrence option whose display label can vary by language.
 */
package com.seltafen.repository.components

import java.util.Locale

data class RecurrenceMode(
    val id: String,
    val label: String?,
    val localizedLabels: Map<String, String>?,
    val type: String,
    val unit: Double
) {
    fun getLabelLocalized(): String {
        val lang = Locale.getDefault().language
        // Prefers the entry for the default locale's language, then label, then an empty string.
        if (localizedLabels?.get(lang) != null) {
            return localizedLabels[lang].orEmpty()
        }
        return label ?: ""
    }
}
