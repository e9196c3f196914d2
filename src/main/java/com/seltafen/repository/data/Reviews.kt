/*
 * Holds one review record mapped to and from Firestore documents. Each property's getter and
 * setter are bound by PropertyName to a stored field name, and some of these differ from the
 * Kotlin name, such as _uat and image_data. Every field is nullable with a null default, so a
 * missing field reads as null.
 */
package com.seltafen.repository.data

import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName

data class Reviews(
    @get:PropertyName("_uat")
    @set:PropertyName("_uat")
    var uatTimeStamp: Timestamp? = null,

    @get:PropertyName("cid")
    @set:PropertyName("cid")
    var cid: String? = null,

    @get:PropertyName("description")
    @set:PropertyName("description")
    var description: String? = null,

    @get:PropertyName("plan_id")
    @set:PropertyName("plan_id")
    var planId: String? = null,

    @get:PropertyName("rating")
    @set:PropertyName("rating")
    var rating: Int? = null,

    @get:PropertyName("uid")
    @set:PropertyName("uid")
    var uid: String? = null,

    @get:PropertyName("user_name")
    @set:PropertyName("user_name")
    var userName: String? = null,

    @get:PropertyName("user_pic")
    @set:PropertyName("user_pic")
    var userPic: String? = null,

    @get:PropertyName("image_data")
    @set:PropertyName("image_data")
    var userImageData: String? = null
)
