package com.seltafen.fitness.modules.home.view

import android.view.View
import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.viewmodel.HomeActivityViewModel
import com.seltafen.fitness.ui.core.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Base of the home tab's pager: shares HomeActivity's view model and tells the page about the
 * unread chat messages and the member's upcoming bookings as they change.
 */
abstract class AbstractHomePagerFragment<T : ViewBinding> : BaseFragment<HomeActivityViewModel, T>() {

    override val viewModel: HomeActivityViewModel by sharedViewModel()

    /**
     * Called once the view is set up, to load what the page shows of the member's plan.
     */
    abstract fun getPlanData()

    abstract fun updateTotalMessages(unreadCount: Long)

    abstract fun updateChatIconVisibility(chaticonVisibility: Boolean)

    /**
     * The number of the member's upcoming bookings; null while they are not loaded.
     */
    abstract fun onBookingCountUpdated(count: Int?)

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        viewModel.chatUnreadCountLiveData.observe(viewLifecycleOwner) { count ->
            updateTotalMessages(count.toLong())
            // In group-only chat mode the chat entry is offered only to members of a group.
            updateChatIconVisibility(!viewModel.isChatModeHidden() || viewModel.hasGroups())
        }
        viewModel.upcomingBookingLiveData.observe(viewLifecycleOwner) { resource ->
            onBookingCountUpdated(resource?.data())
        }
        getPlanData()
    }
}
