/*
 * Creates one ImageItemFragment per UserProfileUrl, passing that entry's url, over a list that may
 * itself be null.
 */
package com.seltafen.fitness.intro.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.seltafen.fitness.intro.fragments.ImageItemFragment
import com.seltafen.repository.data.UserProfileUrl

class TransformationPagerAdapter(
    fragmentActivity: FragmentActivity,
    val images: List<UserProfileUrl>?

) :  FragmentStateAdapter(fragmentActivity) {
    /**
     * The elvis fallback turns a null images list into zero pages, so no fragment is requested.
     */
    override fun getItemCount() = images?.size?:0

    override fun createFragment(position: Int): Fragment {
        // Both safe calls yield a null url rather than throwing, whether the list is null or
        // position is out of range.
        val media = images?.getOrNull(position)
        return ImageItemFragment.instance(url = media?.url)
    }

}
