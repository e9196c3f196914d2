/*
 * Builds the list of fitness tracker rows for a profile screen and publishes it through
 * mConnectedApps, and also handles Fitbit disconnection and the wearable reminder.
 * loadAvailableApps runs from init. It runs again from onUserUpdated when the reminder row no
 * longer matches the current user's setting, and each time it rebuilds the shared appList in
 * place. disconnectFitBit revokes the token in the view model's coroutine scope and reports the
 * outcome, together with the tracker it was given, through fitBitDisconnected.
 * updateProfileWearables sends a tracker's current link status to UserRepository, and
 * onReminderChanged sends a toggled reminder value.
 */
package com.seltafen.fitness.modules.profile.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.profile.cell.ConnectedAppCell
import com.seltafen.fitness.modules.profile.cell.ConnectedAppReminderCell
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.FitnessTracker
import kotlinx.coroutines.launch

class ConnectedAppViewModel(val app: Application, private val appPrefs: AppPreference) :
    BaseScopeViewModel(app) {

    /**
     * Cleared and refilled by each loadAvailableApps call, and read by onUserUpdated to find the
     * reminder row.
     */
    val appList: MutableList<Cell> = mutableListOf()
    val mConnectedApps = MutableLiveData<Event<List<Cell>>>()
    /**
     * Only this private source is written; fitBitDisconnected exposes it read-only. The Boolean
     * says whether the app should treat Fitbit as disconnected, and the tracker is the one passed
     * to disconnectFitBit.
     */
    private val _fitBitDisconnected: MutableLiveData<Event<Pair<Boolean, FitnessTracker?>>> by lazy {
        MutableLiveData<Event<Pair<Boolean, FitnessTracker?>>>()
    }
    val fitBitDisconnected: LiveData<Event<Pair<Boolean, FitnessTracker?>>> by lazy {
        _fitBitDisconnected
    }

    init {
        loadAvailableApps()
    }

    fun loadAvailableApps() {
        appList.clear()
        FitnessTracker.values().forEach {
            // Tracker rows appear only for trackers enabled in preferences. A null trainer counts
            // as genius watch disabled, and with genius watch enabled the GOOGLE_FIT row keeps its
            // tracker but shows the genius watch label.
            if (it == FitnessTracker.GOOGLE_FIT && appPrefs.isGoogleFitEnabled()) {
                val isGeniusWatchEnabled = TrainerRepository.trainer?.isGeniusWatchEnabled() ?: false
                if (isGeniusWatchEnabled)
                    appList.add(
                        ConnectedAppCell(
                            it,
                            keyToString(
                                app,
                                "geniusWatch",
                                R.string.geniusWatch
                            ),
                            false
                        )
                    )
                else
                    appList.add(ConnectedAppCell(it, it.displayName, false))
            } else if (it == FitnessTracker.FITBIT && appPrefs.isFitbitEnabled()) {
                // With the genius watch enabled, Fitbit is not offered
                val isGeniusWatchEnabled = TrainerRepository.trainer?.isGeniusWatchEnabled() ?: false
                if (!isGeniusWatchEnabled)
                    appList.add(ConnectedAppCell(it, it.displayName, false))
            }
        }
        // Trackers disabled in preferences count as unlinked without any status check.
        val isGoogleFitLinked = if (appPrefs.isGoogleFitEnabled()) {
            GoogleFitApi.checkGoogleFitStatus(app)
        } else {
            false
        }
        val isFitbitLinked = if (appPrefs.isFitbitEnabled()) {
            FitBitApiManager.isAuthorized()
        } else {
            false
        }
        // The reminder row goes last, and only when the trainer allows the popup and at least one
        // tracker is linked. Its value is false when there is no current user.
        if ((TrainerRepository.trainer?.showWearableConnectPopup() == true) && (isGoogleFitLinked || isFitbitLinked)) {
            appList.add(
                ConnectedAppReminderCell(
                    UserRepository.currentUser?.showWearableConnectPopup() == true
                )
            )
        }
        // postValue lets this run off the main thread.
        mConnectedApps.postValue(Event(appList))
    }

    fun disconnectFitBit(type: FitnessTracker?) {
        launch {
            val result = FitBitApiManager.revokeUserAccessToken()
            when (result) {
                is Result.Success -> {
                    FitBitApiManager.saveUserAccessToken(null)
                    _fitBitDisconnected.postValue(Event(true to type))
                }
                is Result.Failure -> {
                    // A 401 means the token is already invalid, so treat it as disconnected
                    if (result.exception is com.seltafen.fitness.support.exception.RequestException && result.exception.statusCode == 401) {
                        _fitBitDisconnected.postValue(Event(true to type))
                        FitBitApiManager.saveUserAccessToken(null)
                    } else
                        _fitBitDisconnected.postValue(Event(false to type))
                }
            }
        }
    }

    /**
     * Any tracker other than FITBIT is checked through Google Fit.
     */
    fun updateProfileWearables(tracker: FitnessTracker) {
        val isWearableConnected =
            if (tracker == FitnessTracker.FITBIT) FitBitApiManager.isAuthorized() else GoogleFitApi.checkGoogleFitStatus(
                app
            )
        // Exactly one list gets the tracker value: an authorized Fitbit gives connect [value] and
        // disconnect [], and an unauthorized one gives the reverse.
        val connectList = mutableListOf<String>()
        if (isWearableConnected) {
            connectList.add(tracker.value)
        }
        val disconnectList = mutableListOf<String>()
        if (!isWearableConnected) {
            disconnectList.add(tracker.value)
        }
        UserRepository.updateProfileWearables(connectList, disconnectList)
    }

    fun onReminderChanged(cell: ConnectedAppReminderCell) {
        // Sends the opposite of the cell's current value, so each change flips the stored setting.
        UserRepository.updateWearableReminder(!cell.reminderEnabled)
    }

    fun onUserUpdated() {
        // With no rows there is nothing to compare, so no rebuild happens.
        if(appList.isEmpty())
            return

        // With no reminder row this defaults to true. Example: no row and a user setting of false
        // gives true != false, so the list is rebuilt; a null user also forces a rebuild.
        val reminderEnabled = (appList.find {
            (it as? ConnectedAppReminderCell)?.let { true } ?: false
        } as? ConnectedAppReminderCell)?.reminderEnabled ?: true

        if (reminderEnabled != UserRepository.currentUser?.showWearableConnectPopup())
            loadAvailableApps()
    }
}
