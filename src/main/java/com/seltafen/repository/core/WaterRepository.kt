/*
 * A singleton repository of StaffWrap values built on BaseFireStoreRepository, adding only its own
 * override of the collection listing.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.StaffWrap

object WaterRepository : BaseFireStoreRepository<StaffWrap>() {

    override fun list(remotePath: String): LiveData<Resource<List<StaffWrap>>> {
        TODO("Not yet implemented")
    }
}
