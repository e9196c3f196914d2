package com.seltafen.fitness.ui.livesession

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityLiveSessionBinding
import com.seltafen.fitness.modules.home.view.AbstractLiveSessionActivity
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.livesession.fragment.LiveSessionUpcomingFragment
import com.seltafen.fitness.ui.livesession.fragment.LiveSessionUpcomingListFragment
import com.seltafen.fitness.ui.livesession.fragment.LiveSessionWelcomeFragment

/**
 * Host of the 1:1 live session screens. Starters pass "booking_available"; with a "booking_id" the
 * booking itself opens (joined at once when "can_join"), without one the upcoming bookings list
 * opens, and with no booking the welcome screen opens (its Book goes on to the slot booking screen).
 */
class LiveSessionActivity : AbstractLiveSessionActivity<ActivityLiveSessionBinding>(),
    FragmentNavigation {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return

        val bookingAvailable = intent.getBooleanExtra("booking_available", false)
        val bookingId = intent.getStringExtra("booking_id")
        val fragment: BaseFragment<*, *> = if (bookingAvailable && bookingId != null) {
            LiveSessionUpcomingFragment.newInstance(
                bookingId,
                intent.getBooleanExtra("can_join", false)
            )
        } else if (bookingAvailable) {
            LiveSessionUpcomingListFragment.newInstance()
        } else {
            LiveSessionWelcomeFragment.newInstance()
        }
        startWithClearBackStack(this, R.id.container, fragment)
    }

    override fun getBindingView(inflater: LayoutInflater): ActivityLiveSessionBinding {
        return ActivityLiveSessionBinding.inflate(inflater)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }
}
