/*
 * Builds the labels for the progress pager tabs from app resources, through the keyToString
 * extension on the Application.
 */
package com.seltafen.fitness.ui.progress.stats.viewmodel

import android.app.Application
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.prefs.AppPreference

class HomeProgressPagerViewModel(
    val app: Application,
    val appPreference: AppPreference
): BaseScopeViewModel(app) {
    /**
     * Each call returns a new two-entry list with the progress label first and the trends label
     * second. The two string ids come from different R classes.
     */
    fun getPagerTabList(): List<String> {
        val list = mutableListOf<String>()
        list.add(app.keyToString("progressTab", com.seltafen.fitness.R.string.progressTab))
        list.add(app.keyToString("trendsTab", com.seltafen.fitness.ui.R.string.trendsTab))
        return list
    }

}
