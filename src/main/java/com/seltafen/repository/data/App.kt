/*
 * Maps app-level Firestore settings: a redirect string, the Android package, share text, and
 * AndroidAppUpdate entries keyed by string under app_update.
 */
package com.seltafen.repository.data

import com.seltafen.fitness.support.common.Model
import com.google.firebase.firestore.PropertyName

data class App(
    @get:PropertyName("redir") @set:PropertyName("redir") var redir: String? = null,
    @get:PropertyName("android") @set:PropertyName("android") var androidPackage: String? = null,
    @get:PropertyName("share_text") @set:PropertyName("share_text") var shareText: String? = null,
    @get:PropertyName("app_update") @set:PropertyName("app_update") var appUpdateMap: HashMap<String, AndroidAppUpdate>? = null
) : Model()
