/*
 * Shows a WorkoutAltTabCell as a RecyclerView row with a separator and a tab bar. isForViewType
 * routes WorkoutAltTabCell items to this delegate, onCreateViewHolder inflates the row, and
 * onBindViewHolder hands the cell to the holder. The holder fills the tab bar from the cell's list
 * and selected index, and passes taps to the optional onAltTabClicked callback.
 */
package com.seltafen.fitness.ui.workout

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.seltafen.fitness.databinding.ItemWorkoutAltTabsBinding
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.views.FDTab
import com.seltafen.fitness.views.FDTabBar
import com.seltafen.fitness.views.tabbedConfig
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class WorkoutAltTabsDelegate(val onAltTabClicked : ((tab : FDTab)->Unit)? = null) : AbsListItemAdapterDelegate<WorkoutAltTabCell, Cell, WorkoutAltTabsDelegate.WorkoutAltTabsViewHolder>() {

    inner class WorkoutAltTabsViewHolder(val binding : ItemWorkoutAltTabsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(tabsCell : WorkoutAltTabCell){
            binding.separator.setBackgroundColor(Colors.strokes.regular)
            binding.tabBar.setAnimationEnabled(false)
            binding.tabBar.setItems(tabsCell.list,tabbedConfig(FDTabBar.TextSize.Regular, layoutType = FDTabBar.LayoutType.Auto),tabsCell.selectedIndex){
                // When no callback was given, a tap does nothing.
                onAltTabClicked?.invoke(it)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): WorkoutAltTabsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return WorkoutAltTabsViewHolder(
            ItemWorkoutAltTabsBinding.inflate(inflater, parent, false)
        )
    }


    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int): Boolean {
        return item is WorkoutAltTabCell
    }

    override fun onBindViewHolder(
        item: WorkoutAltTabCell,
        holder: WorkoutAltTabsViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind redoes the full tab bar setup.
        holder.bind(item)
    }
}
