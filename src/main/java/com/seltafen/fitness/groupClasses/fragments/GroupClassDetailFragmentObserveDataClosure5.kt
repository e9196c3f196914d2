/*
 * Shows or hides the loader view to match each Boolean received, where true means visible.
 */
package com.seltafen.fitness.groupClasses.fragments

import com.seltafen.fitness.databinding.FragmentGroupClassDetailsBinding
import com.seltafen.fitness.support.utils.Visibility

internal class GroupClassDetailFragmentObserveDataClosure5(private val binding: FragmentGroupClassDetailsBinding) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        Visibility(it, binding.loaderView)
    }

}
