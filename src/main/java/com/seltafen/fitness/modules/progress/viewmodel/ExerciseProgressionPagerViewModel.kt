package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import com.seltafen.fitness.ui.core.BaseScopeViewModel

/**
 * Registered for the exercise progression pager; the pages hold their own state.
 */
class ExerciseProgressionPagerViewModel(val app: Application) : BaseScopeViewModel(app)
