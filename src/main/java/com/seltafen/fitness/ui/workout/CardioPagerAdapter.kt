package com.seltafen.fitness.ui.workout

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltafen.fitness.ui.cell.Cell

/**
 * One timer page a cardio interval, found by its position in the view model's cells.
 */
class CardioPagerAdapter(
    private val cells: ArrayList<Cell>,
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = cells.size

    override fun createFragment(position: Int): Fragment = CardioTimerFragment.instance(position)

    fun update(list: List<Cell>) {
        cells.clear()
        cells.addAll(list)
        notifyDataSetChanged()
    }
}
