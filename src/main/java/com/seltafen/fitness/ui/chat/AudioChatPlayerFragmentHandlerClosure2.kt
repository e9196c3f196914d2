package com.seltafen.fitness.ui.chat

import android.os.Handler
import android.os.Looper

/**
 * Makes the main-thread handler that reposts the audio seek bar updates.
 */
internal object AudioChatPlayerFragmentHandlerClosure2 : () -> Handler {
    override operator fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}
