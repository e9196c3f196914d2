package com.seltafen.fitness.modules.groupClasses

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.StaffWrap

/**
 * Hands the caller's block whether the staff list loaded.
 */
internal class GroupClassViewModelFetchStaffDataClosure1x1x1(private val block: (Boolean) -> Unit) :
    (Resource<List<StaffWrap>>) -> Unit {

    override fun invoke(it: Resource<List<StaffWrap>>) {
        block.invoke(it.isSuccessful())
    }
}
