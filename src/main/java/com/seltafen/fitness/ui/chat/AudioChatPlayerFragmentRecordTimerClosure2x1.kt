/*
 * Counts down a recording in one-second ticks, reporting elapsed seconds to the fragment and
 * stopping the recording when time runs out.
 */
package com.seltafen.fitness.ui.chat

import android.os.CountDownTimer

class AudioChatPlayerFragmentRecordTimerClosure2x1(private val fragment: AudioChatPlayerFragment, time: Long) : CountDownTimer(time, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Elapsed seconds are right only when time equals the max duration; for example, a max of
        // 60000 with 45000 left gives 15.
        val currentTime = ((fragment.audioChatMaxDurationInMillis - millisUntilFinished) / 1000).toInt()
        fragment.updateRecordingProgress(currentTime)
    }

    override fun onFinish() {
        fragment.stopAudioRecording()
    }
}
