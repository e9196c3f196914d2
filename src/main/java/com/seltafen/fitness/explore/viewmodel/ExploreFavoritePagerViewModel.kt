/*
 * Builds the explore favorites pager tabs from the current user's explore configs. Only configs
 * that pass shouldBookmarkExploreType are kept, and only the first one met for each parentKey is
 * added. The result is sorted by position, and with no user or no configs the list is empty.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.shouldBookmarkExploreType
import com.seltafen.repository.prefs.AppPreference

class ExploreFavoritePagerViewModel(val app: Application, val appPreference: AppPreference) :
    BaseScopeViewModel(app) {

    fun getPagerTabList(): List<ExploreConfig> {
        val list: MutableList<ExploreConfig> = mutableListOf()
        val user = UserRepository.getCurrentUser()
        val exploreConfigs = user?.getExploreConfig()

        if (exploreConfigs != null) {
            for (key in exploreConfigs.keys) {
                // Stamps each config with its map key, writing into the user's config objects
                // themselves.
                exploreConfigs[key]?.key = key
                val config = exploreConfigs[key]
                if (config?.shouldBookmarkExploreType() == true) {
                    var parentConfig = exploreConfigs[key]
                    parentConfig?.run {
                        // one tab per parent key
                        if (!(list.any { e -> e.parentKey == this.parentKey })) {
                            parentConfig?.key = key
                            parentConfig?.let { list.add(it) }
                        }
                    }
                }
            }
        }
        // Tabs follow the configured position, not the map's key order.
        return list.sortedBy { it.position }
    }

}
