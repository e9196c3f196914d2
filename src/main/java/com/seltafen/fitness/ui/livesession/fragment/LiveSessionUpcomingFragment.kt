/*
 * Shows one booked live video session with its date, start time and duration, and offers the
 * actions that fit how close the session is. The booking id and a direct-join flag come in through
 * the fragment arguments; the id is handed to the view model, and the loaded booking comes back
 * through onBookingResponse. checkBookingStatus turns the booking time and the configured windows
 * into a LocalBookingState, and updateBookingView fills the card and picks one of five show
 * methods. Each show method that waits for a time boundary starts a one-second Timer, which calls
 * checkBookingStatus again once the boundary passes, so the screen moves forward on its own.
 * Cancelling, rescheduling, joining and opening the history are started from the buttons and
 * toolbar.
 */
package com.seltafen.fitness.ui.livesession.fragment

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltafen.fitness.databinding.FragmentLiveSessionUpcomingBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.home.formatDuration
import com.seltafen.fitness.modules.home.view.AbstractLiveSessionUpcomingFragment
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.KeyboardUtil
import com.seltafen.fitness.support.helper.format
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.camelCase
import com.seltafen.fitness.theme.Appearance
import com.seltafen.fitness.theme.ButtonAppearance.ButtonType
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.Theme.Style
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.theme.setContents
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.PlainFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.livesession.VideoCallActivity
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.DEFAULT_BUFFER
import com.seltafen.repository.components.DEFAULT_JOIN_THRESHOLD
import com.seltafen.repository.core.ConfigRepository
import com.seltafen.repository.core.StaffRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.LocalBookingState
import com.seltafen.repository.prefs.AppPreference
import com.bumptech.glide.Glide
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import org.koin.android.ext.android.inject
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.timerTask

