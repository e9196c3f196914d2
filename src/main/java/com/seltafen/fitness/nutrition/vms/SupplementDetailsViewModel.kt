package com.seltafen.fitness.nutrition.vms

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.core.FoodRecipeRepository

/**
 * A supplement of the meal plan: its recipe document and the quantity the plan assigns.
 */
class SupplementDetailsViewModel(app: Application) : BaseScopeViewModel(app) {

    var assignedQuantity: Double? = null
        private set

    fun setSupplementData(quantity: Double) {
        assignedQuantity = quantity
    }

    /**
     * Emits the supplement each time its document loads; a failed load emits nothing.
     */
    fun getSupplementDetails(remotePath: String): LiveData<FoodRecipeWrap> {
        val result = MediatorLiveData<FoodRecipeWrap>()
        result.addSource(FoodRecipeRepository[remotePath]) { resource ->
            if (resource?.isSuccessful() == true) {
                resource.data()?.let { result.value = it }
            }
        }
        return result
    }
}
