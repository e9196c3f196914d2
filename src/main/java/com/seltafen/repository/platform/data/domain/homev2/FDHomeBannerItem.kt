/*
 * Turns a loosely typed map into a banner record, filling most absent text fields with empty
 * strings and both flags with true. Callers then pick a subtitle for the device language and use
 * getValidated to drop banners whose purpose matches no HomeBannerPurpose value.
 */
package com.seltafen.repository.platform.data.domain.homev2

import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.stringify
import java.util.Locale

data class FDHomeBannerItem(
    var id: String? = null,
    var aspect: Double? = null,
    var enrolled: String? = null,
    var from: String? = null,
    var launchDate: String? = null,
    var nonav: Boolean? = null,
    var showsCd: Boolean? = null,
    var purpose: String? = null,
    var subtitle: String? = null,
    var subtitleLocales: Map<String, String>? = null,
    var schedule: String? = null,
    var thumbnail: String? = null,
    var tag: String? = null,
    var till: String? = null,
    var url: String? = null,
) {
    companion object {
        fun parse(any: Any?): FDHomeBannerItem? {
            // Non-map input yields null; id, aspect and url stay null when absent, unlike the
            // other text fields.
            val data = any as? Map<*, *> ?: return null
            // subtitle_locales is cast unchecked, so only its being a map is verified, not its key
            // and value types.
            return FDHomeBannerItem(
                id = data["id"].stringify(),
                aspect = data["aspect"].doublify(),
                enrolled = data["enrolled"].stringify() ?: "",
                from = data["from"].stringify() ?: "",
                launchDate = data["launchDate"].stringify() ?: "",
                nonav = data["nonav"].boolify() ?: true,
                showsCd = data["shows_cd"].boolify() ?: true,
                purpose = data["purpose"].stringify() ?: "",
                subtitle = data["subtitle"].stringify() ?: "",
                subtitleLocales = data["subtitle_locales"] as? Map<String, String>,
                schedule = data["schedule"].stringify() ?: "",
                tag = data["tag"].stringify() ?: "",
                thumbnail = data["thumbnail"].stringify() ?: "",
                till = data["till"].stringify() ?: "",
                url = data["url"].stringify(),
            )
        }
    }

    fun getSubTitleLocalized(): String? {
        val lang = Locale.getDefault().language
        // Keys must be bare language codes: with language "de", {"de": "Hallo"} gives "Hallo",
        // while no "de" key or no map falls back to subtitle.
        return subtitleLocales?.get(lang) ?: this.subtitle
    }

    fun getValidated(): FDHomeBannerItem? {
        val isValidated = HomeBannerPurpose.getByName(this.purpose) != null
        return if (isValidated) this else null
    }
}
