/*
 * Wraps a PlaybackSession with an id and remote path behind the Wrap interface, and returns the
 * session itself as its data object. The companion factory builds a new session with the current
 * creation time, an auto-clean time one day later and a seek at the given position, and stores it
 * under sessions/<id>.
 */
package com.seltafen.repository.components

import com.seltafen.repository.data.PlaybackSession
import com.seltafen.repository.data.PlaybackSessionState
import com.seltafen.repository.data.Seek
import com.google.firebase.Timestamp
import java.util.Calendar
import java.util.Date
import org.json.JSONObject

class PlaybackSessionWrap(
    private val _id: String,
    private val _path: String,
    val playbackSession: PlaybackSession
) : Wrap {
    override fun getId(): String {
        return _id
    }

    override fun getRemotePath(): String {
        return _path
    }

    override fun toJSON(): JSONObject {
        TODO("Not yet implemented")
    }

    override fun toHashMap(): HashMap<String, Any> {
        TODO("Not yet implemented")
    }

    override fun toDataObject(): Any {
        return playbackSession
    }

    /**
     * Matches the stored state string against each constant's value; a null, blank or unmatched
     * string gives null.
     */
    fun getState(): PlaybackSessionState? {
        val state = playbackSession.state.orEmpty()
        if (state.isBlank()) return null
        return PlaybackSessionState.values().firstOrNull { it.value == state }
    }

    companion object {
        fun make(id: String, title: String, url: String, pos: Long): PlaybackSessionWrap {
            // Adds one calendar day to now, so a session made at 10:00 is due for cleanup at 10:00
            // the next day.
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            calendar.add(Calendar.DATE, 1)
            val playbackSession = PlaybackSession(
                createdAt = Timestamp.now(),
                shouldAutoCleanAt = Timestamp(calendar.time),
                title = title,
                url = url,
                seek = Seek(uat = Timestamp.now(), sec = pos),
            )

            return PlaybackSessionWrap("$id", "sessions/$id", playbackSession)
        }
    }
}
