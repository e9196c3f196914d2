/*
 * Firestore repository singleton for PC token documents; it exposes a reference to the top-level
 * pctokens collection for callers to query or write.
 */
package com.seltafen.repository.core

import androidx.lifecycle.LiveData
import com.seltafen.fitness.support.common.Resource
import com.seltafen.repository.components.PCTokenWrap

object PCTokenRepository : BaseFireStoreRepository<PCTokenWrap>() {
    fun pctokensCollection() = fireStore.collection("pctokens")

    override fun list(remotePath: String): LiveData<Resource<List<PCTokenWrap>>> {
        TODO("Not yet implemented")
    }
}
