package com.seltafen.fitness.speech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.lifecycle.MutableLiveData
import java.util.UUID

/**
 * Speaks the workout's audio cues. The utterance LiveData is true while a cue is being spoken and
 * false once it is done (or could not be spoken), which is when the player starts its timers.
 */
class TTSHelper(context: Context) : TextToSpeech.OnInitListener {

    private val utteranceLD = MutableLiveData<Boolean>()
    private var textToSpeech: TextToSpeech? = TextToSpeech(context, this)
    private var isReady = false

    override fun onInit(status: Int) {
        isReady = status == TextToSpeech.SUCCESS
        if (!isReady) return
        textToSpeech?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                utteranceLD.postValue(true)
            }

            override fun onDone(utteranceId: String?) {
                utteranceLD.postValue(false)
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                utteranceLD.postValue(false)
            }
        })
    }

    /**
     * An exercise announcement replaces whatever is still queued; other cues wait their turn. When
     * the engine is not available nothing is spoken and the cue counts as done at once.
     */
    fun speak(text: String, isExercise: Boolean = false) {
        val engine = textToSpeech
        if (!isReady || engine == null) {
            utteranceLD.postValue(false)
            return
        }
        val queueMode = if (isExercise) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        val result = engine.speak(text, queueMode, null, UUID.randomUUID().toString())
        if (result != TextToSpeech.SUCCESS) utteranceLD.postValue(false)
    }

    fun getUtteranceLD(): MutableLiveData<Boolean> = utteranceLD

    fun isUttering(): Boolean = utteranceLD.value == true

    fun resetUtteranceLD() {
        utteranceLD.value = null
    }

    fun shutdown() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        textToSpeech = null
        isReady = false
    }
}
