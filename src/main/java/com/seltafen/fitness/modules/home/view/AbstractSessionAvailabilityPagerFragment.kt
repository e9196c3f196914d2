/*
 * Loads one week of video-call availability and turns it into per-day lists of bookable time slots
 * for a subclass to show. setupViewModelObservers wires loader events, gets the signed-in user's
 * Firebase ID token and then asks the view model for the week between mWeekInfo's start and end
 * dates. The reply comes back through mCheckAvailabilityResponse into checkAvailabilityResponse.
 * That method builds up to seven day cells, keeps only future slots whose status is available, and
 * passes them to onSessionLoaded. Subclasses supply the messages, the loader toggle and the
 * display.
 */
package com.seltafen.fitness.modules.home.view

import androidx.viewbinding.ViewBinding
import com.seltafen.fitness.modules.home.cell.BookSessionDayCell
import com.seltafen.fitness.modules.home.cell.BookSessionTimeCell
import com.seltafen.fitness.modules.home.cell.BookSessionWeekCell
import com.seltafen.fitness.modules.home.model.VideoCallBookingStatus
import com.seltafen.fitness.modules.home.viewmodel.BookSessionViewModel
import com.seltafen.fitness.modules.home.viewmodel.SessionAvailabilityViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.CalendarExtension.isDateSame
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.repository.model.videocall.CheckAvailabilityResponse
import com.seltafen.repository.model.videocall.DayAvailability
import com.google.firebase.auth.FirebaseAuth
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar
import java.util.Locale

abstract class AbstractSessionAvailabilityPagerFragment<T : ViewBinding> :
    BaseFragment<SessionAvailabilityViewModel, T>() {

    /**
     * Must be assigned before the token callback fires and before any availability reply is
     * handled, since both read its start and end dates.
     */
    lateinit var mWeekInfo: BookSessionWeekCell

    override val viewModel by viewModel<SessionAvailabilityViewModel>()
    /**
     * Scoped to the host activity by Koin, so its mCancellationBooking is shared with other
     * fragments and is passed unchanged into the week request.
     */
    val bookSessionViewModel: BookSessionViewModel by sharedViewModel()

    fun setupViewModelObservers() {
        viewModel.loader.observe(viewLifecycleOwner, EventObserver {
            // The pair's second flag chooses between the base class's showLoading and the
            // subclass's shouldShowLoader; the first value is passed on as the show flag.
            if (it.second) showLoading(it.first) else shouldShowLoader(it.first)
        })
        val user = FirebaseAuth.getInstance().currentUser
        // With no signed-in user, or a null token, no request is made and the observer below never
        // receives anything; getIdToken(false) reuses a cached token rather than forcing a
        // refresh.
        user?.getIdToken(false)?.addOnSuccessListener { result ->
            result.token?.run {
                viewModel.getWeekAvailability(
                    this,
                    mWeekInfo.startDate,
                    mWeekInfo.endDate,
                    bookSessionViewModel.mCancellationBooking
                )
            }
        }

        viewModel.mCheckAvailabilityResponse.observe(viewLifecycleOwner, EventObserver {
            checkAvailabilityResponse(it)
        })
    }

    private fun checkAvailabilityResponse(it: DataState<CheckAvailabilityResponse>) {
        // Loading is switched on here and off at the end for both Success and Failure, so every
        // reply leaves the loader hidden.
        viewModel.toggleLoading(shouldShow = true, isFullScreen = false)
        when (it) {
            is DataState.Success -> {

                if (!it.data.success) {
                    val error =
                        getString(R.string.something_went_wrong_try_again)
                    showMessage(error)
                } else {

                    val dayCells = mutableListOf<BookSessionDayCell>()
                    val cal1 = Calendar.getInstance().apply {

                        // mWeekInfo.startDate must be in yyyyMMdd form; day cells are formatted
                        // back the same way.
                        time = DateHelper.getDate(mWeekInfo.startDate, "yyyyMMdd")
                    }

                    for (i in 0..6) {
                        val dayCal = Calendar.getInstance().apply {
                            // Copies cal1's time so offsetting by i days never changes the week
                            // start used by later iterations.
                            time = cal1.time
                            addField(Calendar.DATE, i)
                        }
                        // Every slot in the reply is scanned once per day; a slot lands under the
                        // day whose calendar date matches its start, so index 0 is the start date
                        // and index 6 is six days later.
                        val timeList = it.data.data.filter { slot ->
                            val slotCal = Calendar.getInstance().apply {

                                time = slot.availabilityDateCal.time
                            }
                            isDateSame(dayCal, slotCal)
                        }.mapNotNull { slots ->
                            if (!isBookingAllowed(slots)) return@mapNotNull null
                            BookSessionTimeCell(
                                slots.availabilityDateCal,
                                slots.availabilityEndDateCal,
                                slots.slot_duration,
                                isDisabled = false,
                                isSelected = false
                            )
                        }
                        // Days without a bookable slot are skipped, so the list can hold fewer
                        // than seven cells, or none; onSessionLoaded is still called when it is
                        // empty.
                        if (timeList.isNotEmpty()) {
                            dayCells.add(
                                BookSessionDayCell(
                                    DateHelper.format("yyyyMMdd", dayCal.time),
                                    timeList
                                )
                            )
                        }
                    }
                    onSessionLoaded(dayCells)
                }
            }
            is DataState.Failure -> showMessage(it.errorMessage)
        }
        viewModel.toggleLoading(shouldShow = false, isFullScreen = true)
    }

    abstract fun showMessage(errorMessage: String)

    abstract fun onSessionLoaded(sessions: MutableList<BookSessionDayCell>)

    private fun isBookingAllowed(slots: DayAvailability): Boolean {

        val instance = Calendar.getInstance()
        instance.time = slots.availabilityDateCal.time
        val todayCal = Calendar.getInstance()
        // A slot starting exactly now still passes, since only a strictly earlier start is
        // rejected; lowercasing with Locale.ROOT keeps the status comparison independent of the
        // device language.
        return !instance.before(todayCal) &&
                slots.status.lowercase(Locale.ROOT) == VideoCallBookingStatus.AVAILABLE.value
    }

    abstract fun shouldShowLoader(shouldShow: Boolean)
}
