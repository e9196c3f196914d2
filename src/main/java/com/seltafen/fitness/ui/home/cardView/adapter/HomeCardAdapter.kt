/*
 * Adapter for the home screen list of Cell items, which hands each cell to one of eight registered
 * delegates. Most delegates get click callbacks taken from a CellListener, and the workout
 * delegate gets its own listener. setData swaps in the whole list and redraws every row.
 */
package com.seltafen.fitness.ui.home.cardView.adapter

import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.ActivitiesDelegate
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.CheckInDelegate
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.LiveSessionHomeDelegate
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.LogWorkoutDelegate
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.ManualWorkoutDelegate
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.NutritionDelegate
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.OnWorkoutDelegateClickListener
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.WaterDelegate
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.WorkoutDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class HomeCardAdapter(cellListener: CellListener, onWorkoutDelegateClickListener: OnWorkoutDelegateClickListener) :
    ListDelegationAdapter<List<Cell>>() {

    /**
     * For each item, the delegates manager asks the delegates in the order they were added and
     * uses the first one that claims it.
     */
    init {
        delegatesManager
            .addDelegate(WorkoutDelegate(onWorkoutDelegateClickListener))
            .addDelegate(CheckInDelegate())
            .addDelegate(NutritionDelegate(cellListener::onCellClick, cellListener::openOnBoardingClick, cellListener::exploreMealPlanClick, cellListener::onGroceryClick))
            .addDelegate(WaterDelegate(cellListener::onCellClick))
            .addDelegate(ActivitiesDelegate(cellListener::onCellClick))
            .addDelegate(LiveSessionHomeDelegate(cellListener::onCellClick))
            .addDelegate(LogWorkoutDelegate(cellListener::onCellClick))
            .addDelegate(ManualWorkoutDelegate(cellListener::onCellClick))
    }

    /**
     * This swaps the whole list reference; without the notify call that follows, RecyclerView
     * would keep showing the old rows.
     */
    fun setData(modelList: List<Cell>) {
        items = modelList
        updateAdapter()
    }

    private fun updateAdapter() {
        // A full refresh: every visible row is bound again and no item animations run.
        notifyDataSetChanged()
    }

    /**
     * onCellClick is passed to every delegate built with a listener except WorkoutDelegate; the
     * other three callbacks go only to NutritionDelegate.
     */
    interface CellListener {
        fun onCellClick(cell: Cell)
        fun openOnBoardingClick()
        fun exploreMealPlanClick()
        fun onGroceryClick()
    }
}
