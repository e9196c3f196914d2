/*
 * Handles media notification actions from the Cast framework. The play/pause toggle is logged,
 * handled by the base class, and then announced in the app as a CastEvent on FitnessEventBus.
 */
package com.seltafen.fitness.chromecast

import com.seltafen.fitness.support.common.CastEvent
import com.seltafen.fitness.support.common.FitnessEventBus
import com.seltafen.fitness.support.utils.dumpError
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.MediaIntentReceiver

class FitbuddMediaIntentReceiver : MediaIntentReceiver() {

    /**
     * Action strings sent in a CastEvent; this class posts only the playback toggle.
     */
    companion object {
        const val ACTION_CAST_PLAYBACK_TOGGLE = "playback"
        const val ACTION_CAST_FORWARD_10 = "forward_10"
        const val ACTION_CAST_REWIND_10 = "rewind_10"
        const val ACTION_CAST_DISCONNECT = "disconnect"
        const val ACTION_CAST_DEFAULT = "default"
    }

    override fun onReceiveActionTogglePlayback(currentSession: Session) {
        dumpError("CAST -> onReceiveActionTogglePlayback ->")
        super.onReceiveActionTogglePlayback(currentSession)
        // This is posted after the base class has handled the toggle.
        FitnessEventBus.postEvent(CastEvent(ACTION_CAST_PLAYBACK_TOGGLE))
    }


}
