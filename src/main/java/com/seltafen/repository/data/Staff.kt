/*
 * Staff record read from Firestore, with each property tied to its stored field name, so time_zone
 * maps to timeZone. Every parameter defaults to null, which gives Firestore the no-argument
 * constructor it needs.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class Staff(
        @get:PropertyName("email") @set:PropertyName("email") var email: String? = null,
        @get:PropertyName("name") @set:PropertyName("name") var name: String? = null,
        @get:PropertyName("unit_system") @set:PropertyName("unit_system") var unit_system: String? = null,
        @get:PropertyName("time_zone") @set:PropertyName("time_zone") var timeZone: String? = null,
        @get:PropertyName("meta") @set:PropertyName("meta") var meta: HashMap<String, TrainerProfile>? = null)
