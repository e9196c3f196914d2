/*
 * Reacts to a tab selection in the group class slots sheet. It resets the book button to its
 * localized title and disables it, so no earlier slot choice stays bookable. It then refills the
 * fragment's adapter with the view model's class instances, filtered and parsed for the selected
 * mode.
 */
package com.seltafen.fitness.groupClasses.fragments

import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.GroupClassSlotsBottomSheetBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.disableBtn
import com.seltafen.fitness.views.FDTab
import com.seltafen.repository.data.GCMode

internal class GroupClassSlotsBottomSheetFragmentSetupViewClosure1x2x4(
    private val binding: GroupClassSlotsBottomSheetBinding,
    private val fragment: GroupClassSlotsBottomSheetFragment
) : ((FDTab) -> Unit) {

    override fun invoke(it: FDTab) {
        // Falls back to an empty title when the fragment is detached and has no context.
        binding.btBook.setTitle(fragment.context?.keyToString("bookClass", R.string.bookClass) ?: "")
        binding.btBook.disableBtn(true)

        // Hybrid classes are listed under both the online and the offline tab
        if (it.id == GCMode.ONLINE.value) {
            // For example, a HYBRID instance passes this filter and is parsed with the ONLINE mode
            // value.
            fragment.adapter?.updateItems(
                fragment.viewModel.parseGcInstanceData(
                    fragment.viewModel.gcInstancesList.filter { wrap -> wrap.gcInstance.mode == GCMode.HYBRID.value || wrap.gcInstance.mode == GCMode.ONLINE.value },
                    GCMode.ONLINE.value
                )
            )
        } else {
            // Any tab id other than ONLINE, including an unexpected one, takes this offline
            // branch.
            fragment.adapter?.updateItems(
                fragment.viewModel.parseGcInstanceData(
                    fragment.viewModel.gcInstancesList.filter { wrap -> wrap.gcInstance.mode == GCMode.HYBRID.value || wrap.gcInstance.mode == GCMode.OFFLINE.value },
                    GCMode.OFFLINE.value
                )
            )
        }
    }
}
