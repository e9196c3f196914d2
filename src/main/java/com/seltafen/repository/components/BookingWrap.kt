/*
 * Wraps a Booking with its id and remote path so it can be handled as a Wrap; toDataObject returns
 * the Booking itself.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.Booking
import org.json.JSONObject
import java.io.Serializable

class BookingWrap(private val _id: String, private val _path: String, val booking: Booking) : Wrap, Serializable {

    override fun getId(): String = _id

    override fun getRemotePath(): String = _path

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    /**
     * Returns the same Booking instance held in booking.
     */
    override fun toDataObject(): Any = booking
}
