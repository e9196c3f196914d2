/*
 * Pager adapter with one page per pose cell. Each page is an FDPoseFragment built from that cell's
 * pose type, and the list is fixed at construction.
 */
package com.seltafen.fitness.camera

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.seltafen.fitness.common.vms.PoseStateCell

class FDPoseAdapter(
    activity: FragmentActivity,
    private val poseTypes: List<PoseStateCell>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return poseTypes.size
    }

    override fun createFragment(position: Int): Fragment {
        return FDPoseFragment.instance(
            poseTypes[position].poseType
        )
    }
}
