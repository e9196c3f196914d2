package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.firebase.firestore.PropertyName

/**
 * A booking of a 1:1 session or a group class (companies/{cid}/bookings/{id}); an online class
 * carries its meeting link in url or custom_link. clientTime and
 * trainerTime are set on the device when the client or the trainer has joined (clientTs, trainerTs).
 */
data class Booking(
    @get:PropertyName("uid") @set:PropertyName("uid")
    var uid: String? = null,
    @get:PropertyName("trainer_id") @set:PropertyName("trainer_id")
    var trainer_id: String? = null,
    @get:PropertyName("time") @set:PropertyName("time")
    var time: Timestamp? = null,
    @get:PropertyName("time_start") @set:PropertyName("time_start")
    var time_start: Long? = null,
    @get:PropertyName("time_end") @set:PropertyName("time_end")
    var time_end: Long? = null,
    @get:PropertyName("duration") @set:PropertyName("duration")
    var duration: Int? = null,
    @get:PropertyName("status") @set:PropertyName("status")
    var status: String? = null,
    @get:PropertyName("provider") @set:PropertyName("provider")
    var provider: String? = null,
    @get:PropertyName("mode") @set:PropertyName("mode")
    var mode: String? = null,
    @get:PropertyName("title") @set:PropertyName("title")
    var title: String? = null,
    @get:PropertyName("ref_name") @set:PropertyName("ref_name")
    var ref_name: String? = null,
    @get:PropertyName("class") @set:PropertyName("class")
    var classId: String? = null,
    @get:PropertyName("instanceId") @set:PropertyName("instanceId")
    var instanceId: String? = null,
    @get:PropertyName("slots_online") @set:PropertyName("slots_online")
    var slots_online: Int? = null,
    @get:PropertyName("slots_offline") @set:PropertyName("slots_offline")
    var slots_offline: Int? = null,
    @get:PropertyName("booked_by") @set:PropertyName("booked_by")
    var booked_by: String? = null,
    @get:PropertyName("url") @set:PropertyName("url")
    var url: String? = null,
    @get:PropertyName("custom_link") @set:PropertyName("custom_link")
    var custom_link: String? = null,
    @get:PropertyName("location_online") @set:PropertyName("location_online")
    var location_online: String? = null,
) : Model() {

    @get:Exclude @set:Exclude
    var clientTime: Boolean = false

    @get:Exclude @set:Exclude
    var trainerTime: Boolean = false

    /**
     * A booking made by the trainer for the client rather than by the client itself.
     */
    fun isTrainerBooking(): Boolean = booked_by == "trainer"
}
