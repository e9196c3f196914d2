/*
 * Pages trainer images, one TrainerImageFragment per TemplateItem url; a null list gives zero
 * pages.
 */
package com.seltafen.fitness.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seltafen.repository.data.TemplateItem

class TrainerProfilePagerAdapter(
    fragmentActivity: FragmentActivity,
    val items: List<TemplateItem>?
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        // getOrNull yields a null url for positions outside the list instead of throwing.
        val imageUrl = items?.getOrNull(position)?.url
        return TrainerImageFragment.instance(imageUrl)
    }
}
