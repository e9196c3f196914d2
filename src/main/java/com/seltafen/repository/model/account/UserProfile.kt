/*
 * Moshi-mapped record of a single profile in which every property is nullable, so a JSON null or,
 * under Moshi's Kotlin adapters, an absent key gives null rather than a decoding error. Each
 * property keeps its exact JSON key spelling, underscores and mixed case included.
 */
package com.seltafen.repository.model.account

import com.squareup.moshi.Json

/**
 * The three timestamp fields decode as Long, and total_messages and read_count as Int, while
 * checkin_read_count is typed String. cAt, uAt and onboarding_start_date stay raw strings that no
 * code here parses into dates.
 */
data class UserProfile(
    @Json(name = "_id")
    val _id: String?,
    @Json(name = "_v")
    val _v: String?,
    @Json(name = "cAt")
    val cAt: String?,
    @Json(name = "uAt")
    val uAt: String?,
    @Json(name = "cid")
    val cid: String?,
    @Json(name = "uid")
    val uid: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "name_lowercase")
    val name_lowercase: String?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "last_message_timestamp")
    val last_message_timestamp: Long?,
    @Json(name = "last_checkin_timestamp")
    val last_checkin_timestamp: Long?,
    @Json(name = "questionnaire_Timestamp")
    val questionnaire_Timestamp: Long?,
    @Json(name = "image")
    val image: String?,
    @Json(name = "image_data")
    val image_data: String?,
    @Json(name = "last_message_body")
    val last_message_body: String?,
    @Json(name = "last_message_type")
    val last_message_type: String?,
    @Json(name = "total_messages")
    val total_messages: Int?,
    @Json(name = "read_count")
    val read_count: Int?,
    @Json(name = "checkin_read_count")
    val checkin_read_count: String?,
    @Json(name = "current_plan_status")
    val current_plan_status: String?,
    @Json(name = "archive")
    val archive: Boolean?,
    @Json(name = "blocked")
    val blocked: Boolean?,
    @Json(name = "time_zone")
    val time_zone: String?,
    @Json(name = "onboarding_start_date")
    val onboarding_start_date: String?,
    @Json(name = "deactivated")
    val deactivated: Boolean?,
    @Json(name = "trainer_id")
    val trainer_id: String?
)
