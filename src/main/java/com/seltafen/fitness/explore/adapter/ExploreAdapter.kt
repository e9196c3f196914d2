/*
 * Dispatches explore sections to delegates. Each cell is drawn by the first registered delegate
 * that accepts it, and clicks from those delegates go to the single listener given to the
 * constructor.
 */
package com.seltafen.fitness.explore.adapter

import com.seltafen.fitness.explore.delegate.CalculateTargetCaloriesDelegate
import com.seltafen.fitness.explore.delegate.ExploreGridDelegate
import com.seltafen.fitness.explore.delegate.exploreSpaceDelegate
import com.seltafen.fitness.modules.explore.ExploreCell
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.home.cardView.adapter.delegate.NutritionDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The sections of one Explore tab: grids and carousels of explore items, spacer titles, and on the
 * nutrition tab the target calories card or the prompt to calculate them.
 */
class ExploreAdapter(listener: ExploreCellClickListener) : ListDelegationAdapter<List<Cell>>() {

    /**
     * Only openOnBoardingClick and calorieInfoClick have default empty bodies; implementers must
     * supply the other four.
     */
    interface ExploreCellClickListener {
        fun onItemClick(cell: ExploreItemCell)
        fun onItemBookmarkClicked(exploreCell: ExploreItemCell)
        fun onSkipClicked()
        fun onSeeMoreClicked(exploreItemCell: ExploreCell)
        fun openOnBoardingClick() {}
        fun calorieInfoClick() {}
    }

    init {
        delegatesManager.addDelegate(ExploreGridDelegate(listener))
            .addDelegate(exploreSpaceDelegate())
            .addDelegate(CalculateTargetCaloriesDelegate { listener.openOnBoardingClick() })
            .addDelegate(
                NutritionDelegate(
                    { listener.calorieInfoClick() },
                    { listener.openOnBoardingClick() },
                    {},
                    {}
                )
            )
        // Starts with an empty list, so the adapter has items before the first update.
        setItems(listOf())
    }

    fun updateItems(list: List<Cell>) {
        setItems(list)
        // Every update redraws all rows; old and new lists are not diffed.
        notifyDataSetChanged()
    }
}
