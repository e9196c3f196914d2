/*
 * Moshi model of a content author's thumbnail, title, per-language titles and link, with a
 * computed title for the device language.
 */
package com.seltafen.repository.model.explorehome

import com.squareup.moshi.Json
import java.util.Locale

data class ExploreMadeBy(
    @Json(name = "thumbnail") var thumbnail: String? = null,
    @Json(name = "title") var title: String? = null,
    @Json(name = "title_locales") var title_locales: Map<String, String>? = null,
    @Json(name = "link") var link: String? = null
) {
    // Title in the device language, falling back to the default title
    var titleLocalized: String? = ""
        get() {
            // Only the language code is used, so a device locale such as en-GB looks up the key
            // en.
            val language = Locale.getDefault().language
            // Recomputed on every read, and null when neither a matching locale nor title exists.
            return title_locales?.get(language) ?: title
        }
}
