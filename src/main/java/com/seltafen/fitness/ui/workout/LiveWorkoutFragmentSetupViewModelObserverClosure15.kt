/*
 * Starts the held MediaPlayer only when the observed flag is true; false and null leave playback
 * untouched.
 */
package com.seltafen.fitness.ui.workout

import android.media.MediaPlayer

internal class LiveWorkoutFragmentSetupViewModelObserverClosure15(private val mp: MediaPlayer)
    : (Boolean?) -> Unit {

    override fun invoke(b: Boolean?) {
        if (b == true) {
            mp.start()
        }
    }
}
