/*
 * Describes one chat message as a flat record that Gson and Firestore both read and fill by
 * reflection, and that Android can pass between components as a Parcelable. Every property is
 * nullable and defaults to null, so a document missing any key still maps, and the all-default
 * constructor also gives the no-argument form that reflective creation needs.
 */
package com.seltafen.repository.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.seltafen.fitness.support.common.Model
import com.google.firebase.Timestamp
import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Chat(

    @SerializedName("authorId")
    @get:PropertyName("authorId")
    @set:PropertyName("authorId")
    var authorId: String? = null,

    @SerializedName("body")
    @get:PropertyName("body")
    @set:PropertyName("body")
    var body: String? = null,

    @SerializedName("timestamp")
    @get:PropertyName("timestamp")
    @set:PropertyName("timestamp")
    var timestamp: Timestamp? = null,

    @SerializedName("_uat")
    @get:PropertyName("_uat")
    @set:PropertyName("_uat")
    var _uat: Timestamp? = null,

    @SerializedName("type")
    @get:PropertyName("type")
    @set:PropertyName("type")
    var type: String? = null,

    @SerializedName("sub_type")
    @get:PropertyName("sub_type")
    @set:PropertyName("sub_type")
    var sub_type: String? = null,

    @SerializedName("media")
    @get:PropertyName("media")
    @set:PropertyName("media")
    var media: ChatMedia? = null,

    @SerializedName("attachment")
    @get:PropertyName("attachment")
    @set:PropertyName("attachment")
    var attachment: AttachmentData? = null,

    @SerializedName("deepLink")
    @get:PropertyName("deepLink")
    val deepLink: String? = null,

    @SerializedName("staffId")
    @get:PropertyName("staffId")
    val staffId: String? = null,

    @SerializedName("deleted")
    @get:PropertyName("deleted")
    val deleted: Boolean? = null,

    @SerializedName("messageId")
    @get:PropertyName("messageId")
    var messageId: String? = null,

    @SerializedName("groupId")
    @get:PropertyName("groupId")
    var groupId: String? = null

) : Model(), Parcelable
