/*
 * Tracks a user document as a flow of FDUserWrap values through the inherited Firestore state
 * helpers, and stores a reminder timestamp either by a direct Firestore update or by an HTTP post.
 * Connecting, disconnecting and the direct update all address the user by the path from
 * FBCollection.User.getDocPath.
 */
package com.seltafen.repository.platform.data.domain.user

import com.seltafen.repository.data.User
import com.seltafen.repository.platform.data.common.FirestoreStateRepo
import com.seltafen.repository.platform.data.domain.FBCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.inject

class FDUserRepo(
) : FirestoreStateRepo<FDUserWrap>(), IFDUserRepo {
    private val api: UserApi by inject()

    // The snapshot map is not read; every document yields a default User.
    override fun parse(id: String, path: String, map: Map<String, Any>?): FDUserWrap {
        return FDUserWrap(id, path, User())
    }

    override suspend fun connectUser(userId: String): Flow<FDUserWrap?> {
        val path = FBCollection.User.getDocPath(userId)
        // observe runs on the path before connectFlow is returned, and disconnectUser must later
        // pass the same path to disconnectFlow.
        observe(path)
        return connectFlow(path)
    }

    override suspend fun disconnectUser(userId: String) {
        disconnectFlow(FBCollection.User.getDocPath(userId))
    }

    override suspend fun setReminderTimestamp(uid: String, ts: String): Boolean {
        firestore().document(FBCollection.User.getDocPath(uid))
            .update(mapOf("reminders_scheduled_till_android" to ts)).await()
        // This line is reached only if await completes, so a failed update throws instead of
        // returning false.
        return true
    }

    @Throws(JSONException::class)
    override suspend fun setReminderTimestampApi(uid: String, ts: String): Boolean {
        val data = JSONObject()
        data.put("profileId", uid)
        data.put("ts", ts)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString())
        // isSuccessful is true only for 2xx status codes, and a network error throws from await
        // instead.
        return api.setReminderStamp(body).await().isSuccessful
    }

    override suspend fun killUserRepo() {
        killState()
    }

}
