/*
 * Serves a company's reminder configuration from a single company document through the shared
 * Firestore state base class. parse wraps the raw document data, connecting calls observe and then
 * connectFlow on the document path, and the getter reads whatever stateMap holds for it. Connect,
 * disconnect and get all build the same path from the company id, so the three must stay in step.
 */
package com.seltafen.repository.platform.data.domain.reminders

import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.ConstantDocIds
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow

class ReminderCompanyConfigRepo : FirestoreStateRepo<ReminderCompanyConfigWrap>(),
    IReminderCompanyConfigRepo {

    override fun parse(
        id: String,
        path: String,
        data: Map<String, Any>?
    ): ReminderCompanyConfigWrap {
        return ReminderCompanyConfigWrap(
            id,
            path,
            FDReminderCompanyConfig.parse(data)
        )
    }

    override fun getReminderCompanyConfig(cid: String): ReminderCompanyConfigWrap? {
        val path = FBCollection.CompanyMisc.getDocPath(
            cid,
            ConstantDocIds.C_REMINDERS.id
        )
        // Yields null when stateMap has no entry for this path or the entry's value is null.
        val data = stateMap[path]
        return data?.value
    }

    override suspend fun connectReminderCompanyConfigWrap(cid: String): Flow<ReminderCompanyConfigWrap?> {
        val path = FBCollection.CompanyMisc.getDocPath(
            cid,
            ConstantDocIds.C_REMINDERS.id
        )
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectReminderCompanyConfigWrap(cid: String) {
        disconnectFlow(
            FBCollection.CompanyMisc.getDocPath(cid, ConstantDocIds.C_REMINDERS.id)
        )
    }

    /**
     * Takes no company id, so it acts on the repository as a whole rather than on one company's
     * path.
     */
    override suspend fun killReminderCompanyConfigRepo() {
        killState()
    }

}
