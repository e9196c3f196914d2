package com.seltafen.fitness.ui.helper

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.seltafen.fitness.ui.BaseLifecycleObserver

/**
 * Counts down whole seconds on a text view (3, 2, 1) and then runs onFinish; the timer stops with
 * the lifecycle it is bound to.
 */
class CountDownTimerHelper(
    private val textView: TextView,
    private val hideOnFinish: Boolean,
    private val onFinish: () -> Unit
) : BaseLifecycleObserver {

    private var timer: CountDownTimer? = null

    fun startTimer(seconds: Int) {
        timer?.cancel()
        textView.text = seconds.toString()
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounded up, so the first tick shows the full count rather than one less.
                textView.text = ((millisUntilFinished + 999) / 1000).toString()
            }

            override fun onFinish() {
                timer = null
                if (hideOnFinish) textView.visibility = View.GONE
                this@CountDownTimerHelper.onFinish()
            }
        }.start()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        timer?.cancel()
        timer = null
        removeLifecycleObserver(owner)
    }
}
