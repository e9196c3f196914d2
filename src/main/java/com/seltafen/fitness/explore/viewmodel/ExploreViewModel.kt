/*
 * Exposes whether the explore purchase prompt should be shown; onUserUpdated recomputes it from
 * the current user, posting false when there is no user.
 */
package com.seltafen.fitness.explore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.nutrition.vms.BaseDayWiseViewModel
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.prefs.AppPreference

class ExploreViewModel(
    val app: Application,
    val appPreference: AppPreference
) : BaseDayWiseViewModel(app) {

    val mPurchaseStatusLive = MutableLiveData<Boolean>()

    fun onUserUpdated() {
        mPurchaseStatusLive.postValue(UserRepository.getCurrentUser()?.showExplorePurchase() == true)
    }

}
