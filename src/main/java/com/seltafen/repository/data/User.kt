/*
 * Holds one user's account document as read from and written to Cloud Firestore, with each
 * property bound to its stored field name through PropertyName annotations on both getter and
 * setter. Subscription, trial, plan assignment, onboarding, unit settings, wearable link, video
 * call and last-chat-message data all live as nullable or defaulted properties on the same object.
 * The two helper functions at the end read the purchases map, dropping the session-invite product
 * and sorting the rest, and the active-purchase helper filters that result further.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor that
 * Firestore's object mapping needs; fields missing from a stored document keep these defaults, so
 * enable_chat and remind_wearable_connect read as true and blocked as false. The annotations
 * matter most where the Kotlin name differs from the stored key: isOnboardingComplete would
 * otherwise map to onboardingComplete rather than onboarding_complete. readCount has no
 * annotation, so it maps under its own name.
 */
data class User(
    @get:PropertyName("app_first_login") @set:PropertyName("app_first_login")
    var app_first_login: Timestamp? = null,
    @get:PropertyName("aplan") @set:PropertyName("aplan")
    var aplan: String? = null,
    @get:PropertyName("assigned_till") @set:PropertyName("assigned_till")
    var assigned_till: String? = null,
    @get:PropertyName("assigned_till_ml") @set:PropertyName("assigned_till_ml")
    var assigned_till_ml: String? = null,
    @get:PropertyName("enable_chat") @set:PropertyName("enable_chat")
    var enable_chat: Boolean? = true,
    @get:PropertyName("blocked") @set:PropertyName("blocked")
    var blocked: Boolean = false,
    @get:PropertyName("cid") @set:PropertyName("cid")
    var cid: String? = null,
    @get:PropertyName("current_plan_status") @set:PropertyName("current_plan_status")
    var current_plan_status: String? = null,
    @get:PropertyName("duration") @set:PropertyName("duration")
    var duration: Int = 0,
    @get:PropertyName("durationType") @set:PropertyName("durationType")
    var durationType: String? = null,
    @get:PropertyName("status") @set:PropertyName("status")
    var status: String? = null,
    @get:PropertyName("startDate") @set:PropertyName("startDate")
    var startDate: String? = null,
    @get:PropertyName("endDate") @set:PropertyName("endDate")
    var endDate: String? = null,
    @get:PropertyName("profile") @set:PropertyName("profile")
    var profile: Profile? = null,
    @get:PropertyName("measurements") @set:PropertyName("measurements")
    var measurements: HashMap<String, Measurements>? = null,

    @get:PropertyName("onboarding_skipped") @set:PropertyName("onboarding_skipped")
    var onboarding_skipped: Boolean = false,
    @get:PropertyName("onboarding_complete") @set:PropertyName("onboarding_complete")
    var isOnboardingComplete: Boolean = false,
    @get:PropertyName("onboarding_response") @set:PropertyName("onboarding_response")
    var onboardingResponseMap: HashMap<String, List<Any>>? = null,

    @get:PropertyName("unit_details") @set:PropertyName("unit_details")
    var unitDetails: HashMap<String, String>? = null,
    @get:PropertyName("unit_system") @set:PropertyName("unit_system")
    var unitSystem: String? = null,
    @get:PropertyName("currPurchase") @set:PropertyName("currPurchase")
    var currPurchase: Purchase? = null,
    @get:PropertyName("plan_assign") @set:PropertyName("plan_assign")
    var plan_assign: Purchase? = null,
    @get:PropertyName("subscription") @set:PropertyName("subscription")
    var subscription: Subscription? = null,
    @get:PropertyName("subs_duration_type") @set:PropertyName("subs_duration_type")
    var subs_duration_type: String? = null,
    @get:PropertyName("trainer_id") @set:PropertyName("trainer_id")
    var trainer_id: String? = null,
    @get:PropertyName("trainer_name") @set:PropertyName("trainer_name")
    var trainer_name: String? = null,
    @get:PropertyName("defaults") @set:PropertyName("defaults")
    var defaults: HashMap<String, HashMap<String, Any>>? = null,
    @get:PropertyName("overrides") @set:PropertyName("overrides")
    var overrides: ConfigOverrides? = null,
    @get:PropertyName("fitbit_info") @set:PropertyName("fitbit_info")
    var fitBitInfo: FitBitInfo? = null,
    @get:PropertyName("exclusive_token") @set:PropertyName("exclusive_token")
    var exclusive_token: List<String>? = null,
    @get:PropertyName("uid") @set:PropertyName("uid")
    var uid: String? = null,
    @get:PropertyName("vid_call") @set:PropertyName("vid_call")
    var vid_call: VideoCallInfo? = null,
    @get:PropertyName("_uat") @set:PropertyName("_uat")
    var uatTimeStamp: Timestamp? = null,
    @get:PropertyName("_muat") @set:PropertyName("_muat")
    var mUatTimeStamp: Timestamp? = null,
    @get:PropertyName("no_zero_cost_buy") @set:PropertyName("no_zero_cost_buy")
    var noZeroCostBuy: Boolean? = null,
    @get:PropertyName("trial") @set:PropertyName("trial")
    var trial: Trial? = null,
    @get:PropertyName("last_message_authorId") @set:PropertyName("last_message_authorId")
    var lastMessageAuthorId: String? = null,
    @get:PropertyName("last_message_body") @set:PropertyName("last_message_body")
    var lastMessageBody: String? = null,
    @get:PropertyName("last_message_id") @set:PropertyName("last_message_id")
    var lastMessageId: String? = null,
    @get:PropertyName("last_message_timestamp") @set:PropertyName("last_message_timestamp")
    var lastMessageTimestamp: Timestamp? = null,
    @get:PropertyName("last_message_type") @set:PropertyName("last_message_type")
    var lastMessageType: String? = null,
    @get:PropertyName("total_messages") @set:PropertyName("total_messages")
    var total_messages: Long? = null,
    @get:PropertyName("remind_wearable_connect") @set:PropertyName("remind_wearable_connect")
    var remind_wearable_connect: Boolean? = true,
    @get:PropertyName("purchases") @set:PropertyName("purchases")
    var purchases: HashMap<String, Purchase>? = null,
    @get:PropertyName("purchasesJWT") @set:PropertyName("purchasesJWT")
    var purchasesJWT: String? = null,
    var readCount: Long? = null,
) : Model() {

    // Returns null when purchases is null, and an empty list for an empty map. Otherwise it takes
    // the map's values, drops any entry whose productId equals the session-invite product value,
    // and orders the rest with UserSpecialInlinedSortedByClosure. The map keys are discarded.
    fun getAllPurchases() =
        purchases?.values?.filter {
            // Only an exact match on the session-invite value is excluded, so every other product
            // id, including one absent from PurchaseProductId, stays in the list.
            it.productId != PurchaseProductId.SESSIONS_INVITE.value
        }?.sortedWith(UserSpecialInlinedSortedByClosure())

    // Builds on getAllPurchases, so session-invite purchases are already gone and the sorted order
    // carries through, because filter keeps element order. The result is null when purchases is
    // null, and an empty list when no remaining purchase passes Purchase.isActive.
    fun getActivePurchases() = getAllPurchases()?.filter { it.isActive() }
}
