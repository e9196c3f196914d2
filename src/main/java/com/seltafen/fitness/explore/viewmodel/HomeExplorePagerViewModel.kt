/*
 * Builds the current user's explore configs for one tab, sorted by position, and posts them
 * through LiveData alongside a purchase flag. setSubType sets the tab filter that later rebuilds
 * read, and onUserUpdated posts the flag and then rebuilds. The last posted list is kept so that
 * an unchanged rebuild is not posted again.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.shouldBookmarkExploreType
import com.seltafen.repository.data.shouldParseExploreType
import com.seltafen.repository.data.shouldSearchExploreType
import com.seltafen.repository.prefs.AppPreference
import kotlinx.coroutines.launch

class HomeExplorePagerViewModel(val app: Application, val appPreference: AppPreference) : BaseScopeViewModel(app) {

    /**
     * Last list posted; each rebuild is compared to it by equality.
     */
    var mCurrentExploreConfig: List<ExploreConfig>? = null
    var mCurrentExploreConfigLive: MutableLiveData<List<ExploreConfig>> = MutableLiveData()
    /**
     * Tab filter. Null and empty count as equal, so a null filter matches configs whose tab is
     * null or empty.
     */
    var mExploreSubType: String? = null
    val mPurchaseStatusLive = MutableLiveData<Boolean>()


    fun onTrainerUpdated(isManualRefresh: Boolean = false) {
        launch {
            val listLatest = ArrayList<ExploreConfig>()
            UserRepository.currentUser?.let { user ->
                user.getExploreConfig()?.let {
                    for (entry in it.entries) {
                        // Every entry gets its key here, even ones that are skipped later.
                        entry.value.key = entry.key
                        if (entry.value.shouldParseExploreType()) {
                            // This lookup reads the same map, so config is entry.value.
                            it[entry.key]?.let { config ->
                                if ((config.tab ?: "") == (mExploreSubType ?: "")) {
                                    config.key = entry.key
                                    config.localBookmarkEnabled = entry.value.shouldBookmarkExploreType()
                                    config.localSearchEnabled = entry.value.shouldSearchExploreType()

                                    listLatest.add(config)
                                }
                            }

                        }
                    }
                }
            }
            // Missing positions sort as 0: positions null, 2, -1 end up ordered -1, null, 2.
            listLatest.sortBy { it.position ?: 0 }
            // Publish only when the list changed, unless a manual refresh forces it
            if (mCurrentExploreConfig != listLatest || isManualRefresh) {
                mCurrentExploreConfig = listLatest
                mCurrentExploreConfigLive.postValue(mCurrentExploreConfig)
            }
        }
    }

    fun onUserUpdated() {
        // Posts false when there is no current user.
        mPurchaseStatusLive.postValue((UserRepository.currentUser?.showExplorePurchase() == true))
        onTrainerUpdated()
    }

    fun setSubType(subType: String?) {
        mExploreSubType = subType
    }

}
