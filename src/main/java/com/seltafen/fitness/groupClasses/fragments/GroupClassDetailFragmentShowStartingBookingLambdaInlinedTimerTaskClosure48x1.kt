/*
 * Countdown timer task for a booking that is about to start. On each tick it computes the seconds
 * left until bookingCal. While the fragment is visible, it writes the startsInText string, with
 * its first letter capitalised, followed by the countdown into the status tag. Once the start time
 * is reached, it cancels itself and has the fragment recheck the booking status. All UI work is
 * posted through the activity, so a tick posts nothing when no activity is attached.
 */
package com.seltafen.fitness.groupClasses.fragments

import android.text.TextUtils
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentGroupClassDetailsBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.getColorForTag
import com.seltafen.fitness.modules.home.dashboard.AppointmentStatus
import com.seltafen.fitness.support.utils.getMinuteSecond
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.repository.data.Booking
import java.util.Calendar
import java.util.Locale
import java.util.TimerTask

class GroupClassDetailFragmentShowStartingBookingLambdaInlinedTimerTaskClosure48x1(
    private val bookingCal: Calendar,
    private val fragment: GroupClassDetailFragment,
    private val binding: FragmentGroupClassDetailsBinding,
    private val data: Booking,
) : TimerTask() {
    override fun run() {
        // Whole seconds left, truncated toward zero, and negative once the start time has passed.
        val interval = (bookingCal.timeInMillis - Calendar.getInstance().timeInMillis) / 1000
        // Update the countdown shown in the status tag
        fragment.activity?.runOnUiThread {
            // The tag is only rewritten while the fragment is visible, and the colons in the
            // countdown are padded with spaces.
            if (fragment.isVisible) {
                binding.tvStatus.setContent(
                    TextContent(
                        TextUtils.concat(
                            binding.root.context.keyToString(
                                "startsInText",
                                R.string.startsInText
                            ).replaceFirstChar { first ->
                                if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString()
                            },
                            " ",
                            getMinuteSecond(interval.toInt()).replace(":", " : ")
                        ),
                        Appearance.groupClass.tagFontText,
                        getColorForTag(AppointmentStatus.STARTING)
                    )
                )
            }
        }
        // This check comes after the update is posted, so the final tick still shows its countdown
        // before the recheck is queued behind it.
        if (interval <= 0L) {
            this@GroupClassDetailFragmentShowStartingBookingLambdaInlinedTimerTaskClosure48x1.cancel()
            fragment.activity?.runOnUiThread {
                fragment.checkBookingStatus(data)
            }
        }
    }
}
