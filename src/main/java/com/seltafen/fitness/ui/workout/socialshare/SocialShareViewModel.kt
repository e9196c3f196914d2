/*
 * Adds photo cleanup to the shared workout view model.
 */
package com.seltafen.fitness.ui.workout.socialshare

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.ui.workout.BaseWorkoutViewModel
import com.seltafen.repository.prefs.AppPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SocialShareViewModel(app: Application, private val appPreference: AppPreference): BaseWorkoutViewModel(app, appPreference) {

    fun deleteFile(filePath: String) {
        // The delete runs on the IO dispatcher inside the view model's scope, so the caller
        // returns at once without waiting on disk work.
        viewModelScope.launch(Dispatchers.IO) { FileUtils.deleteFile(filePath) }
    }
}
