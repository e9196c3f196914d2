/*
 * Host activity for the group-class screens. On creation it clears GCInstanceRepository, asks the
 * view model for the user's booking and picks the first fragment from the intent's "source" extra.
 * The upcoming-sessions value opens the upcoming list. Any other source, including a missing one,
 * opens the detail screen with the class and instance id extras. On finish it plays a
 * slide-to-right transition.
 */
package com.seltafen.fitness.groupClasses.activities

import android.os.Bundle
import android.view.LayoutInflater
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.ActivityGroupClassBinding
import com.seltafen.fitness.groupClasses.fragments.GroupClassDetailFragment
import com.seltafen.fitness.groupClasses.fragments.GroupClassUpcomingFragment
import com.seltafen.fitness.modules.groupClasses.GroupClassViewModel
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseScopeActivity
import com.seltafen.repository.core.GCInstanceRepository
import com.seltafen.repository.util.GCLaunchSource
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.viewmodel.ext.android.getViewModel

class GroupClassActivity : BaseScopeActivity<GroupClassViewModel, ActivityGroupClassBinding>(),
    FragmentNavigation {
    override fun getBindingView(inflater: LayoutInflater) = ActivityGroupClassBinding.inflate(inflater)
    /**
     * Lazy without synchronisation, so it must be read on the main thread only; onCreate reads it
     * first.
     */
    override val viewModel: GroupClassViewModel by lazy(NONE) { getViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GCInstanceRepository.clear()
        viewModel.getMyGCBooking()
        viewModel.bookingLiveData.observe(this) {

        }

        // Any of these extras may be null and is passed on unchecked.
        val source = intent?.getStringExtra("source")
        val bundleClassId =
            intent?.getStringExtra("bundleClassId")
        val bundleInstanceId =
            intent?.getStringExtra("bundleInstanceId")

        val fragment = when (source) {
            GCLaunchSource.GC_UPCOMING_SESSIONS.value -> {
                GroupClassUpcomingFragment.newInstance()
            }
            else -> {
                GroupClassDetailFragment.newInstance(
                    bundleClassId,
                    bundleInstanceId
                )
            }
        }

        startFragment(this, R.id.fl_content, fragment, false)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so these animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
    }
}
