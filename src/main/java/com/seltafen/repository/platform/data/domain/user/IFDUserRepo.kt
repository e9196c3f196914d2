/*
 * Declares the user repository contract: connecting and disconnecting a user's flow, two ways to
 * set the reminder timestamp, and tearing down state. Being a KoinComponent lets implementations
 * use inject.
 */
package com.seltafen.repository.platform.data.domain.user

import kotlinx.coroutines.flow.Flow
import org.json.JSONException
import org.koin.core.KoinComponent

interface IFDUserRepo : KoinComponent {
    suspend fun connectUser(userId: String): Flow<FDUserWrap?>
    suspend fun disconnectUser(userId: String)
    suspend fun setReminderTimestamp(uid: String, ts: String): Boolean
    @Throws(JSONException::class)
    suspend fun setReminderTimestampApi(uid: String, ts: String): Boolean
    suspend fun killUserRepo()
}
