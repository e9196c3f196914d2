/*
 * Holds the application and AppPreference and adds nothing beyond what BaseScopeViewModel
 * provides.
 */
package com.seltafen.fitness.modules.grocery.viewmodel

import android.app.Application
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.prefs.AppPreference

class GroceryFragmentViewModel(val app: Application, val appPreference: AppPreference) :
    BaseScopeViewModel(app) {

}
