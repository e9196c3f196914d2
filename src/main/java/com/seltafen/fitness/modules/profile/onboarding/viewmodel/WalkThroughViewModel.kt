package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import android.app.Application
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.prefs.AppPreference

/**
 * View model of the walkthrough pages; the pages are static, so it holds no state of its own.
 */
class WalkThroughViewModel(app: Application, private val appPreference: AppPreference) :
    BaseScopeViewModel(app)
