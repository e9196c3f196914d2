/*
 * Declares the get, connect, disconnect and kill operations for each company's dash stuff, keyed
 * by company id.
 */
package com.seltafen.repository.platform.data.domain.trainer

import kotlinx.coroutines.flow.Flow

interface IFDDashStuffRepo {
    fun getDashStuff(cid : String) : FDDashStuffWrap?
    suspend fun connectDashStuff(cid : String) : Flow<FDDashStuffWrap?>
    suspend fun disconnectDashStuff(cid: String)
    suspend fun killDashStuffRepo()
}
