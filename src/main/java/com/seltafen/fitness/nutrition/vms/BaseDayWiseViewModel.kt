/*
 * Keeps an editable copy of one day's nutrition entry in DayWiseRepository, apart from the
 * selected stored entry. initDayWiseLocalCopy must run first: it fills that copy with either a new
 * empty nutrition day or a deep copy of the selection. isDayWiseChanged compares the copy with the
 * selection, and saveDayWise writes the copy through the repository. The inner observers forward
 * recipe and food item updates to two hooks that subclasses override.
 */
package com.seltafen.fitness.nutrition.vms

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.DayWiseWrap
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.UserFoodItemWrap
import com.seltafen.repository.core.DayWiseRepository
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.data.Macros

@Suppress("PrivatePropertyName")
abstract class BaseDayWiseViewModel(app: Application) : BaseScopeViewModel(app) {

    open var selectedDayWise: DayWiseWrap? = null
    open lateinit var selectedDay: String
    val recipesMediator = MediatorLiveData<Resource<FoodRecipeWrap>>()


    open fun localCopy(): DayWiseWrap? {
        return DayWiseRepository.dayWiseLocalCopy
    }

    /**
     * Sets the active plan's id on the copy, or an empty string when no plan is active. It then
     * adds the copy when its id is empty and updates it otherwise, and does nothing while no copy
     * exists.
     */
    open fun saveDayWise() {
        DayWiseRepository.dayWiseLocalCopy?.apply {
            dayWise.planId = PlanRepository.getActivePlan()?.id ?: ""
            if (this.id.isEmpty()) {
                DayWiseRepository.addDayWise(this)
            } else {
                DayWiseRepository.updateDayWise(this)
            }
        }

    }

    /**
     * When nothing is selected, selectedDay must already be set, since the new entry's key and
     * date are built from it; day "mon" with plan "p1" gives key "mon:nutrition:p1".
     */
    open fun initDayWiseLocalCopy() {
        if (selectedDayWise == null) {
            val planId = PlanRepository.getActivePlan()?.id ?: ""
            // A fresh day-wise entry is only placed in the local copy; the selection stays empty
            val wrap = DayWiseWrap.make("$selectedDay:nutrition:$planId")
            wrap.apply {
                dayWise.date = selectedDay
                dayWise.type = "nutrition"
                dayWise.groups = ArrayList()
                dayWise.macro = Macros()
                dayWise.planId = planId
            }
            DayWiseRepository.dayWiseLocalCopy = wrap
        } else {
            // Deep copying keeps edits to the local copy out of selectedDayWise, so
            // isDayWiseChanged still has an untouched baseline.
            DayWiseRepository.dayWiseLocalCopy = selectedDayWise?.deepCopy()
        }


    }

    open fun isDayWiseChanged(): Boolean {
        // Compares dayWise payloads, not wrappers; with no selection the baseline is an empty
        // day, so a fresh entry counts as changed only once it holds a food.
        val stored = selectedDayWise?.dayWise
            ?: return localCopy()?.dayWise?.groups?.any { !it.foodItems.isNullOrEmpty() } == true
        return stored != localCopy()?.dayWise
    }

    open fun onRecipeChange(t: Resource<FoodRecipeWrap>?) {

    }


    open fun onFoodItemChange(t: Resource<UserFoodItemWrap>?) {

    }

    inner class RecipeObserver : Observer<Resource<FoodRecipeWrap>> {
        override fun onChanged(t: Resource<FoodRecipeWrap>?) {
            onRecipeChange(t)
        }
    }

    inner class FoodItemObserver : Observer<Resource<UserFoodItemWrap>> {
        override fun onChanged(t: Resource<UserFoodItemWrap>?) {
            onFoodItemChange(t)
        }
    }

    /**
     * Emits a pair whenever either source changes, pairing the new value with the other source's
     * current value, which stays null until that source has emitted.
     */
    class DoubleTrigger<A, B>(a: LiveData<A>, b: LiveData<B>) :
        MediatorLiveData<Pair<A?, B?>>() {
        init {
            addSource(a) { value -> this.value = value to b.value }
            addSource(b) { value -> this.value = a.value to value }
        }
    }
}
