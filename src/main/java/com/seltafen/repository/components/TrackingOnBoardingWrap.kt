/*
 * Pairs a TrackingOnBoarding with the id and Firestore path it is stored at; toDataObject hands
 * the TrackingOnBoarding itself to the repositories that store it.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.TrackingOnBoarding
import org.json.JSONObject

class TrackingOnBoardingWrap(
    private val _path: String,
    private val _id: String,
    val trackingOnBoarding: TrackingOnBoarding
) : Wrap {

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any = trackingOnBoarding
}
