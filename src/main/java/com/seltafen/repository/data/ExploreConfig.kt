/*
 * Holds one explore tab's configuration as stored in Firestore. Each stored field is mapped to its
 * snake_case key through getter and setter annotations, while the three excluded fields live only
 * in memory. The localized title getters choose a translation by device language. parentKey
 * resolves which top-level tab an entry sits under, and the pack methods gate visibility through
 * the packs map. Equality and hashing cover only a subset of the fields.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName
import java.util.Locale

/**
 * Every parameter has a default, so Kotlin also generates the no-argument constructor that
 * Firestore object mapping needs.
 */
data class ExploreConfig(
    @get:PropertyName("title")
    @set:PropertyName("title")
    var title: String? = null,

    @get:PropertyName("title_locales")
    @set:PropertyName("title_locales")
    var title_locales: HashMap<String, String?>? = null,

    @get:PropertyName("only_tab_title")
    @set:PropertyName("only_tab_title")
    var only_tab_title: String? = null,

    @get:PropertyName("only_tab_title_locales")
    @set:PropertyName("only_tab_title_locales")
    var only_tab_title_locales: HashMap<String, String?>? = null,

    @get:PropertyName("search_disabled")
    @set:PropertyName("search_disabled")
    var search_disabled: Boolean? = false,

    @get:PropertyName("bookmark")
    @set:PropertyName("bookmark")
    var bookmark: Boolean? = true,

    @get:PropertyName("enabled")
    @set:PropertyName("enabled")
    var enabled: Boolean? = false,

    @get:PropertyName("in_profile")
    @set:PropertyName("in_profile")
    var in_profile: Boolean? = false,

    @get:PropertyName("position")
    @set:PropertyName("position")
    var position: Int? = null,

    @get:PropertyName("packs")
    @set:PropertyName("packs")
    var packs: HashMap<String, Boolean>? = null,

    @get:PropertyName("parent_type")
    @set:PropertyName("parent_type")
    var parent_type: String? = null,

    @get:PropertyName("tab")
    @set:PropertyName("tab")
    var tab: String? = null,

    @Exclude
    var key: String? = null,

    @Exclude
    var localBookmarkEnabled: Boolean = false,

    @Exclude
    var localSearchEnabled: Boolean = false,
) : Model() {


    var titleLocalized: String? = ""
        get() {
            // Uses the default locale's language code as the map key; e.g. with "fr" and {"fr":
            // "Explorer"} this yields "Explorer", while a missing key, null value or null map
            // falls back to title.
            val currentDeviceLocale = Locale.getDefault().language
            return title_locales?.get(currentDeviceLocale) ?: title
        }

    // Same lookup as titleLocalized, against only_tab_title_locales with fallback to
    // only_tab_title.
    var onlyTitleLocalized: String? = ""
        get() {
            val currentDeviceLocale = Locale.getDefault().language
            return only_tab_title_locales?.get(currentDeviceLocale)
                ?: only_tab_title
        }

    // The three top-level tab types are their own parent, so their key is returned; any other key,
    // including null, yields parent_type.
    val parentKey: String?
        get() = when (key) {
            ExploreTabType.WORKOUT.value, ExploreTabType.RESOURCES.value, ExploreTabType.NUTRITION.value -> {
                key
            }
            else -> {
                parent_type
            }
        }

    val hasPackRequirement: Boolean
        get() = packs.isNullOrEmpty().not()

    fun enabledWithPack(packId: String?): Boolean {
        return enabled == true && isConfigEnabledForPack(packId)
    }

    // A null packs map or null packId means no restriction; otherwise the pack's own entry wins,
    // then "all", then true, so with {"all": false, "p1": true} "p1" gives true, "p2" gives false,
    // and an empty map gives true.
    fun isConfigEnabledForPack(packId: String?): Boolean {
        packs ?: return true
        packId ?: return true
        return packs?.get(packId) ?: packs?.get("all") ?: true
    }

    // Configs that differ only in bookmark, in_profile, packs, parent_type, tab or the local flags
    // compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExploreConfig

        if (key != other.key) return false
        if (title != other.title) return false
        if (title_locales != other.title_locales) return false
        if (only_tab_title != other.only_tab_title) return false
        if (only_tab_title_locales != other.only_tab_title_locales) return false
        if (search_disabled != other.search_disabled) return false
        if (enabled != other.enabled) return false
        if (position != other.position) return false
        return true
    }

    // Mixes exactly the fields that equals compares, so equal configs hash alike.
    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (title_locales?.hashCode() ?: 0)
        result = 31 * result + (only_tab_title?.hashCode() ?: 0)
        result = 31 * result + (only_tab_title_locales?.hashCode() ?: 0)
        result = 31 * result + (search_disabled?.hashCode() ?: 0)
        result = 31 * result + (enabled?.hashCode() ?: 0)
        result = 31 * result + (position ?: 0)
        return result
    }
}
