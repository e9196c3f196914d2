package com.seltafen.fitness.modules.nutrition

import android.app.Application
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Holds the application instance injected through Koin, resolved lazily on first access.
 */
object WorkoutUtils : KoinComponent {
    /**
     * Get the context of the application
     */
    private val application: Application by inject()
}
