/*
 * Maps a banner call-to-action from Firestore fields and picks its button label: the device
 * language's entry in text_locales, else plain text, and only while enabled is true.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

import java.util.HashMap
import java.util.Locale

data class BannerCTA(
    @get:PropertyName("enabled") @set:PropertyName("enabled") var enabled: Boolean? = false,
    @get:PropertyName("link") @set:PropertyName("link") var link: String? = null,
    @get:PropertyName("text") @set:PropertyName("text") var text: String? = null,
    @get:PropertyName("text_locales") @set:PropertyName("text_locales") var textLocales: HashMap<String, String>? = null
) {
    fun getButtonTitle(): String? {
        if (enabled == true) {
            val lang = Locale.getDefault().language
            // A map without the current language key still falls back to text.
            textLocales?.let { localeMap ->
                return localeMap[lang] ?: text
            }
            return text
        }
        // A false or null enabled gives no label at all.
        return null
    }

    companion object {
        const val PACKS = "packs"
        const val EXPLORE = "explore"
    }
}
