/*
 * Shows a seconds countdown over the parent fragment and then starts the parent's session.
 * viewInitialization reads the length from the arguments, waits 500 ms, then runs a CountDownTimer
 * that writes whole seconds on each 1000 ms tick. onFinish pops the overlay from the parent's
 * child back stack and calls the start method of whichever of three parent types hosts it.
 */
package com.seltafen.fitness.ui.workout

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentTimerOverlayBinding
import com.seltafen.fitness.support.utils.dump
import com.seltafen.fitness.theme.workoutDarkBg
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.android.ext.android.inject

/**
 * Overlay Fragment showing a countdown timer
 */
class TimerOverlayFragment : BaseFragment<LiveWorkoutViewModel, FragmentTimerOverlayBinding>() {
    override val viewModel: LiveWorkoutViewModel by inject()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTimerOverlayBinding {
        return FragmentTimerOverlayBinding.inflate(inflater, container, false)
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        val binding = _binding ?: return
        setupView()
        // Missing arguments or a missing key fall back to 3 seconds.
        val time = arguments?.getInt(KEY_TIME, 3) ?: 3
        Handler(Looper.getMainLooper()).postDelayed({
            Timer(time * 1000L, 1000L).start()
        }, 500)
        binding.constraintLayout.setBackgroundColor(workoutDarkBg())
    }

    private fun setupView() {

    }

    companion object {
        private const val KEY_TIME = "key_time"
        /**
         * The default of 3 matches the fallback used when the value is read back.
         */
        fun instance(time: Int = 3): TimerOverlayFragment {
            val fragment = TimerOverlayFragment()
            Bundle().apply {
                putInt(KEY_TIME, time)
            }.run {
                fragment.arguments = this
            }
            return fragment
        }
    }


    /**
     * Inner Class for countdown timer
     * @property duration Long
     * @property interval Long
     */
    private inner class Timer(private val duration: Long, private val interval: Long) :
        CountDownTimer(duration, interval) {
        /**
         * popBackStack removes this overlay because the parent added it through its
         * childFragmentManager, which is this fragment's parentFragmentManager. If the fragment is
         * detached, that access throws IllegalStateException, which is only logged.
         */
        override fun onFinish() {
            try {
                parentFragmentManager.popBackStack()
                (parentFragment as? LiveWorkoutFragment)?.startWorkout()
                (parentFragment as? LiveCardioFragment)?.startCardio()
                (parentFragment as? SingleVideoFragment)?.startWorkout()
            } catch (e: IllegalStateException) {
                dump(e.message.toString())
            }
        }

        /**
         * Shows whole seconds by truncation (for example, 2999 ms shows 2); ticks are skipped
         * while the overlay is hidden.
         */
        override fun onTick(millisUntilFinished: Long) {
            val binding = _binding ?: return
            if (this@TimerOverlayFragment.isVisible) {
                binding.tvTimer.text = (millisUntilFinished / 1000).toString()
            }
        }
    }


    override fun navigationBarColor() = R.color.black

    override fun statusBarColor() = R.color.black
}
