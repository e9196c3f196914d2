package com.seltafen.repository.core

import com.seltafen.repository.api.AccountApi
import com.seltafen.repository.components.UserWrap
import com.seltafen.repository.model.account.UserProfile
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.inject
import timber.log.Timber

/**
 * Account requests to the backend: the public profiles of chat authors (cached by user id and by
 * profile id) and the restore of a Play subscription.
 */
object AccountRepository : BaseRemoteRepository<UserWrap>() {

    private val accountApi: AccountApi by inject()

    private val profiles = HashMap<String, UserProfile>()

    /** Ids asked for already, so an id the backend does not know is not asked for again. */
    private val requestedIds = HashSet<String>()

    fun getCachedProfile(id: String?): UserProfile? = id?.let { profiles[it] }

    private suspend fun token(): String? =
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.await()?.token

    private fun jsonBody(json: JSONObject): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString())

    /**
     * Fetches the profiles of the ids not asked for yet; block gets true once new profiles are
     * cached, false when there was nothing to fetch or the request failed.
     */
    fun fetchProfiles(ids: Set<String>, block: (Boolean) -> Unit) {
        val toFetch = ids.filter { it.isNotEmpty() && !profiles.containsKey(it) && !requestedIds.contains(it) }
        if (toFetch.isEmpty()) {
            block(false)
            return
        }
        requestedIds.addAll(toFetch)
        launch {
            val fetched = try {
                val token = token() ?: throw IllegalStateException("Not signed in")
                val body = JSONObject()
                    .put("cid", preference.trainerId)
                    .put("ids", JSONArray(toFetch))
                val response = accountApi.getProfilesByIds(token, jsonBody(body)).await()
                val list = if (response.isSuccessful) response.body()?.profiles.orEmpty() else emptyList()
                list.forEach { profile ->
                    profile.uid?.let { profiles[it] = profile }
                    profile._id?.let { profiles[it] = profile }
                }
                list.isNotEmpty()
            } catch (e: Exception) {
                Timber.e(e)
                false
            }
            withContext(Dispatchers.Main) { block(fetched) }
        }
    }

    /**
     * Hands a Play purchase to the backend to restore the subscription it belongs to; block gets
     * whether it was restored and the backend's message.
     */
    fun restorePurchases(packageName: String, purchaseToken: String, block: (Boolean, String?) -> Unit) {
        launch {
            val result = try {
                val token = token() ?: throw IllegalStateException("Not signed in")
                val body = JSONObject()
                    .put("cid", preference.trainerId)
                    .put("packageName", packageName)
                    .put("purchaseToken", purchaseToken)
                val response = accountApi.restorePlaySubscription(token, jsonBody(body)).await()
                val restore = response.body()
                if (response.isSuccessful && restore != null) {
                    restore.success to restore.message
                } else {
                    false to response.errorBody()?.string()
                }
            } catch (e: Exception) {
                Timber.e(e)
                false to e.message
            }
            block(result.first, result.second)
        }
    }
}
