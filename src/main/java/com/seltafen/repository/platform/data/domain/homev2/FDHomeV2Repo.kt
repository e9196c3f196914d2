/*
 * Loads the trainer's home page document through FirestoreStateRepo. Connect builds the
 * companies/{cid}/page/home path, starts observing it and returns the flow for that path, and
 * parse turns each snapshot map into an FDHomeV2Wrap. getHomeV2Wrap reuses connect and waits for
 * the first non-null wrap. Disconnect drops one company's flow by the same path, and kill hands
 * off to the base class's killState.
 */
package com.seltafen.repository.platform.data.domain.homev2

import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * The trainer's home page content (banners), kept in companies/{cid}/page/home.
 */
class FDHomeV2Repo : FirestoreStateRepo<FDHomeV2Wrap>(), IFDHomeV2Repo {

    private fun path(companyId: String) = "${FBCollection.Companies.getDocPath(companyId)}/page/home"

    override fun parse(id: String, path: String, map: Map<String, Any>?): FDHomeV2Wrap {
        return FDHomeV2Wrap(id, path, FDHomeV2.parse(map))
    }

    override suspend fun connectHomeV2Wrap(companyId: String): Flow<FDHomeV2Wrap?> {
        val path = path(companyId)
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectHomeV2Wrap(companyId: String) {
        disconnectFlow(path(companyId))
    }

    /**
     * Waits for the first snapshot of the home page when it has not arrived yet.
     */
    override suspend fun getHomeV2Wrap(companyId: String): FDHomeV2Wrap? {
        // The cast only restates the declared return type of connectHomeV2Wrap, hence the
        // suppression.
        @Suppress("USELESS_CAST")
        return (connectHomeV2Wrap(companyId) as Flow<FDHomeV2Wrap?>).filterNotNull().first()
    }

    override suspend fun killHomeV2Repo() {
        killState()
    }
}