class LiveSessionUpcomingFragment :
    AbstractLiveSessionUpcomingFragment<FragmentLiveSessionUpcomingBinding>() {

    /**
     * Last booking received in onBookingResponse; the timer tasks re-check this field, not the
     * booking they were created with, and the cancellation dialog reads it.
     */
    var booking: BookingWrap? = null
    val appPreference by inject<AppPreference>()

    /**
     * The one active countdown or polling timer; each show method that creates a timer first
     * cancels the previous one, and onDestroyView cancels it.
     */
    var timer: Timer? = null

    companion object {
        /**
         * Builds the fragment with its arguments; readArgument and checkIfCanJoinSessionDirectly
         * read them back under the same "booking_id" and "can_join" keys.
         */
        fun newInstance(
            bookingId: String?,
            canJoinSessionDirectly: Boolean = false
        ): LiveSessionUpcomingFragment {
            val fragment = LiveSessionUpcomingFragment()
            val bundle = Bundle()
            bundle.putString("booking_id", bookingId)
            bundle.putBoolean("can_join", canJoinSessionDirectly)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentLiveSessionUpcomingBinding.inflate(inflater, container, false)

    /**
     * Styles the static views, loads the background, then reads the arguments before checking for
     * a direct join, because that check needs viewModel.bookingId to be set.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        KeyboardUtil.alwaysHideKeyboard(activity)


        val binding = _binding ?: return

        setupHeader()

        binding.container.setBackgroundColor(Colors.bg.primary(Style.Dark))

        binding.ivDateBgBack.backgroundTintList =
            ColorStateList.valueOf(Colors.fg.light(Style.Dark))
        binding.ivDateBgFront.backgroundTintList =
            ColorStateList.valueOf(Colors.fg.primary(Style.Dark))


        binding.btnReschedule.setType(ButtonType.Primary, Style.Dark)
        binding.btnCancel.setType(ButtonType.Stroke, Style.Dark)
        binding.btnJoinSession.setType(ButtonType.Primary, Style.Dark)


        context?.let {
            binding.btnReschedule.setTitle(
                it.keyToString(
                    "reschedule",
                    R.string.reschedule
                )
            )
            binding.btnCancel.setTitle(
                it.keyToString(
                    "cancelBooking",
                    R.string.cancelBooking
                )
            )
            binding.btnJoinSession.setTitle(
                it.keyToString(
                    "joinNow",
                    R.string.joinNow
                )
            )
        }

        // Alpha 150 out of 255 darkens the blurred background with a partly see-through black
        // layer.
        binding.blurImageBgView.setOverlayColor(Color.argb(150, 0, 0, 0))


        val trainerId = UserRepository.getCurrentUser()?.user?.trainer_id
        val staffWrap = StaffRepository.getStaffFromLocalList(trainerId)

        // The background image comes first from the staff entry's meta map keyed by the stored
        // trainer id, then from the trainer profile image, and otherwise falls back to an empty
        // string.
        val bgImage = staffWrap?.staff?.meta?.get(appPreference.trainerId)?.image
            ?: TrainerRepository.getTrainer()?.trainer?.profile?.image
            ?: ""


        Glide.with(this)
            .load(bgImage)
            .centerCrop()
            .into(binding.blurImageBg)

        readArgument()
        setupListeners()
        checkIfCanJoinSessionDirectly()
    }

    /**
     * Sets black status and navigation bars with light icons when the host is a BaseActivity,
     * titles the screen and sends the back arrow to the activity's back handling.
     */
    private fun setupHeader() {
        val binding = _binding ?: return
        (activity as? BaseActivity<*, *>)?.initStatusAndNavigationBar(
            statusParsedColor = Color.BLACK,
            navigationParsedColor = Color.BLACK,
            lightStatusIcon = false
        )

        binding.tvTitle.run {
            val title =
                this@LiveSessionUpcomingFragment.context?.keyToString(
                    "videoCallTitle",
                    com.seltafen.fitness.R.string.videoCallTitle
                )
            val textContent = TextContent(
                string = title,
                font = Appearance.barTitle,
                color = Colors.fg.primaryOpacity2(Style.Dark)
            )
            setContent(textContent)
        }

        binding.ivBack.setTint(Colors.toolbar(Style.Dark))
        binding.ivBack.setSafeOnClickListener {
            activity?.onBackPressed()
        }

    }

    /**
     * Opens the video call at once only when the "can_join" argument is true and a booking id was
     * read.
     */
    private fun checkIfCanJoinSessionDirectly() {
        if (arguments?.getBoolean("can_join") != true) return
        val bookingId = viewModel.bookingId ?: return
        joinSession(bookingId)
    }

    /**
     * Stops the timer so that no more ticks post work to a view that has been destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.timer?.cancel()
    }

    private fun readArgument() {
        viewModel.bookingId = arguments?.getString("booking_id")
    }

    private fun setupListeners() {
        _binding?.toolbar?.setOnClickListener { onHistoryClicked() }
    }

    /**
     * Keeps the booking for later re-checks before working out and showing its state.
     */
    override fun onBookingResponse(data: BookingWrap) {
        this.booking = data
        checkBookingStatus(data)
    }

    /**
     * Builds five moments from the booking time and checks the current time against them from the
     * latest back to the earliest, so the first boundary already passed decides the state. Example
     * with a 10:00 booking, cancel_by 15, join threshold 10, duration 30 and buffer 5: before 9:45
     * it is CANCELLABLE, from 9:45 NON_CANCELLABLE, from 9:50 STARTING, from 10:00 STARTED and
     * after 10:35 COMPLETED.
     */
    fun checkBookingStatus(data: BookingWrap) {
        // cancel_by is read as minutes before the start; 15 is used when the trainer has no
        // scheduling config.
        val advanceBooking =
            TrainerRepository.getTrainer()?.trainer?.videoSchedulingConf?.cancel_by ?: 15
        val sessionTime = Calendar.getInstance().apply {
            // A missing booking time falls back to the moment of this call, as it does in the
            // other calendars below.
            time = data.booking.time?.toDate() ?: time
        }
        val cancellableTime = Calendar.getInstance().apply {
            time = data.booking.time?.toDate() ?: time
            with(CalendarExtension) { addField(Calendar.MINUTE, -advanceBooking) }
        }
        val startSessionTime = Calendar.getInstance().apply {
            time = data.booking.time?.toDate() ?: time
            // Negated so that the join window opens this many minutes before the start.
            val addMinute = -(ConfigRepository.getAppConfig()?.videoInfo?.join_threshold ?: DEFAULT_JOIN_THRESHOLD)
            with(CalendarExtension) { addField(Calendar.MINUTE, addMinute) }
        }
        val endSessionTime = Calendar.getInstance().apply {
            time = data.booking.time?.toDate() ?: time
            val duration = data.booking.duration ?: 0
            val buffer = ConfigRepository.getAppConfig()?.videoInfo?.end_buffer ?: DEFAULT_BUFFER
            // The session counts as running for its duration plus the end buffer; a missing
            // duration counts as zero minutes.
            with(CalendarExtension) { addField(Calendar.MINUTE, duration + buffer) }
        }
        val currentTime = Calendar.getInstance()
        // Checked in this order because the later boundaries are also after the earlier ones; when
        // the join threshold is larger than cancel_by, STARTING is reached before NON_CANCELLABLE
        // ever applies.
        val status = when {
            currentTime.after(endSessionTime) -> LocalBookingState.COMPLETED
            currentTime.after(sessionTime) -> LocalBookingState.STARTED
            currentTime.after(startSessionTime) -> LocalBookingState.STARTING
            currentTime.after(cancellableTime) -> LocalBookingState.NON_CANCELLABLE
            else -> LocalBookingState.CANCELLABLE
        }

        updateBookingView(status, data)
    }

    /**
     * Fills the date badge and the time and duration rows from the booking, then shows the block
     * that matches the state.
     */
    private fun updateBookingView(bookingStatus: LocalBookingState, data: BookingWrap) {
        val binding = _binding ?: return
        val calendar = Calendar.getInstance()
        calendar.time = data.booking.time?.toDate() ?: calendar.time

        // Short month name in the device locale, upper-cased, for example "MAR".
        val month = calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault())
        binding.tvMonth.setContent(TextContent(
            text = month?.uppercase(Locale.ROOT),
            font = Font.number.xxlUnit,
            color = Colors.fg.dark(Style.Light)
        ))

        // Two-digit day of the month, for example "07".
        val date = calendar.timeInMillis.format("dd")
        binding.tvDate.setContent(TextContent(
            text = date,
            font = Font.number.xxl,
            color = Colors.fg.primary(Style.Light)
        ))

        val day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
        binding.tvDay.setContent(TextContent(
            text = day,
            font = Font.body.regularHeavy.font,
            color = Colors.fg.dark(Style.Light)
        ))

        binding.tvSessionTimeLabel.setContent(TextContent(
            text = getString(com.seltafen.fitness.R.string.time).uppercase(Locale.ROOT),
            font = Font.body.regular.font,
            color = Colors.fg.primaryOpacity2(Style.Dark)
        ))
        binding.tvSessionDurationLabel.setContent(TextContent(
            text = getString(com.seltafen.fitness.R.string.duration).uppercase(Locale.ROOT),
            font = Font.body.regular.font,
            color = Colors.fg.primaryOpacity2(Style.Dark)
        ))

        // Start time in 12-hour form, for example "02:30", with the am/pm marker lower-cased and
        // shown in a smaller font.
        val formattedStartTime = data.booking.time?.toDate()?.time?.format("hh:mm")

        val amOrPm = data.booking.time?.toDate()?.time?.format("aaa")?.lowercase(Locale.ROOT)

        binding.tvSessionTime.setContents(
            TextContent(
                string = formattedStartTime,
                font = Font.number.lg,
                color = Colors.fg.primary(Style.Dark)
            ),
            TextContent(
                string = amOrPm,
                font = Font.number.xlUnit,
                color = Colors.fg.primary(Style.Dark)
            )
        )

        // The duration is kept in minutes and formatDuration expects seconds, so 45 minutes
        // becomes 2700 seconds; with no duration the row is left unchanged.
        data.booking.duration?.let {
            val contents = formatDuration(
                context = binding.root.context,
                seconds = it * 60,
                color = Colors.fg.primary(Style.Dark),
                heavyFont = Font.number.lg,
                lightFont = Font.number.xlUnit
            )

            binding.tvSessionDuration.setContents(*contents.toTypedArray())
        }

        when (bookingStatus) {
            LocalBookingState.CANCELLABLE -> {
                showCancellableBooking(data)
            }

            LocalBookingState.NON_CANCELLABLE -> {
                showNonCancellableBooking(data)
            }

            LocalBookingState.STARTING -> {
                showStartingBooking(data)
            }

            LocalBookingState.STARTED -> {
                showStartedBooking(data)
            }

            LocalBookingState.COMPLETED -> {
                showCompletedBooking(data)
            }

            else -> {
                //no-op
            }
        }
    }

    /**
     * Shows the join block with a countdown to the start that refreshes every second. The Timer
     * runs on its own thread, so each tick posts to the view to work on the main thread.
     */
    private fun showStartingBooking(data: BookingWrap) {
        val binding = _binding ?: return
        Visibility(true, binding.layoutJoinSession)
        Visibility(false, binding.layoutActions, binding.layoutNoActions)
        val calendar = Calendar.getInstance()
        calendar.time = data.booking.time?.toDate() ?: calendar.time
        timer?.cancel()
        timer = Timer()
        timer?.scheduleAtFixedRate(
            timerTask {
                // Counts down to the session start, then re-evaluates the booking state
                binding.root.post {
                    // Whole seconds left, cut down by integer division, so 90,500 ms shows as 90
                    // seconds.
                    val secondsLeft =
                        ((calendar.timeInMillis - System.currentTimeMillis()) / 1000).toInt()
                    // At or past the start the state is checked again, which moves to STARTED and
                    // cancels this timer there.
                    if (secondsLeft <= 0) {
                        booking?.let { checkBookingStatus(it) }
                    } else {
                        binding.tvJoinSessionInfo.setContents(
                            *formatDuration(
                                context = binding.root.context,
                                seconds = secondsLeft,
                                color = Colors.fg.primary(Style.Dark),
                                heavyFont = Font.number.lg,
                                lightFont = Font.number.xlUnit
                            ).toTypedArray()
                        )
                    }
                }
            },
            0,
            1000L
        )

        // Joining is already allowed in this window because it opens before the start time.
        binding.btnJoinSession.setOnClickListener {
            joinSession(data.id)
        }
    }

    /**
     * Stops any countdown and keeps the join button live with a message that the call has started.
     */
    private fun showStartedBooking(data: BookingWrap) {
        val binding = _binding ?: return
        timer?.cancel()
        Visibility(true, binding.layoutJoinSession)
        Visibility(false, binding.layoutActions, binding.layoutNoActions)
        binding.tvJoinSessionInfo.setContent(TextContent(
            text = context?.keyToString(
                "callHasStarted",
                R.string.callHasStarted
            ),
            font = Font.body.regular.font,
            color = Colors.fg.dark(Style.Dark)
        ))

        binding.btnJoinSession.setOnClickListener {
            joinSession(data.id)
        }
    }


    /**
     * Stops the timer and hides the join button while keeping the join block for the message that
     * the call has ended; no new timer is started, so the screen stays in this state.
     */
    private fun showCompletedBooking(data: BookingWrap) {
        val binding = _binding ?: return
        timer?.cancel()
        Visibility(true, binding.layoutJoinSession)
        Visibility(false, binding.btnJoinSession)
        Visibility(false, binding.layoutActions, binding.layoutNoActions)
        binding.tvJoinSessionInfo.setContent(TextContent(
            text = context?.keyToString(
                "callHasEnded",
                R.string.callHasEnded
            ),
            font = Font.body.regular.font,
            color = Colors.fg.dark(Style.Dark)
        ))
    }

    /**
     * Hides both the actions and the join block and shows the starts-in label, then polls every
     * second for the join window to open.
     */
    private fun showNonCancellableBooking(data: BookingWrap) {
        val binding = _binding ?: return
        Visibility(true, binding.layoutNoActions)
        Visibility(false, binding.layoutActions, binding.layoutJoinSession)
        val calendar = Calendar.getInstance()
        calendar.time = data.booking.time?.toDate() ?: calendar.time
        binding.tvStartInLabel.setContent(TextContent(
            text = context?.keyToString(
                "startsInText",
                R.string.startsInText
            )?.camelCase(), font = Font.body.regular.font,
            color = Colors.fg.dark(Style.Dark)
        ))
        timer?.cancel()
        timer = Timer()
        timer?.scheduleAtFixedRate(
            timerTask {
                // Re-evaluates the booking state once the join window opens
                binding.root.post {
                    // The threshold is read again on each tick, so a config loaded later is taken
                    // into account.
                    val joinThreshold =
                        ConfigRepository.getAppConfig()?.videoInfo?.join_threshold ?: DEFAULT_JOIN_THRESHOLD
                    // A copy is used so that the stored booking calendar is not shifted by 'add'
                    // on every tick.
                    val joinTime = (calendar.clone() as Calendar).apply {
                        add(Calendar.MINUTE, -joinThreshold)
                    }
                    // Once the join window is open the re-check moves the screen to STARTING,
                    // whose show method replaces this timer.
                    if (Calendar.getInstance().after(joinTime)) {
                        booking?.let { checkBookingStatus(it) }
                    }
                }
            },
            0,
            1000L
        )
    }

    /**
     * Offers cancel and reschedule, and polls every second for the cancellation deadline, after
     * which the state is checked again on the UI thread.
     */
    private fun showCancellableBooking(data: BookingWrap) {
        val binding = _binding ?: return
        Visibility(true, binding.layoutActions)
        Visibility(false, binding.layoutNoActions, binding.layoutJoinSession)

        binding.btnCancel.setOnClickListener {
            cancelBooking(data)
        }

        binding.btnReschedule.setOnClickListener {
            rescheduleBooking(data)
        }
        // Same cancel_by rule and default of 15 minutes as in checkBookingStatus, read once when
        // the view is shown.
        val advanceBooking =
            TrainerRepository.getTrainer()?.trainer?.videoSchedulingConf?.cancel_by ?: 15
        val calendar = Calendar.getInstance()
        calendar.time = data.booking.time?.toDate() ?: calendar.time
        timer?.cancel()
        timer = Timer()
        timer?.scheduleAtFixedRate(
            timerTask {
                // Re-evaluates the booking state once the cancellation window closes
                val cancelTime = (calendar.clone() as Calendar).apply {
                    add(Calendar.MINUTE, -advanceBooking)
                }
                if (Calendar.getInstance().after(cancelTime)) {
                    activity?.runOnUiThread {
                        booking?.let { checkBookingStatus(it) }
                    }
                }
            },
            0,
            1000L
        )
    }


    /**
     * When online, asks for confirmation first; on yes it marks the cancellation as running and
     * fetches the signed-in user's Firebase ID token without forcing a refresh before calling the
     * cancel. When offline it only shows the no-internet text as a toast.
     */
    private fun cancelBooking(data: BookingWrap) {
        if (viewModel.isConnected) {

            DialogPopup.setTitle(getString(R.string.cancelBookingTitle))
                .setMessage(getString(R.string.cancelBookingDescription))
                .isCancellable()
                .setPositiveButtonText(getString(R.string.yes)) {
                    cancellingBooking = true
                    // With no signed-in user, or if the token request fails, no success listener
                    // runs and nothing is cancelled.
                    FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.addOnSuccessListener {
                        cancelBookingTokenHandler(it, data)
                    }
                }
                .setNegativeButtonText(getString(R.string.no))
                .show(childFragmentManager)
        } else {
            onError(getString(com.seltafen.fitness.R.string.noInternetTitle))
        }
    }

    /** Cancels the booking with the user's id token. */
    private fun cancelBookingTokenHandler(result: GetTokenResult, data: BookingWrap) {
        // Nothing is sent when the result carries no token.
        result.token?.let { bookViewModel.cancelSession(it, data) }
    }

    /**
     * When online, opens the booking screen for this booking inside the activity's container; when
     * offline it shows the no-internet toast.
     */
    private fun rescheduleBooking(data: BookingWrap) {
        if (viewModel.isConnected) {
            val calendar = Calendar.getInstance().apply {
                time = data.booking.time?.toDate() ?: time
            }

            (activity as? BaseActivity<*, *>)?.let {
                startFragment(
                    it,
                    R.id.container,
                    BookSessionFragment.newInstance(data) as PlainFragment,
                    true,
                    false
                )
            }
        } else {
            onError(getString(com.seltafen.fitness.R.string.noInternetTitle))
        }
    }

    /**
     * Starts the video call screen with the booking id under the "key_meeting_date" extra; when
     * offline it shows a dialog instead.
     */
    private fun joinSession(sessionId: String) {
        if (viewModel.isConnected) {
            val intent = Intent(requireContext(), VideoCallActivity::class.java).apply {
                putExtra("key_meeting_date", sessionId)
            }
            startActivity(intent)
        } else {
            showDialog(getString(R.string.callCouldNotStartMessage))
        }
    }

    /**
     * Opens the session history in the activity's container, used as the toolbar click.
     */
    private fun onHistoryClicked() {
        (activity as? BaseActivity<*, *>)?.let {
            startFragment(
                it,
                R.id.container,
                LiveSessionHistoryFragment() as PlainFragment
            )
        }
    }

    /**
     * Errors from the view model and the offline cases above are shown as a long toast.
     */
    override fun onError(errorMessage: String) {
        showLongToast(errorMessage)
    }

    /**
     * Builds the dialog text from the stored booking: duration, date such as "Mon, 07 Mar 2022"
     * and time such as "02:30 PM". The duration comes from the user's video-call setting when it
     * is present, otherwise from the booking. When no booking is stored, a generic cancelled text
     * is shown instead.
     */
    override fun onBookingCancelled(message: String) {
        var message =
            if (booking != null) {
                getString(
                    com.seltafen.fitness.R.string.live_session_booking_cancel_dialog_booking_title,
                    UserRepository.getCurrentUser()?.user?.vid_call?.duration
                        ?: booking?.booking?.duration.toString(),
                    DateHelper.format(
                        "EEE, dd MMM yyyy",
                        booking?.booking?.time?.toDate() ?: Timestamp.now().toDate()
                    ),
                    DateHelper.format(
                        "hh:mm a",
                        booking?.booking?.time?.toDate() ?: Timestamp.now().toDate()
                    )
                )
            } else {
                getString(com.seltafen.fitness.R.string.live_session_booking_cancel)
            }

        // The dialog cannot be dismissed, and confirming it finishes the whole activity.
        DialogPopup.setTitle(getString(R.string.alert))
            .setMessage(message)
            .isCancellable(false)
            .setPositiveButtonText(getString(R.string.okay)) {
                activity?.finish()
            }
            .show(childFragmentManager)
    }

    /**
     * Alert with a single okay button that only closes it; a null message shows as empty text.
     */
    private fun showDialog(message: String?) {
        DialogPopup.setTitle(getString(R.string.alert))
            .setMessage(message ?: "")
            .isCancellable(false)
            .setPositiveButtonText(getString(R.string.okay)) { }
            .show(childFragmentManager)

    }
}
