/*
 * Tracks which alternate mode is active and publishes a header cell for it. changeAlternateMode
 * sets or toggles the mode, looks up the matching title string and posts a GroceryAlternateHeader
 * with both to mHeaderView for observers.
 */
package com.seltafen.fitness.modules.grocery.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.seltafen.fitness.modules.grocery.GroceryAlternateHeader
import com.seltafen.fitness.modules.grocery.GroceryCell
import com.seltafen.fitness.modules.grocery.model.GroceryAlternateModes
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.prefs.AppPreference

class GroceryAlternatesFragmentViewModel(val app: Application, val appPreference: AppPreference) :
    BaseScopeViewModel(app) {


    var currentAlternateMode: GroceryAlternateModes = GroceryAlternateModes.SAME_DAY
    val mHeaderView = MutableLiveData<GroceryCell>()

    fun changeAlternateMode(mode: GroceryAlternateModes? = null) {

        // A given mode is taken as is; with no argument the mode flips from SAME_DAY to DIFF_DAY
        // and back.
        mode?.let { currentAlternateMode = it } ?: run {
            currentAlternateMode = if (currentAlternateMode == GroceryAlternateModes.SAME_DAY)
                GroceryAlternateModes.DIFF_DAY
            else GroceryAlternateModes.SAME_DAY
        }
        val title = if (currentAlternateMode == GroceryAlternateModes.SAME_DAY) {
            app.resources.getString(R.string.groceryListAltForDaysTitle)
        } else {
            app.resources.getString(R.string.groceryListAltForDiffTitle)
        }
        // postValue works from any thread; quick successive calls may deliver only the latest
        // header.
        mHeaderView.postValue(GroceryAlternateHeader(title, currentAlternateMode))
    }
}
