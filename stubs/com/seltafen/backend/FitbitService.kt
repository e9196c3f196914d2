// Stand-in backend: the Fitbit Web API calls the app makes; a device service with tokens and no recorded activity.
package com.seltafen.backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

internal object FitbitService {
    /** Refresh tokens handed out, by token: the Fitbit user id. */
    private val tokens = HashMap<String, String>()

    fun reset() = synchronized(tokens) { tokens.clear() }

    val routes = listOf(
        post("oauth2/token") { c, _ -> token(c) },
        post("oauth2/revoke") { c, _ ->
            synchronized(tokens) { tokens.remove(c.query["token"]) }
            Reply.ok(emptyMap<String, Any?>())
        },
        get("1/user/{userId}/activities/date/{date}.json") { c, _ ->
            authorized(c) ?: Reply.ok("model.fitbit.FitBitUserActivityResponse", mapOf("activities" to emptyList<Any>(),
                "summary" to mapOf("distances" to emptyList<Any>(), "floors" to 0, "activityCalories" to 0, "caloriesOut" to 0,
                    "caloriesBMR" to 0, "steps" to 0, "fairlyActiveMinutes" to 0, "lightlyActiveMinutes" to 0, "veryActiveMinutes" to 0)))
        },
        get("1/user/{userId}/activities/heart/date/{date}/{period}.json") { c, _ ->
            authorized(c) ?: Reply.ok("model.fitbit.FitBitUserHeartRateResponse", mapOf("activities-heart" to emptyList<Any>()))
        },
        get("1/user/{userId}/activities/list.json") { c, _ ->
            authorized(c) ?: Reply.ok(mapOf("activities" to emptyList<Any>()))
        },
        get("1/user/{userId}/activities/calories/date/today/1d/15min.json") { c, _ ->
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            authorized(c) ?: Reply.ok(mapOf("activities-calories" to listOf(mapOf("dateTime" to today, "value" to "0")),
                "activities-calories-intraday" to mapOf("dataset" to emptyList<Any>(), "datasetInterval" to 15, "datasetType" to "minute")))
        },
    )

    /** null when a Bearer token is sent (tokens stored by an earlier run are taken too), else the 401 reply. */
    private fun authorized(c: Call): Reply? {
        // Any non-empty Bearer token passes in this stub, unlike the Fitbit Web API, which answers
        // 401 for a token it did not issue or that has expired.
        val token = c.headers["authorization"]?.takeIf { it.startsWith("Bearer ") }?.removePrefix("Bearer ")?.trim()
        return if (!token.isNullOrEmpty()) null else Reply.error(401, "Invalid access token")
    }

    /** An authorization code (grant_type authorization_code) or a refresh token (refresh_token) gives new tokens. */
    private fun token(c: Call): Reply {
        // Any non-blank code or refresh token is taken here, the user id made from its hash,
        // unlike Fitbit, which rejects codes and refresh tokens it did not issue.
        val userId = when (c.string("grant_type")) {
            "authorization_code" -> c.string("code")?.takeIf { it.isNotBlank() }?.let { "FB" + Integer.toHexString(it.hashCode()).uppercase() }
            "refresh_token" -> c.string("refresh_token")?.takeIf { it.isNotBlank() }?.let { r ->
                synchronized(tokens) { tokens.remove(r) } ?: ("FB" + Integer.toHexString(r.hashCode()).uppercase())
            }
            else -> null
        } ?: return Reply.error(400, "Invalid grant")
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        synchronized(tokens) { tokens[refresh] = userId }
        return Reply.ok("model.fitbit.FitBitUserTokenResponse", mapOf("access_token" to access, "expires_in" to 28800, "refresh_token" to refresh,
            "scope" to "activity heartrate profile", "token_type" to "Bearer", "user_id" to userId))
    }
}
