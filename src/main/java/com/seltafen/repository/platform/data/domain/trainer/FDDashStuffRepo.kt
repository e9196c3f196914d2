/*
 * Holds the dashboard document of one cid as observable state and builds each wrap with
 * FDDashStuff.parse. Every method derives the same document path from the cid and the DASH_STUFF
 * id, so connect, read and disconnect all address one entry. connectDashStuff calls observe on
 * that path before connectFlow.
 */
package com.seltafen.repository.platform.data.domain.trainer

import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class FDDashStuffRepo: FirestoreStateRepo<FDDashStuffWrap>(), IFDDashStuffRepo {

    override fun parse(id : String, path: String, map: Map<String, Any>?): FDDashStuffWrap {
        return FDDashStuffWrap(id, path, FDDashStuff.parse(map))
    }

    override fun getDashStuff(cid: String): FDDashStuffWrap? {
        // Reads the value stored for that path in stateMap. It is null when no flow is stored
        // there.
        val flow = stateMap[FBCollection.Extra.getDocPath(cid, ConstantDocIds.DASH_STUFF.id) ] as MutableStateFlow<FDDashStuffWrap?>?
        return flow?.value
    }

    override suspend fun connectDashStuff(cid: String): Flow<FDDashStuffWrap?> {
        val path = FBCollection.Extra.getDocPath(cid, ConstantDocIds.DASH_STUFF.id)
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectDashStuff(cid: String) {
        disconnectFlow(FBCollection.Extra.getDocPath(cid, ConstantDocIds.DASH_STUFF.id))
    }

    override suspend fun killDashStuffRepo() {
        killState()
    }
}
