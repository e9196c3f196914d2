/*
 * Shared base for repositories. As a Koin component it lazily injects preferences and the local
 * database, and it reports connectivity from a shared flag.
 */
package com.seltafen.repository.core

import com.seltafen.repository.components.Wrap
import com.seltafen.repository.db.FitnessDB
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.ConnectionUpdate
import org.koin.core.KoinComponent
import org.koin.core.inject

abstract class BaseRepository<T : Wrap> : AppRepository<T>, KoinComponent {

    /** Helpers */
    internal val preference: AppPreference by inject()

    /** Local storage (DB) */
    protected val fitnessDB: FitnessDB by inject()

    /**
     * Returns the flag's current value without probing the network itself.
     */
    protected fun isInternetConnected(): Boolean {
        return ConnectionUpdate.isConnected
    }
}
