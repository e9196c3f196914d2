/*
 * Describes one RPE level read from Firestore, with a default title and description plus
 * per-language maps keyed by language code.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName
import java.util.Locale

data class RPELevel(
    @get:PropertyName("title") @set:PropertyName("title") var title: String? = null,
    @get:PropertyName("title_locales") @set:PropertyName("title_locales") var titleLocales: Map<String, String>? = null,
    @get:PropertyName("description") @set:PropertyName("description") var description: String? = null,
    @get:PropertyName("description_locales") @set:PropertyName("description_locales") var descriptionLocales: Map<String, String>? = null
) {

    /**
     * The getter ignores any stored value and looks up the current default language, so "de"
     * returns titleLocales["de"], and a missing map or key falls back to title.
     */
    var titleLocalized: String? = ""
        get() {
            val locale = Locale.getDefault().language
            return titleLocales?.get(locale) ?: title
        }

    var descriptionLocalized: String? = ""
        get() {
            val locale = Locale.getDefault().language
            return descriptionLocales?.get(locale) ?: description
        }
}
