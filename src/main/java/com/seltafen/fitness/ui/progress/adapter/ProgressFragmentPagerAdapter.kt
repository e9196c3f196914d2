/*
 * Builds a new single-image fragment for each photo position; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page in view is resumed.
 */
package com.seltafen.fitness.ui.progress.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.seltafen.fitness.modules.checkin.models.PhotoModel
import com.seltafen.fitness.ui.checkin.view.CheckInSingleImageFragment

/**
 * One full-screen page a check-in photo.
 */
class ProgressFragmentPagerAdapter(
    private val imagesList: List<PhotoModel>,
    fragmentManager: FragmentManager
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = imagesList.size

    /**
     * The state adapter asks for a fragment only when it holds none for this position.
     */
    override fun getItem(position: Int): Fragment =
        CheckInSingleImageFragment.newInstance(imagesList[position])
}
