/*
 * Reads a ClientAppExperience from the hyphenated Firestore field client-app-experience.
 */
package com.seltafen.repository.data

import com.google.firebase.firestore.PropertyName

data class SubSteps(
        @get:PropertyName("client-app-experience")
        @set:PropertyName("client-app-experience")
        var clientAppExp: ClientAppExperience? = null)
