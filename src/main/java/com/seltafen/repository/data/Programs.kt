/*
 * Holds a program heading plus optional per-language headings, mapped from Firestore's "heading"
 * and "heading_locales" fields.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName
import java.util.HashMap
import java.util.Locale

data class Programs constructor(@get:PropertyName("heading")
                                @set:PropertyName("heading")
                                var heading: String? = null,
                                @get:PropertyName("heading_locales")
                                @set:PropertyName("heading_locales")
                                var headingLocales: HashMap<String, String>? = null) {
    fun getHeadingText():String?{
        val language = Locale.getDefault().language
      // For a device language of "fr", this returns headingLocales["fr"] if present, else heading;
      // if headingLocales itself is null, the result is null even when heading is set.
      return headingLocales?.let { it[language] ?: heading }
    }
}
