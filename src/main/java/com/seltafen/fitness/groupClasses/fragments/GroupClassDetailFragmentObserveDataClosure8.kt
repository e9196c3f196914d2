/*
 * Accepts a staff-list Resource and discards it, so invoke has no effect.
 */
package com.seltafen.fitness.groupClasses.fragments

import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.StaffWrap

internal object GroupClassDetailFragmentObserveDataClosure8 : (Resource<List<StaffWrap>>) -> Unit {

    override fun invoke(p1: Resource<List<StaffWrap>>) {

    }

}
