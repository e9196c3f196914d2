/*
 * A click handler for the comparison screen. It opens the share screen for the pager's current
 * page only when both the "before" and "after" photo lists reach that index and both entries carry
 * pose data. Otherwise it shows a missing-image toast.
 */
package com.seltafen.fitness.ui.checkin.view

import android.view.View
import com.seltafen.fitness.databinding.FragmentComparisonBinding
import com.seltafen.fitness.modules.checkin.models.ComparePhotosModel
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity

internal class ComparisonFragmentSetViewPagerDataClosure(
    private val binding: FragmentComparisonBinding,
    private val photosMap: HashMap<String, ComparePhotosModel>,
    private val fragment: ComparisonFragment
) : (View) -> Unit {
    override fun invoke(it: View) {
        val currIndex = binding.vpPhotos.currentItem
        // A missing key or list counts as size 0, so every index fails. For example, index 2 with
        // a "before" list of size 2 falls through to the toast.
        if ((photosMap["before"]?.imageList?.size
                ?: 0) > currIndex && photosMap["before"]?.imageList?.get(currIndex)?.poseData != null &&
            (photosMap["after"]?.imageList?.size
                ?: 0) > currIndex && photosMap["after"]?.imageList?.get(currIndex)?.poseData != null
        ) {
            (fragment as FragmentNavigation).startFragment(
                fragment.activity as BaseActivity<*, *>,
                com.seltafen.fitness.R.id.fl_content_overlay,
                CheckInShareFragment.newInstance(binding.vpPhotos.currentItem, photosMap)
            )
        } else {
            fragment.showToast(fragment.getString(com.seltafen.fitness.ui.R.string.progression_image_compare_image_missing))
        }
    }

}
