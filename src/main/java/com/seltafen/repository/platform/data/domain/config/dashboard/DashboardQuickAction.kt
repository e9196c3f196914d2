/*
 * Describes one dashboard quick action. It has a QuickActionType plus an optional title and icon
 * read from config data, or a prominent flag when built in code. inAppActions turns a list of maps
 * into actions by matching each map's "type" string against QuickActionType keys. default supplies
 * five fixed actions with no title or icon.
 */
package com.seltafen.repository.platform.data.domain.config.dashboard

import com.seltafen.repository.platform.data.common.stringify
import java.util.Locale

class DashboardQuickAction {
    val action: QuickActionType
    val prominent: Boolean
    val title: String?
    val icon: String?

    constructor(action: QuickActionType, map: Any) {
        this.action = action
        val quickActionMap = map as? Map<*, *>
        // With device language "de" this reads "title_de" first. A missing or blank value falls
        // back to "title".
        title = quickActionMap?.get(key = "title_${Locale.getDefault().language}").stringify()?.takeIf { it.isNotBlank() } ?: quickActionMap?.get(key = "title").stringify()
        icon = quickActionMap?.get(key = "icon").stringify()
        // Actions built from config data are never prominent.
        prominent = false
    }

    constructor(action: QuickActionType, prominent: Boolean = false) {
        this.action = action
        this.prominent = prominent
        title = null
        icon = null
    }

    /**
     * default is also the result when inAppActions receives anything other than an ArrayList.
     */
    companion object {
        fun default() = listOf(QuickActionType.Favorite, QuickActionType.ManualWorkout, QuickActionType.OfflineWorkout, QuickActionType.GroceryList, QuickActionType.RecommendedRecipes).map { DashboardQuickAction(action = it) }

        // Entries with an unknown "type" are skipped
        fun inAppActions(data: Any?): List<DashboardQuickAction> =
            (data as? ArrayList<*>)?.mapNotNull { item ->
                QuickActionType.find(key = (item as? Map<*, *>)?.get("type").stringify() ?: "")?.let { action -> DashboardQuickAction(action = action, map = item as Any) }
            } ?: default()
    }
}
