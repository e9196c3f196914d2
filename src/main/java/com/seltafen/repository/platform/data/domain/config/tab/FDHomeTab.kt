/*
 * Turns one loosely typed config map into a home tab entry, and picks the tab's display label for
 * the device language, falling back to the plain label.
 */
package com.seltafen.repository.platform.data.domain.config.tab

import com.seltafen.repository.platform.data.common.stringify
import java.util.Locale

data class FDHomeTab(
    val type: HomeTabType,
    val subtype: String? = null,
    val icon: String? = null,
    val label: String? = null,
    val labelLocales: Map<String, String>? = null,
) {

    val name: String?
        get() {
            val lang = Locale.getDefault().language
            // A blank localized label falls through to label, and the result is null if both are
            // blank or missing; for example, with language "fr", {"fr": ""} and label "Feed" gives
            // "Feed".
            return labelLocales?.get(lang)?.takeIf { !it.isNullOrBlank() } ?: label?.takeIf { !it.isNullOrBlank() }
        }

    companion object {
        fun parse(any: Any?): FDHomeTab? {
            val map = any as? Map<String, Any?> ?: return null
            // An entry whose type is missing, blank or not a known key is dropped by returning
            // null.
            val type = map["type"]?.stringify()?.takeIf { !it.isNullOrBlank() }?.let { HomeTabType.find(it) } ?: return null
            val subtype = map["subtype"]?.stringify()
            val icon = map["icon"]?.stringify()
            val label = map["label"]?.stringify()
            val labelLocales = (map["label_locales"] as? Map<String, Any?>)?.map { it.key to (it.value?.stringify() ?: "") }?.toMap()
            return FDHomeTab(type = type, subtype = subtype, icon = icon, label = label, labelLocales = labelLocales)
        }
    }
}
