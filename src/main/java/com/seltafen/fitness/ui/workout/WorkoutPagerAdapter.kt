package com.seltafen.fitness.ui.workout

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltafen.fitness.ui.cell.Cell

/**
 * One page a cell of the guided workout: an exercise page or a rest page, found by its position
 * in the view model's cells.
 */
class WorkoutPagerAdapter(
    private val cells: MutableList<Cell?>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = cells.size

    override fun createFragment(position: Int): Fragment {
        return when (cells[position]) {
            is RestCell -> RestFragment.instance(position)
            else -> ASExerciseFragment.instance(position)
        }
    }

    fun update(list: List<Cell?>) {
        cells.clear()
        cells.addAll(list)
        notifyDataSetChanged()
    }
}
