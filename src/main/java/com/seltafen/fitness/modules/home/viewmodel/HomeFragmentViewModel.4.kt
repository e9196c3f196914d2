package com.seltafen.fitness.modules.home.viewmodel

import android.app.Application
import com.seltafen.fitness.modules.groupClasses.GcBookingHorizontalCell
import com.seltafen.fitness.modules.groupClasses.GcBookingVerticalCell
import com.seltafen.fitness.modules.home.getAppointmentStatus
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellMode
import com.seltafen.fitness.modules.home.dashboard.AppointmentCellType
import com.seltafen.fitness.modules.home.dashboard.AppointmentSessionDashCell
import com.seltafen.fitness.modules.home.dashboard.FloatingCalendarDashCell
import com.seltafen.fitness.modules.home.dashboard.SectionTitleDashCell
import com.seltafen.fitness.modules.profile.utils.keyToString
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.StaffWrap
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.Day
import com.seltafen.repository.platform.data.domain.config.dashboard.DashboardSection
import com.seltafen.repository.platform.data.domain.config.dashboard.SectionType
import com.seltafen.repository.prefs.AppPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import unnamed.FDCalendarWeek

class HomeFragmentViewModel(private val app: Application) : BaseScopeViewModel() {
    private var day: Day? = null

    private var bookingWrap: List<BookingWrap>? = null
    private var isDashboardEnabled = false
    private val appPreference = AppPreference(app)

    private fun addCalendarWeekCell(
        sectionIndex: Int,
        calendarWeek: FDCalendarWeek
    ): Cell {
        // The date range is used for any week other than the current one, and for the current week
        // when today falls outside the plan; otherwise the localized "dashCalendar" label is
        // shown.
        val title: String = if (!calendarWeek.isCurrentWeek || !calendarWeek.isTodayUnderPlan) {
            val firstDate = calendarWeek.weekDays.firstOrNull { it.isEnabled }?.timeInMillis
            val lastDate = calendarWeek.weekDays.lastOrNull { it.isEnabled }?.timeInMillis
            // A week with no enabled day yields "-" for that end, so the title can read "- - -".
            val dateStr2 = lastDate?.let { DateHelper.format("d MMM", Date(it)) } ?: "-"
            val dateStr1 = firstDate?.let { DateHelper.format("d MMM", Date(it)) } ?: "-"
            if (dateStr1.split(" ").lastOrNull() == dateStr2.split(" ").lastOrNull()) {
                // Both ends share the same month text, so the month is shown once: "3 Mar" and "9
                // Mar" become "3 - 9 Mar"; across months it stays "28 Feb - 6 Mar".
                dateStr1.split(" ").firstOrNull() + " - " + dateStr2
            } else {
                "$dateStr1 - $dateStr2"
            }
        } else {
            keyToString(app, "dashCalendar", R.string.dashCalendar)
        }
        return FloatingCalendarDashCell(sectionIndex, title, calendarWeek)
    }

