/*
 * Holds four nullable Boolean flags read from Firestore, mapping snake_case field names to
 * camelCase properties through PropertyName.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

/**
 * Fields missing from a document keep these defaults, so showsCompleteProfile is true unless the
 * document sets it.
 */
data class OBConfig(
    @get:PropertyName("fast_signup")
    @set:PropertyName("fast_signup")
    var fastSignup: Boolean? = false,
    @get:PropertyName("no_later")
    @set:PropertyName("no_later")
    var noLater: Boolean? = false,
    @get:PropertyName("shows_complete_profile")
    @set:PropertyName("shows_complete_profile")
    var showsCompleteProfile: Boolean? = true,
    @get:PropertyName("shows_ob_badge")
    @set:PropertyName("shows_ob_badge")
    var showsObBadge: Boolean? = false
)
