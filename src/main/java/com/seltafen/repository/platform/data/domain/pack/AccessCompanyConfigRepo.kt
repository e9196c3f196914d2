/*
 * Holds each company's access config as state, keyed by that company's "access" document path
 * under CompanyMisc. Raw document maps become AccessCompanyConfigWrap through
 * AccessCompanyConfig's map parser. Connecting observes the path and returns its flow.
 * Disconnecting releases that same path, and killing clears the whole state.
 */
package com.seltafen.repository.platform.data.domain.pack

import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AccessCompanyConfigRepo : FirestoreStateRepo<AccessCompanyConfigWrap>(), IAccessCompanyConfigRepo {

    override fun parse(id: String, path: String, map: Map<String, Any>?): AccessCompanyConfigWrap? {
        // Never returns null, because a null map yields a wrap holding empty class and pack maps.
        return AccessCompanyConfigWrap(id, path, AccessCompanyConfig.parse(map))
    }

    override fun getAccessCompanyConfig(cid: String): AccessCompanyConfigWrap? {
        // Reads the current value without subscribing, and returns null when the company's path
        // has no state entry.
        return (stateMap[FBCollection.CompanyMisc.getDocPath(cid, "access")] as MutableStateFlow<AccessCompanyConfigWrap>?)?.value
    }

    override suspend fun connectAccessCompanyConfigWrap(cid: String): Flow<AccessCompanyConfigWrap?> {
        val path = FBCollection.CompanyMisc.getDocPath(cid, "access")
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectAccessCompanyConfigWrap(cid: String) {
        disconnectFlow(FBCollection.CompanyMisc.getDocPath(cid, "access"))
    }

    override suspend fun killAccessCompanyConfigRepo() {
        killState()
    }

}
