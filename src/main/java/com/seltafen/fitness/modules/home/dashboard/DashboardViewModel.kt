package com.seltafen.fitness.modules.home.dashboard

import android.app.Application
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.prefs.AppPreference

/**
 * The dashboard's view model as Koin builds it; no screen obtains it.
 */
class DashboardViewModel(
    app: Application,
    private val appPreference: AppPreference
) : BaseScopeViewModel(app)
