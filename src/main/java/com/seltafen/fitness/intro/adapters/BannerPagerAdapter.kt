/*
 * Supplies a ViewPager2 with one ImageItemFragment per TemplateMedia entry. FragmentStateAdapter
 * takes the page count from getItemCount and calls createFragment for each position.
 */
package com.seltafen.fitness.intro.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.seltafen.fitness.intro.fragments.ImageItemFragment
import com.seltafen.repository.data.TemplateMedia

class BannerPagerAdapter(
    fragmentActivity: FragmentActivity,
    val images: List<TemplateMedia>

) :  FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount() = images.size

    override fun createFragment(position: Int): Fragment {
        // getOrNull gives a null url instead of throwing when position falls outside the list.
        val media = images.getOrNull(position)
        return ImageItemFragment.instance(url = media?.url)
    }

}
