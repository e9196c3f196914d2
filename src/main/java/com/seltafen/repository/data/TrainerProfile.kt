package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

/**
 * The public profile of a trainer (the trainer's profile, or a staff member's for one company):
 * name, picture, texts, social links, legal links, time zone and chat business hours.
 */
data class TrainerProfile(
    @get:PropertyName("name") @set:PropertyName("name")
    var name: String? = null,
    @get:PropertyName("trainer_name") @set:PropertyName("trainer_name")
    var trainerName: String? = null,
    @get:PropertyName("image") @set:PropertyName("image")
    var image: String? = null,
    @get:PropertyName("image_data") @set:PropertyName("image_data")
    var image_data: String? = null,
    @get:PropertyName("about") @set:PropertyName("about")
    var about: String? = null,
    @get:PropertyName("description") @set:PropertyName("description")
    var description: String? = null,
    @get:PropertyName("instagram_id") @set:PropertyName("instagram_id")
    var instagram_id: String? = null,
    @get:PropertyName("social_links") @set:PropertyName("social_links")
    var socialLinks: List<SocialLinkItem>? = null,
    @get:PropertyName("term_conditions") @set:PropertyName("term_conditions")
    var termConditions: String? = null,
    @get:PropertyName("privacy_policy") @set:PropertyName("privacy_policy")
    var privacyPolicy: String? = null,
    @get:PropertyName("time_zone") @set:PropertyName("time_zone")
    var timeZone: String? = null,
    @get:PropertyName("business_hours") @set:PropertyName("business_hours")
    var businessHours: HashMap<String, TimeRange>? = null
)
