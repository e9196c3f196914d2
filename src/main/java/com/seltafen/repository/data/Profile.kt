package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

/**
 * The personal details of a user's profile document: name, contact, picture, gender, date of birth
 * (yyyyMMdd), height (cm) and weight (kg), and time zone.
 */
data class Profile(
    @get:PropertyName("name") @set:PropertyName("name")
    var name: String? = null,
    @get:PropertyName("email") @set:PropertyName("email")
    var email: String? = null,
    @get:PropertyName("image") @set:PropertyName("image")
    var image: String? = null,
    @get:PropertyName("image_data") @set:PropertyName("image_data")
    var imageData: String? = null,
    @get:PropertyName("gender") @set:PropertyName("gender")
    var gender: String? = null,
    @get:PropertyName("dob") @set:PropertyName("dob")
    var dob: String? = null,
    @get:PropertyName("height") @set:PropertyName("height")
    var height: Double? = null,
    @get:PropertyName("weight") @set:PropertyName("weight")
    var weight: Double? = null,
    @get:PropertyName("time_zone") @set:PropertyName("time_zone")
    var timeZone: String? = null,
    @get:PropertyName("tz") @set:PropertyName("tz")
    var tz: Long? = null
)
