package com.seltafen.fitness.ui.onboarding.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltafen.fitness.ui.onboarding.fragments.WalkThroughFragment

/**
 * The three walkthrough pages; each page fragment picks its image and texts by its index.
 */
class WalkThroughPagerAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = WalkThroughFragment.newInstance(position)
}
