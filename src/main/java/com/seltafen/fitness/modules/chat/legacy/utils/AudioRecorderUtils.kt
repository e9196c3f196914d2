/*
 * Creates MediaRecorder instances from an AudioConfig and wraps starting, stopping and pausing
 * them. getMediaRecorderInstance returns a recorder that is already prepared, so the next call is
 * startAudioRecording. After that, callers use pauseRecording or stopAudioRecording. Stopping also
 * releases the recorder, so the same instance cannot be started again.
 */
package com.seltafen.fitness.modules.chat.legacy.utils

import android.content.Context
import android.media.MediaRecorder
import android.os.Build

object AudioRecorderUtils {
    fun getMediaRecorderInstance(context: Context, config: AudioConfig): MediaRecorder {
        // Up to API 32 the deprecated no-argument constructor is used; newer versions take the
        // context.
        val recorder = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            @Suppress("DEPRECATION")
            MediaRecorder()
        } else {
            MediaRecorder(context)
        }
        recorder.prepareAudioRecorder(config)
        return recorder
    }

    /**
     * MediaRecorder requires this order: source, then output format, then file and encoder, then
     * prepare.
     */
    private fun MediaRecorder.prepareAudioRecorder(config: AudioConfig) {
        setAudioSource(config.audioSrc)
        setOutputFormat(config.audioOutputFormat)
        setOutputFile(config.audioFilePath)
        setAudioEncoder(config.audioEncoder)
        prepare()
    }

    /**
     * A failed start is rethrown, so callers can tell whether recording began.
     */
    fun MediaRecorder.startAudioRecording() {
        try {
            start()
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Release always runs, even if stop throws.
     */
    fun MediaRecorder.stopAudioRecording() {
        try {
            stop()
        } catch (e: Exception) {
        } finally {
            release()
        }
    }

    fun MediaRecorder.pauseRecording() {
        // Pause exists only from API 24; on older versions this does nothing and recording keeps
        // running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pause()
        }
    }
}