    private fun addLiveSessionCell(
        sectionIndex: Int,
        dashboardSection: DashboardSection
    ): List<Cell>? {
        val cells: MutableList<Cell> = ArrayList()
        val gcSessionCellList: MutableList<AppointmentSessionDashCell> = ArrayList()
        this.bookingWrap?.let { bookingWrapList ->
            for (bookingWrap in bookingWrapList) {

                val show: Boolean = if (!isDashboardEnabled) {
                    val c1 = Calendar.getInstance()
                    // A booking without a time is treated as now, so it matches only when the
                    // selected date is today.
                    c1.time = bookingWrap.booking.time?.toDate() ?: Date()
                    val c = Calendar.getInstance()
                    c.time = DateHelper.getDate(getSelectedDate(), "yyyyMMdd")
                    // Carry the current time of day over to the selected date
                    CalendarExtension.setField(
                        CalendarExtension.setField(
                            CalendarExtension.setField(
                                c,
                                Calendar.HOUR_OF_DAY,
                                Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                            ),
                            Calendar.MINUTE,
                            Calendar.getInstance().get(Calendar.MINUTE)
                        ),
                        Calendar.SECOND,
                        Calendar.getInstance().get(Calendar.SECOND)
                    )
                    // Only the calendar day is compared; copying today's time onto the selected
                    // date keeps that date from landing at midnight.
                    DateHelper.isDateSame(c1, c)
                } else {
                    // In dashboard mode every booking is shown when today is the selected day, and
                    // none otherwise, whatever the booking's own date.
                    isToday() && isDashboardEnabled
                }
                if (show) {
                    var mTrainername = ""
                    var mTrainerImage: String? = ""
                    // Group-class bookings take name and image from the booking's own trainer;
                    // other bookings use the current user's trainer with no name, falling back to
                    // the trainer profile image and then to an empty string.
                    if (bookingWrap.booking.provider == "group-classes") {
                        mTrainername =
                            StaffRepository.getStaffFromLocalList(bookingWrap.booking.trainer_id)?.staff?.name
                                ?: ""
                        // Unlike the other branch this has no fallback, so the image can end up
                        // null.
                        mTrainerImage =
                            StaffRepository.getStaffFromLocalList(bookingWrap.booking.trainer_id)?.staff?.meta?.get(
                                appPreference.trainerId
                            )?.image
                    } else {
                        mTrainerImage =
                            StaffRepository.getStaffFromLocalList(UserRepository.getCurrentUser()?.user?.trainer_id)?.staff?.meta?.get(
                                appPreference.trainerId
                            )?.image ?: TrainerRepository.getTrainer()?.trainer?.profile?.image ?: ""
                    }

                    gcSessionCellList.add(
                        AppointmentSessionDashCell(
                            sectionIndex,
                            1,
                            bookingWrap = bookingWrap.id,
                            time = bookingWrap.booking.time?.toDate()?.time ?: 0,
                            className = "",
                            title = bookingWrap.booking.title?.ifBlank { null } ?: keyToString(
                                app,
                                "videoCallTitle",
                                R.string.videoCallTitle
                            ),
                            duration = bookingWrap.booking.duration ?: 0,
                            trainerImage = mTrainerImage,
                            trainerName = mTrainername,
                            trainerId = bookingWrap.booking.trainer_id,
                            mode = bookingWrap.booking.mode,
                            appointmentStatus = getAppointmentStatus(
                                bookingWrap.booking,
                                true
                            ),
                            classId = bookingWrap.booking.classId ?: "",
                            instanceId = bookingWrap.booking.instanceId ?: "",
                            provider = bookingWrap.booking.provider ?: "",
                            //If dashboard is enabled, always display images in my bookings
                            cellMode = if (isDashboardEnabled) AppointmentCellMode.TimeAndImage else AppointmentCellMode.NoTimeAndImage,
                            cellType = if (isDashboardEnabled) AppointmentCellType.Dashboard_Horizontal else AppointmentCellType.Dashboard_Vertical,
                            bannerAspect = getDashboardConfig().smallAspect.toFloat(),
                            bookingListSize = bookingWrapList.size
                        )
                    )
                }
            }
            // Indexes are assigned after filtering so they run 0..n-1 over the shown cells only.
            gcSessionCellList.forEachIndexed { index, gcSessionCell ->
                gcSessionCell.cellIndex = index
            }
            // The section title and container are added only when at least one booking passed the
            // filter, so an empty section renders nothing.
            if (gcSessionCellList.isNotEmpty()) {
                cells.add(
                    SectionTitleDashCell(
                        SectionType.Appointments.type,
                        sectionIndex,
                        dashboardSection.title?.ifBlank { null } ?: keyToString(
                            app,
                            "gcBookingTitle",
                            R.string.gcBookingTitle
                        )
                    )
                )

                // The horizontal container pairs with the Dashboard_Horizontal cell type set
                // above, and the vertical container with Dashboard_Vertical.
                if (isDashboardEnabled) {
                    GcBookingHorizontalCell(
                        SectionType.GCLandingMyBookings.type,
                        sectionIndex,
                        getDashboardConfig().bannerColumns.toFloat(),
                        getDashboardConfig().bannerAspect.toFloat(),
                        gcSessionCellList
                    ).let {
                        cells.add(it)
                    }
                } else {
                    GcBookingVerticalCell(
                        SectionType.GCLandingMyBookings.type,
                        sectionIndex,
                        getDashboardConfig().bannerColumns.toFloat(),
                        getDashboardConfig().bannerAspect.toFloat(),
                        gcSessionCellList
                    ).let {
                        cells.add(it)
                    }
                }

            }
        } ?: kotlin.run {
            // Null means bookings were never loaded, while an empty list means they were loaded
            // but none is shown for this day.
            return null
        }
        return cells
    }

    fun fetchStaffData(staffIdList: Set<String>, block: (Boolean) -> Unit) {
        // An empty id set reports false at once without querying the repository.
        if (staffIdList.isEmpty()) {
            block(false)
            return
        }

        val idList = staffIdList.toList()

        // A new source is created on every call, so the removeSource below drops only this new
        // source, not one added by an earlier call.
        val staffListSource = StaffRepository.getStaffListByIds(idList)

        // MediatorLiveData sources must be added and removed on the main thread.
        launch(Dispatchers.Main) {
            get_staffList().removeSource(staffListSource)
            // The callback gets true only when the resource carries a non-empty staff list, and it
            // may fire several times as the source updates.
            val observer: (Resource<List<StaffWrap>>?) -> Unit = { resource ->
                block(!resource?.data.isNullOrEmpty())
            }
            get_staffList().addSource(
                staffListSource,
                observer
            )
        }
    }

}
