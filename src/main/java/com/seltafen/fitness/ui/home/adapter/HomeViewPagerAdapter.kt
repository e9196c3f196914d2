package com.seltafen.fitness.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltafen.fitness.ui.home.cardView.HomeFragment

class HomeViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val dates = mutableListOf<String>()

    override fun getItemCount(): Int = this.dates.count()

    override fun createFragment(position: Int): Fragment =
        HomeFragment.newInstance(this.dates[position])

    override fun getItemId(position: Int): Long = this.dates[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean =
        this.dates.any { it.hashCode().toLong() == itemId }

    /**
     * The list is copied into the adapter's own storage, so later changes to the caller's list do
     * not alter pages until setData runs again.
     */
    fun setData(dates: List<String>) {
        this.dates.clear()
        this.dates.addAll(dates)
        // A full refresh is used; pages are keyed by their date, so each new date gets a fresh
        // HomeFragment on creation.
        this.notifyDataSetChanged()
    }
}
