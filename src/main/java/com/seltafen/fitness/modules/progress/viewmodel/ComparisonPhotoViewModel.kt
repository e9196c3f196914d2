package com.seltafen.fitness.modules.progress.viewmodel

import android.app.Application
import com.seltafen.fitness.ui.core.BaseScopeViewModel

/**
 * Shared by the photo pages of a comparison; the pages carry their photos in their arguments.
 */
class ComparisonPhotoViewModel(val app: Application) : BaseScopeViewModel(app)
