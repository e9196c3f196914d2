/*
 * Holds the layout and content settings of one dashboard screen. It is built either from fixed
 * defaults or from a loosely typed map such as parsed JSON. The map constructor first builds a
 * default config for the same today flag, then reads each key and keeps the default wherever the
 * key is absent or fails to convert. Section, salutation and quick action entries are handed to
 * DashboardSection, SalutationDetail and DashboardQuickAction. All values are read-only after
 * construction. nameOf, indexOf and type then resolve sections through SectionType strings.
 */
package com.seltafen.repository.platform.data.domain.config.dashboard

import com.seltafen.repository.platform.data.common.boolify
import com.seltafen.repository.platform.data.common.doublify
import com.seltafen.repository.platform.data.common.intify

class DashboardConfig {
    val largeNutrition: Boolean
    val largeWorkout: Boolean
    val showsProgressBar: Boolean
    val activityCount: Int
    val waterInMl: Boolean
    val woAspect: Double
    val mlAspect: Double
    val smallMinHeight: Double
    val smallAspect: Double
    val activityCardFactor: Double
    val bannerAspect: Double
    val textBelowImageAspect: Double
    val moreImageAspect: Double
    val bannerColumns: Double
    val textBelowImageColumns: Double
    val salutations: List<SalutationDetail>
    val sections: List<DashboardSection>
    val inAppActions: List<DashboardQuickAction>

    /**
     * The today flag picks the longer today section list and one activity; otherwise it picks the
     * four-section schedule list and four activities.
     */
    constructor(today: Boolean) {
        sections = if (today) {
            DashboardSection.defaultTodaySections
        } else {
            DashboardSection.defaultScheduleSections
        }
        salutations = emptyList()
        inAppActions = DashboardQuickAction.default()
        activityCount = if (today) 1 else 4
        waterInMl = false
        largeWorkout = true
        largeNutrition = true
        showsProgressBar = true
        woAspect = 1.0
        mlAspect = 1.0
        smallAspect = 3.2
        smallMinHeight = 110.0
        activityCardFactor = 0.9
        bannerAspect = 1.5
        textBelowImageAspect = 1.0
        moreImageAspect = 4.5
        bannerColumns = 1.08
        textBelowImageColumns = 2.2
    }

    // Any key that is missing or unparsable falls back to the defaults of DashboardConfig(today)
    constructor(json: Any?, today: Boolean) {
        // This default instance is built only to supply per-field fallbacks for the keys read
        // below.
        val config = DashboardConfig(today)
        // A null or non-map json gives a null map, so every field falls back to its default.
        val map = json as? Map<*, *>
        largeNutrition = map?.get("large_ml").boolify() ?: config.largeNutrition
        largeWorkout = map?.get("large_wo").boolify() ?: config.largeWorkout
        showsProgressBar = map?.get("show_bar").boolify() ?: config.showsProgressBar
        activityCount = map?.get("act_count").intify() ?: config.activityCount
        waterInMl = map?.get("water_in_ml").boolify() ?: config.waterInMl
        woAspect = map?.get("wo_aspect").doublify() ?: config.woAspect
        mlAspect = map?.get("ml_aspect").doublify() ?: config.mlAspect
        // This fallback depends on showsProgressBar, so that field must already be assigned above.
        // With no "sm_min_h" and "show_bar" false the value is 110.0. With "show_bar" absent it
        // defaults to true, giving 125.0.
        smallMinHeight = map?.get("sm_min_h").doublify() ?: if (showsProgressBar) { smallMinHeightWithBar } else { smallMinHeightWithoutBar }
        smallAspect = map?.get("sm_aspect").doublify() ?: config.smallAspect
        activityCardFactor = map?.get("sm_act_mult").doublify() ?: config.activityCardFactor
        bannerAspect = map?.get("ban_aspect").doublify() ?: config.bannerAspect
        textBelowImageAspect = map?.get("fory_aspect").doublify() ?: config.textBelowImageAspect
        moreImageAspect = map?.get("more_aspect").doublify() ?: config.moreImageAspect
        bannerColumns = map?.get("ban_cols").doublify() ?: config.bannerColumns
        textBelowImageColumns = map?.get("fory_cols").doublify() ?: config.textBelowImageColumns
        // Only an ArrayList is accepted. An empty list keeps the default instead of clearing it,
        // and each element is parsed even if it is not a map.
        salutations = (map?.get("salutations") as? ArrayList<*>)?.takeIf { it.isNotEmpty() }?.map { SalutationDetail(it) } ?: config.salutations
        sections = (map?.get("sections") as? ArrayList<*>)?.takeIf { it.isNotEmpty() }?.map { DashboardSection(it) } ?: config.sections
        // A non-empty list whose entries all have unknown types yields an empty action list, not
        // the defaults, because inAppActions drops those entries rather than failing.
        inAppActions = (map?.get("inapp_actions") as? ArrayList<*>)?.takeIf { it.isNotEmpty() }?.let { inAppActions -> DashboardQuickAction.inAppActions(inAppActions) } ?: config.inAppActions
    }

    /**
     * Returns the title of the first section whose type string matches. It is null when no section
     * matches or that section has no title.
     */
    fun nameOf(type: SectionType): String? = sections.firstOrNull { type.type == it.type }?.title

    /**
     * Gives -1 when no section has this type, so callers must check before indexing.
     */
    fun indexOf(type: SectionType): Int = sections.indexOfFirst { type.type == it.type }

    /**
     * Turns a raw type string into a SectionType. A null, blank or unmatched string all give
     * Unknown, so this never returns null.
     */
    fun type(type: String?): SectionType {
        if(type.isNullOrBlank()) {
            return SectionType.Unknown
        }
        return SectionType.find(type = type) ?: SectionType.Unknown
    }

    companion object {
        /**
         * These two heights are the fallback for "sm_min_h", chosen by the resolved
         * showsProgressBar.
         */
        const val smallMinHeightWithBar = 125.0
        const val smallMinHeightWithoutBar = 110.0
    }
}
