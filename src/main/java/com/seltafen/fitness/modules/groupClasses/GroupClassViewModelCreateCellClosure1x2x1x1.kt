package com.seltafen.fitness.modules.groupClasses

import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.data.GCDetail

/**
 * Once the class's trainers are loaded, keeps the first one found in the local staff list and
 * builds the detail cells again; when none is found the cells stay as they are.
 */
internal class GroupClassViewModelCreateCellClosure1x2x1x1(
    private val selectedGC: GCDetail,
    private val viewModel: GroupClassViewModel
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        val staff = selectedGC.trainer_ids?.firstNotNullOfOrNull { StaffRepository.getStaffFromLocalList(it) }
        if (staff != null) {
            viewModel.staffWrap = staff
            viewModel.createCell()
        }
    }
}
