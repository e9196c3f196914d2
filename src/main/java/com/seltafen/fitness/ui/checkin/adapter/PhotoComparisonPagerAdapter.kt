/*
 * Pages through comparison photos, one ComparisonPhotoFragment per image index that has pose data.
 * getCount rebuilds the mapping from page position to image index on each call, and getItem reads
 * it, so getItem depends on a prior count query.
 */
package com.seltafen.fitness.ui.checkin.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.seltafen.fitness.modules.checkin.models.ComparePhotosModel
import com.seltafen.fitness.ui.progress.comparison.ComparisonPhotoFragment

class PhotoComparisonPagerAdapter(
    private val source: Int,
    fragmentManager: FragmentManager,
    private var hashMap: HashMap<String, ComparePhotosModel>
) : FragmentStatePagerAdapter(
    fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {

    private var size = 0
    private val indexMapping = HashMap<Int, Int>()

    override fun getItem(position: Int): Fragment {
        // The !! throws if the position was never mapped by getSize.
        val imageIndex = indexMapping[position]!!
        return ComparisonPhotoFragment.newInstance(imageIndex, source, hashMap)
    }

    override fun getCount(): Int {
        return getSize()
    }

    // Maps each page position to an image index that has pose data in either the "before" or "after" set
    fun getSize(): Int {
        // Example: three "before" images where only index 1 lacks pose data in both sets gives the
        // mapping 0→0, 1→2 and a size of 2.
        size = 0
        // Only the "before" list's length bounds the scan, so "after" images beyond it are never
        // paged.
        val count = hashMap["before"]?.imageList?.size ?: 0
        for (i in 0 until count) {
            // Pose data from the "before" image wins, and the "after" image at the same index is
            // the fallback.
            val pose = hashMap["before"]?.imageList?.getOrNull(i)?.poseData
                ?: hashMap["after"]?.imageList?.getOrNull(i)?.poseData
            if (pose != null) {
                indexMapping[size] = i
                size++
            }
        }
        return size
    }
}
