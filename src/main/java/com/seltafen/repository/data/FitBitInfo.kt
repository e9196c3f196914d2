/*
 * Holds an access token, refresh token and user id, stored under snake_case Firestore field names.
 */
package com.seltafen.repository.data

import android.os.Parcelable
import com.google.firebase.firestore.PropertyName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FitBitInfo(
    @get:PropertyName("access_token")
    @set:PropertyName("access_token")
    var accessToken: String? = null,
    @get:PropertyName("refresh_token")
    @set:PropertyName("refresh_token")
    var refreshToken: String? = null,
    @get:PropertyName("user_id")
    @set:PropertyName("user_id")
    var userId: String? = null,

    ) : Parcelable
