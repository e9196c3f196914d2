/*
 * Declares a view model that only hands the application to BaseScopeViewModel and keeps the
 * preferences; it adds no members.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application

import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.prefs.AppPreference

class PreferredDayViewModel(val app: Application, val appPreference: AppPreference) :
    BaseScopeViewModel(app) {

}
