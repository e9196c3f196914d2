/*
 * Shows one week's bookable session times in a list and books or reschedules the time the user
 * taps. newInstance stores the week in the arguments; viewInitialization builds the adapter and
 * list, reads the week back into mWeekInfo and then starts the view-model observers, which answer
 * through onSessionLoaded, shouldShowLoader and showMessage. A tapped time arrives from the
 * adapter in onTimeSelected, is kept on bookSessionViewModel and sent with a Firebase ID token.
 */
package com.seltafen.fitness.ui.livesession.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.databinding.FragmentBookSessionWeekBinding
import com.seltafen.fitness.modules.home.cell.BookSessionDayCell
import com.seltafen.fitness.modules.home.cell.BookSessionTimeCell
import com.seltafen.fitness.modules.home.cell.BookSessionWeekCell
import com.seltafen.fitness.modules.home.view.AbstractSessionAvailabilityPagerFragment
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.ui.livesession.adapter.BookSessionAdapter
import com.google.firebase.auth.FirebaseAuth
import com.seltafen.repository.hubspot.HubSpotManager

class SessionAvailabilityPagerFragment :
    AbstractSessionAvailabilityPagerFragment<FragmentBookSessionWeekBinding>(),
    BookSessionAdapter.BookSessionListener {
    companion object {
        fun newInstance(weekData: BookSessionWeekCell): SessionAvailabilityPagerFragment {
            val fragment = SessionAvailabilityPagerFragment()
            val bundle = Bundle()
            // This key must match the one read back in viewInitialization.
            bundle.putSerializable("week_data", weekData)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null until viewInitialization runs; every use is a safe call, so earlier calls do nothing.
     */
    var mAdapter: BookSessionAdapter? = null

    override fun onResume() {
        super.onResume()
        // Every row is rebound on each resume.
        mAdapter?.notifyDataSetChanged()
    }

    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        mAdapter = BookSessionAdapter(this)
        _binding?.apply {
            rvSessions.layoutManager = LinearLayoutManager(rvSessions.context)
            rvSessions.addItemDecoration(
                DividerItemDecoration(
                    rvSessions.context,
                    DividerItemDecoration.VERTICAL
                )
            )
            rvSessions.adapter = mAdapter
        } ?: return
        // The cast does not accept null: a fragment created without week_data throws here, so it
        // must be built through newInstance.
        mWeekInfo = arguments?.getSerializable("week_data") as BookSessionWeekCell
        setupViewModelObservers()
    }

    override fun onTimeSelected(selectedValue: BookSessionTimeCell) {
        // The selection is stored before the token request, so it stays set even if no booking is
        // sent.
        bookSessionViewModel.mSelectedSession = selectedValue
        bookSession(selectedValue)
    }

    private fun bookSession(bookSessionTimeCell: BookSessionTimeCell) {
        val user = FirebaseAuth.getInstance().currentUser
        // Booking waits for the token asynchronously; with no signed-in user, a failed request or
        // a null token, nothing is sent and nothing is shown.
        user?.getIdToken(false)?.addOnSuccessListener { it ->
            it.token?.let {
                HubSpotManager.logHubSpotEvent("client_scheduled_call")
                // A pending mCancellationBooking turns the tap into a reschedule of that booking;
                // otherwise a new booking is made.
                if (bookSessionViewModel.mCancellationBooking != null) {
                    bookSessionViewModel.rescheduleSession(
                        it,
                        bookSessionTimeCell,
                        bookSessionViewModel.mCancellationBooking!!
                    )
                } else {
                    bookSessionViewModel.bookSession(it, bookSessionTimeCell)
                }
            }
        }
    }

    override fun showMessage(errorMessage: String) {
        showLongToast(errorMessage)
    }

    private fun clearSelection(cell: BookSessionTimeCell) {
        mAdapter?.items?.forEach {
            if (it is BookSessionDayCell) {
                val dayCell = it.timeList.firstOrNull { it == cell }
                if (dayCell != null) {
                    dayCell.isSelected = false
                    val position = mAdapter?.items?.indexOf(it)
                    if (position != null) mAdapter?.notifyItemChanged(position)
                }
            }
        }
    }

    override fun onSessionLoaded(sessions: MutableList<BookSessionDayCell>) {
        _binding?.let {
            viewModel.loader.postValue(Event(false to false))
            // Placeholder and list get opposite flags, so an empty result shows the placeholder
            // instead of the list.
            Visibility(sessions.isEmpty(), it.layoutPlaceholder)
            Visibility(sessions.isNotEmpty(), it.rvSessions)
            mAdapter?.setData(sessions)
        }
    }

    override fun shouldShowLoader(shouldShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden loader takes no layout space.
        _binding?.loader?.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentBookSessionWeekBinding {
        return FragmentBookSessionWeekBinding.inflate(inflater, container, false)
    }

}
