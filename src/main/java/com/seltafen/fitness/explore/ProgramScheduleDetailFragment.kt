/*
 * Shows the detail screen of an explore program schedule: the ExploreItemCell passed in the
 * arguments goes to the view model, whose cell list is rendered in a RecyclerView under a media
 * header. A bottom purchase bar shows either a purchase button or an info text with an action
 * link, and both lead through checkPurchaseState to the plan purchase screen or to
 * ProgramDateDialogFragment. The view model's picker events open a platform DatePickerDialog or a
 * weekday-restricted MaterialDatePicker, which write a yyyyMMdd date into mPickedDate and then
 * bring the date dialog back. Scheduling results end in a success dialog, an auto-trial prompt or
 * a toast.
 */
package com.seltafen.fitness.explore

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentScheduleDetailsBinding
import com.seltafen.fitness.explore.adapter.ScheduleDetailAdapter
import com.seltafen.fitness.explore.adapter.ScheduleDetailAdapter.ScheduleDetailInteractionListener
import com.seltafen.fitness.explore.cell.DetailImageBannerCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.explore.cell.ScheduleDetailMadeByCell
import com.seltafen.fitness.explore.cell.ScheduleMealInfoCell
import com.seltafen.fitness.explore.cell.ScheduleWorkoutInfoCell
import com.seltafen.fitness.explore.dialog.ProgramDateDialogFragment
import com.seltafen.fitness.explore.viewmodel.ProgramScheduleDetailViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.modules.home.cell.homeActivity.WorkoutSourceBucket
import com.seltafen.fitness.modules.home.cell.homeActivity.getProgramMeta
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.helper.todayId
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.support.utils.CustomWeekdayCalenderDayValidator
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.home.WorkoutListActivity
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.ui.workout.WorkoutDetailActivity
import com.seltafen.fitness.utils.openDocumentChooser
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.data.planLoggableEndDate
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramResponse
import com.seltafen.repository.platform.data.domain.WorkoutSource
import com.seltafen.repository.util.AnalyticsUtils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Also acts as the adapter's ScheduleDetailInteractionListener, since setupRecyclerView builds
 * ScheduleDetailAdapter with this fragment, so workout, made-by and meal taps in the list come
 * back to the overrides at the end of this class.
 */
class ProgramScheduleDetailFragment : BaseFragment<ProgramScheduleDetailViewModel, FragmentScheduleDetailsBinding>(),
    FragmentNavigation, ScheduleDetailInteractionListener {
    companion object {
        /**
         * Argument key shared by newInstance, which writes the cell, and setupView, which reads it
         * back; both sides must use this constant.
         */
        const val EXPLORE_ITEM_CELL = "explore_item_cell"

        /**
         * The cell is stored as a Serializable in the arguments bundle, so it is still there when
         * the fragment is recreated; setupView reads it with as?, so a missing or wrong-typed
         * value leaves the view model without an explore cell instead of crashing.
         */
        fun newInstance(item: ExploreItemCell): ProgramScheduleDetailFragment {
            val fragment = ProgramScheduleDetailFragment()
            val args = Bundle()
            args.putSerializable(EXPLORE_ITEM_CELL, item)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Created on first access with no locking (LazyThreadSafetyMode.NONE), so it must first be
     * touched on the main thread; viewModel and getViewModel both return this one instance.
     */
    private val scheduleViewModel: ProgramScheduleDetailViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ProgramScheduleDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )

    override val viewModel: ProgramScheduleDetailViewModel get() = scheduleViewModel
    /**
     * The JVM name viewModelOf keeps this function from clashing with getViewModel, the JVM getter
     * of the overridden viewModel property.
     */
    @JvmName("viewModelOf") fun getViewModel(): ProgramScheduleDetailViewModel = scheduleViewModel
    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentScheduleDetailsBinding {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        return FragmentScheduleDetailsBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor(): Int = Colors.bg.default
    override fun navigationBarParsedColor(): Int = Colors.bg.default

    /**
     * Set in setupRecyclerView and null until then; the cell-list observer uses ?.let, so a list
     * that arrives while this is null is not shown.
     */
    var mListAdapter: ScheduleDetailAdapter? = null

    /**
     * Order matters: setupView hands the explore cell to the view model and creates the adapter
     * before setupViewModelObserver subscribes, so the first cell list already finds mListAdapter
     * set.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    private fun setupHeader() {
        get_binding()?.apply {
            fdHeader.setTopLevelViewRef(
                rv,
                requireActivity()
            )

            // Starts with an empty-title plain header; updateHeaderTitle replaces it once the
            // first cell list arrives.
            fdHeader.setHeaderModel(HeaderMediaModel.getHeaderModel(""))

            fdHeader.setLeftButton(
                R.drawable.ic_fd_back
            ) {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * With a banner cell, builds an image header from its imageUrl (empty string when null);
     * without one, builds a text-only header. The media type of the model set here is read back in
     * the cell observer to build the HeaderOffsetCell.
     */
    private fun updateHeaderTitle(headerModel: DetailImageBannerCell?, title: String) {
        get_binding()?.apply {
            val hModel =
                if (headerModel == null)
                    HeaderMediaModel.getHeaderModel(title)
                else {
                    HeaderMediaModel.getImageHeaderMediaModel(
                        title,
                        headerModel.imageUrl ?: ""
                    )
                }
            fdHeader.setHeaderModel(hModel, 0, 0, 0, true)
        }
    }

    private fun setupViewModelObserver() {
        get_binding()?.apply {
            // Each profile emission rebuilds the purchase bar from the current view model and
            // repository state.
            getViewModel().mUserProfileLive.observe(viewLifecycleOwner, Observer {
                setupPurchaseView()
            })

            getViewModel().loader.observe(viewLifecycleOwner, EventObserver { load ->
                Visibility(load, get_binding()?.loader)
            })

            // Copied into a mutable list so the banner can be removed and an offset cell inserted
            // without changing the list the view model emitted.
            getViewModel().mCellListLive.observe(viewLifecycleOwner, EventObserver { cells ->
                val cellList = cells.toMutableList()
                val header = cellList.filterIsInstance<DetailImageBannerCell>().firstOrNull()

                // Both branches use the first DetailTitleCell's text as the header title, or an
                // empty string when there is none; only the banner argument differs.
                if (header != null) {
                    val titleCell = cellList.filterIsInstance<DetailTitleCell>().firstOrNull()
                    updateHeaderTitle(header, titleCell?.text ?: "")
                } else {
                    val titleCell = cellList.filterIsInstance<DetailTitleCell>().firstOrNull()
                    updateHeaderTitle(null, titleCell?.text ?: "")
                }

                mListAdapter?.let {
                    // The banner is removed because the header shows it, and a HeaderOffsetCell
                    // with the header's media type (NONE when no model) goes to index 0. Example:
                    // [Banner, Title, Workout] becomes [HeaderOffset(image type), Title, Workout];
                    // without a banner, [Title, Workout] becomes [HeaderOffset(text type), Title,
                    // Workout].
                    header?.let { cellList.remove(it) }

                    val headerType =
                        fdHeader.getHeaderModel()?.mediaType ?: HeaderMediaType.NONE
                    cellList.add(0, HeaderOffsetCell(headerType))
                    it.updateItems(cellList)
                }

                // The purchase bar is made visible only once a cell list has arrived, and its
                // contents are then rebuilt.
                Visibility(true, get_binding()?.layoutPurchase?.root)
                setupPurchaseView()
            })

            // A success with a null or empty autotrial id shows the success dialog, a non-empty
            // one shows the auto-trial prompt, a failure shows its errorMessage as a toast, and
            // any other state is ignored.
            getViewModel().mScheduleProgramResponseLive.observe(viewLifecycleOwner, EventObserver { response ->
                if (response is DataState.Success) {
                    if (response.data.autotrial.isNullOrEmpty()) {
                        showSuccessDialogAndExit()
                    } else {
                        showAutoTrialDialog(response)
                    }
                } else if (response is DataState.Failure) {
                    showLongToast(response.errorMessage)
                }
            })


            // Only true finishes the activity with RESULT_OK; false is ignored.
            getViewModel().mScheduleAutoTrialProgramResponse.observe(viewLifecycleOwner, EventObserver { finish ->
                if (finish) {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            })

            getViewModel().mDialogDatePickerLive.observe(viewLifecycleOwner, EventObserver { open ->
                if (open) {
                    // openDatePickerDialog uses this argument only to decide whether to set a
                    // lower bound.
                    openDatePickerDialog(getViewModel().mExploreSchedule?.min_start)
                }
            })
            getViewModel().mDialogWeekdayPickerLive.observe(viewLifecycleOwner, EventObserver { open ->
                if (open) {
                    openWeekdayDatePickerDialog()
                }
            })
        }
    }

    /**
     * Not cancellable, so the user must choose. "No" finishes with RESULT_OK without scheduling
     * the trial. "Yes" schedules the autotrial program starting on the later of the active plan's
     * start and today.
     */
    private fun showAutoTrialDialog(response: DataState.Success<ExploreScheduleProgramResponse>) {
        DialogPopup
            .setTitle(context?.let { keyToString(it, "scheduleAutotrialTitle") } ?: "")
            .setMessage(context?.let { keyToString(it, "scheduleAutotrialBody") } ?: "")
            .isCancellable(false)
            .setNegativeButtonText(
                getString(R.string.no)
            ) { activity?.setResult(Activity.RESULT_OK);activity?.finish() }
            .setPositiveButtonText(getString(R.string.yes)) {
                // Both dates are compared as yyyyMMdd numbers, which sort the same way as the
                // calendar dates; a missing or non-numeric value becomes 0L and so never wins over
                // a valid one.
                val currentDomainStartDate =
                    PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull()
                        ?: 0L
                val todayDate =
                    DateHelper.getCurrentDate("yyyyMMdd").toLongOrNull()
                        ?: 0L

                getViewModel().enqueueScheduleProgram(
                    response.data.autotrial.orEmpty(),
                    maxOf(currentDomainStartDate, todayDate).toString(),
                    true
                )
            }
            .show(childFragmentManager)
    }

    /**
     * Not cancellable; only the Done button closes it, finishing the activity with RESULT_OK.
     */
    private fun showSuccessDialogAndExit() {
        DialogPopup
            .setTitle(getString(R.string.addToScheduleSuccessTitle))
            .setMessage(getString(R.string.programAddToScheduleSuccess))
            .isCancellable(false)
            .setNegativeButtonText(
                getString(R.string.done)
            ) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            .show(childFragmentManager)
    }

    private fun setupView() {
        get_binding()?.apply {
            root.setBackgroundColor(Colors.bg.primary)
            layoutPurchase.apply {
                root.setBackgroundColor(Colors.bg.toolbarElevated)
                topSeparator.setBackgroundColor(Colors.strokes.regular)
            }
            // Read with a safe cast, so a missing or wrong-typed argument skips setExploreCell.
            val actualContent: ExploreItemCell? =
                arguments?.getSerializable(EXPLORE_ITEM_CELL) as? ExploreItemCell

            actualContent?.let {
                getViewModel().setExploreCell(it)
            }

            // Runs after setExploreCell, so the header and list are built once the view model has
            // its cell.
            setupHeader()
            setupRecyclerView()
        }
    }

    /**
     * Sets button and label texts and the isReschedule flag. In the locked branch only the
     * purchase button's title is set: visibility and isReschedule are left as they are.
     */
    private fun setupPurchaseView() {
        //If user is locked then only Purchase now button will be visible

        var titleText: CharSequence = ""
        var buttonTitle = ""

        if (getViewModel().isScheduleCollectionLocked) {
            get_binding()?.layoutPurchase?.btnPurchase?.apply {
                buttonTitle =
                    this@ProgramScheduleDetailFragment.context?.let { keyToString(it, "purchaseButton", R.string.purchaseButton) }
                        ?: ""
                setTitle(buttonTitle)
            }
        } else {
            // The active master is a pair: first is compared to the explore id directly, and
            // second is a list searched for an entry with the same id.
            val activeMaster = PlanRepository.getActivePlan()?.getActiveMaster()
            val activePlanId = activeMaster?.first
            val info =
                activeMaster?.second?.find { it.id == getViewModel().mExploreCell?.exploreId }
            // Four outcomes. The program is the active plan: update-schedule link with
            // current-program info. It is in the active master's list: update-schedule link with
            // "plan starts - <date>". Another plan has a future schedule: add-to-schedule link
            // with other-program info. Otherwise: a plain add-to-schedule button. isReschedule is
            // true for the first three and false for the last.
            titleText = when {
                activePlanId == getViewModel().mExploreCell?.exploreId -> {
                    buttonTitle = getString(R.string.updateSchedule)
                    titleText = getString(R.string.currentProgramInfo)
                    getViewModel().isReschedule = true
                    titleText
                }

                info != null && info.id == getViewModel().mExploreCell?.exploreId -> {
                    buttonTitle = getString(R.string.updateSchedule)
                    // info.startDate is formatted as "dd MMM yyyy" for the label.
                    val date = DateHelper.format("dd MMM yyyy", info.startDate)
                    val startText = getString(R.string.planStarts).plus(" - ").plus(date)
                    val spannableString = SpannableString(startText)
                    // getFont can return null; the label then stays in the default typeface.
                    val typeface = ResourcesCompat.getFont(requireContext(), R.font.montserratsemibold)
                    if (typeface != null) {
                        // The span runs from the " - " separator to the end, so only the separator
                        // and date use the semibold face. Example: if the label resource is
                        // "Starts", the text is "Starts - " plus the date, indexOf returns 6, and
                        // characters 6 to the end are styled.
                        spannableString.setSpan(
                            CustomTypefaceSpan("", typeface),
                            startText.indexOf(" - "),
                            startText.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                    }

                    titleText = spannableString

                    getViewModel().isReschedule = true
                    titleText
                }

                else -> {
                    if (PlanRepository.getActivePlan()?.hasScheduleInFuture() == true) {
                        buttonTitle = getString(R.string.addToSchedule)
                        titleText = getString(R.string.otherProgramInfo)
                        getViewModel().isReschedule = true
                        titleText
                    } else {
                        titleText = getString(R.string.addToSchedule)
                        getViewModel().isReschedule = false
                        titleText
                    }
                }
            }

            get_binding()?.layoutPurchase?.apply {
                // Reschedule mode shows the gray info text and an underlined action link and hides
                // the button. Otherwise only the button is shown, titled with titleText as a plain
                // string, so any span is dropped.
                if (getViewModel().isReschedule) {
                    Visibility(true, tvTitle, tvAction)
                    Visibility(false, btnPurchase)
                    tvTitle.setContent(
                        TextContent(
                            text = titleText,
                            font = Font.body.info.font,
                            color = Colors.fg.gray,
                        )
                    )
                    tvAction.setTitle(buttonTitle)
                    tvAction.addUnderline()
                } else {
                    Visibility(false, tvTitle, tvAction)
                    Visibility(true, btnPurchase)
                    btnPurchase.setTitle(titleText.toString())
                }
            }
        }
    }

    private fun setupRecyclerView() {
        get_binding()?.let {
            with(it.rv) {
                // The adapter is created with this fragment as its interaction listener and kept
                // in mListAdapter for the cell observer.
                layoutManager = LinearLayoutManager(this@ProgramScheduleDetailFragment.context)
                mListAdapter = ScheduleDetailAdapter(this@ProgramScheduleDetailFragment)
                adapter = mListAdapter
            }
        }
    }

    private fun setupListener() {
        get_binding()?.let {
            // The button and the action link share one handler, so both follow the same lock
            // check.
            it.layoutPurchase.btnPurchase.setSafeOnClickListener {
                checkPurchaseState()
            }

            it.layoutPurchase.tvAction.setSafeOnClickListener {
                checkPurchaseState()
            }
        }
    }

    /**
     * Locked collection: a null user or a user whose explore access is not locked goes to plan
     * purchase, and a locked user does too if showExplorePurchase is true. Any other user gets a
     * cancellable pending-activation dialog. Unlocked: the schedule date dialog opens.
     */
    private fun checkPurchaseState() {
        if (getViewModel().isScheduleCollectionLocked) {
            if (UserRepository.getCurrentUser()
                    ?.isExploreLocked() != true
            ) {
                openPlanPurchase()
            } else {
                if (UserRepository.getCurrentUser()
                        ?.showExplorePurchase() == true
                ) {
                    openPlanPurchase()
                } else {
                    DialogPopup
                        .setTitle(getString(R.string.pendingActivation))
                        .setMessage(getString(R.string.exploreContentSelectMessage))
                        .isCancellable(true)
                        .setNegativeButtonText(
                            getString(R.string.okay),
                            false,
                            ProgramScheduleDetailFragmentCheckPurchaseStateClosure
                        )
                        .show(childFragmentManager)
                }
            }
        } else {
            openScheduleDateDialog()
        }
    }

    private fun openScheduleDateDialog() {
        // Shown on the parent fragment manager with the class name as tag.
        val dialogFragment = ProgramDateDialogFragment()
        dialogFragment.show(
            parentFragmentManager,
            ProgramDateDialogFragment::class.java.name
        )
    }

    /**
     * Logs the launch event, then passes the schedule title. A null or empty locked-pack list
     * sends planEmptyList. Otherwise the filter flags are sent, plus planIdList unless the list
     * contains "all". Whatever the purchase screen returns, activityResultLauncher then finishes
     * this activity.
     */
    private fun openPlanPurchase() {
        (AnalyticsUtils.logEvent(
            "screen_launched_explore_plans",
            hashMapOf("source" to "app")
        ))
        val intent = Intent(requireActivity(), PlanPurchaseActivity::class.java)
        intent.putExtra(
            "bundleGcName",
            getViewModel().mExploreSchedule?.title
        )
        if (getViewModel().scheduleConnectionLockedPacks.isNullOrEmpty()) {
            intent.putExtra("planEmptyList", true)
        } else {
            intent.putExtra("planFilterAddons", true)
            intent.putExtra("planFromExplore", true)
            if (getViewModel().scheduleConnectionLockedPacks?.contains("all") != true) {
                intent.putStringArrayListExtra(
                    "planIdList",
                    ArrayList(getViewModel().scheduleConnectionLockedPacks)
                )
            }
        }

        activityResultLauncher.launch(intent)
    }

    /**
     * The lower bound is set only when minDate is non-empty, and is then rebuilt from
     * mExploreSchedule.min_start, the active plan start and today, taking the latest as yyyyMMdd
     * numbers; otherwise it stays at the current moment.
     */
    private fun openDatePickerDialog(minDate: String?) {
        val minCalendar: Calendar = Calendar.getInstance()
        // start from the latest of schedule min start, plan start and today
        if (minDate.isNullOrEmpty().not()) {
            val startDate: Long =
                getViewModel().mExploreSchedule?.min_start?.toLongOrNull() ?: 0L
            val oldStart =
                PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull() ?: 0L
            val todayDate = DateHelper.getCurrentDate("yyyyMMdd").toLongOrNull() ?: 0L
            minCalendar.time = DateHelper.parse(
                "yyyyMMdd",
                maxOf(startDate, oldStart, todayDate).toString()
            )
        }

        val maxCalendar: Calendar = Calendar.getInstance()
        // Upper bound: the active plan's loggable end date when there is an active plan, otherwise
        // today plus the user's duration in days; with no user that adds 0 and the range ends
        // today.
        val loggableEndDate = PlanRepository.getActivePlan()?.plan?.let { plan -> planLoggableEndDate(plan) }
        if (loggableEndDate != null) {
            maxCalendar.time = DateHelper.parse("yyyyMMdd", loggableEndDate)
        } else {
            with(CalendarExtension) {
                maxCalendar.addField(
                    Calendar.DAY_OF_YEAR,
                    UserRepository.getCurrentUser()?.user?.duration ?: 0
                )
            }
        }

        // The picker's month is zero-based like Calendar.MONTH, so it is set directly. The hour
        // and minute stay those of now. A date that cannot be formatted is stored as an empty
        // string, and the schedule date dialog opens again.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
            val selectedCalendar = Calendar.getInstance()
            selectedCalendar.set(Calendar.YEAR, selectedYear)
            selectedCalendar.set(Calendar.MONTH, selectedMonth)
            selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay)

            getViewModel().mPickedDate =
                DateHelper.parseDate(selectedCalendar.time, "yyyyMMdd") ?: ""
            openScheduleDateDialog()
        }

        context?.let {
            val datePickerDialog = DatePickerDialog(
                it,
                dateSetListener,
                minCalendar.get(Calendar.YEAR),
                minCalendar.get(Calendar.MONTH),
                minCalendar.get(Calendar.DAY_OF_MONTH)
            )


            // minDate and maxDate limit which days can be picked; the dialog opens on the lower
            // bound.
            datePickerDialog.datePicker.minDate = minCalendar.timeInMillis
            datePickerDialog.datePicker.maxDate = maxCalendar.timeInMillis
            datePickerDialog.show()
        }
    }

    /**
     * Material picker limited to one weekday. Its calendars use UTC because MaterialDatePicker
     * works with UTC-midnight milliseconds.
     */
    private fun openWeekdayDatePickerDialog() {

        // With no schedule weekday, 1 is used; how the number maps to a weekday is up to
        // CustomWeekdayCalenderDayValidator.
        val weekdayStart = getViewModel().mExploreSchedule?.weekday_start ?: 1
        val weekdayCalenderList = listOf(weekdayStart)
        val calenderConstraintsStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The same latest-of-three rule as the platform picker: schedule min_start, active plan
        // start and today, each 0 when missing.
        val firstAllowedDate = maxOf(
            (getViewModel().mExploreSchedule?.min_start?.toLongOrNull()) ?: 0L,
            (PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull() ?: 0L),
            (DateHelper.getCurrentDate("yyyyMMdd").toLongOrNull() ?: 0L)
        )
        calenderConstraintsStart.time =
            DateHelper.parse("yyyyMMdd", firstAllowedDate.toString())
        // The range starts at the day getFirstXDayOfMonth returns for the first allowed date and
        // the weekday list, which then replaces the value set just above.
        val firstOccurrence: String = CustomWeekdayCalenderDayValidator.getFirstXDayOfMonth(
            firstAllowedDate.toString(),
            weekdayCalenderList
        )
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = DateHelper.parse("yyyyMMdd", firstOccurrence)
        calenderConstraintsStart.timeInMillis = calendar.timeInMillis

        val calenderConstraintsEnd = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The end begins equal to the start, then becomes the plan's loggable end date, or the
        // start plus 101 days when there is no active plan.
        calenderConstraintsEnd.timeInMillis = calenderConstraintsStart.timeInMillis

        val loggableEndDate = PlanRepository.getActivePlan()?.plan?.let { plan -> planLoggableEndDate(plan) }
        if (loggableEndDate != null) {
            calenderConstraintsEnd.time = DateHelper.parse("yyyyMMdd", loggableEndDate)
        } else {
            CalendarExtension.addField(
                calenderConstraintsEnd,
                Calendar.DAY_OF_YEAR,
                101
            )
        }

        val calenderBuilder =
            MaterialDatePicker.Builder.datePicker()
        val calenderConstraintBuilder =
            CalendarConstraints.Builder()
        // Start, end and opening month all use materialCalenderMillis, and the validator gets the
        // same start, end and weekday list, so the disabled days match the visible range.
        calenderConstraintBuilder.setStart(
            CalendarExtension.materialCalenderMillis(
                calenderConstraintsStart
            )
        )
        calenderConstraintBuilder.setEnd(
            CalendarExtension.materialCalenderMillis(
                calenderConstraintsEnd
            )
        )
        calenderConstraintBuilder.setOpenAt(
            CalendarExtension.materialCalenderMillis(
                calenderConstraintsStart
            )
        )
        calenderConstraintBuilder.setValidator(
            CustomWeekdayCalenderDayValidator(
                calenderConstraintsStart,
                calenderConstraintsEnd,
                weekdayCalenderList
            )
        )
        calenderBuilder.setCalendarConstraints(calenderConstraintBuilder.build())
        calenderBuilder.setTitleText(getString(R.string.select_start_date))
        calenderBuilder.setTheme(R.style.MaterialCalendarTheme)

        val dateListener =
            calenderBuilder.build()
        // Listeners are attached after show, but they are in place before the user can act on the
        // dialog.
        dateListener.show(childFragmentManager, dateListener.toString())

        // The selection is UTC midnight, so formatting it in UTC keeps the picked day; the result
        // is stored as yyyyMMdd and the raw millis are logged with dumpError.
        dateListener.addOnPositiveButtonClickListener { time ->
            val calender = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calender.timeInMillis = time
            getViewModel().mPickedDate =
                DateHelper.format((calender as GregorianCalendar).time, "yyyyMMdd", TimeZone.getTimeZone("UTC"))
            time.toString().dumpError()
        }

        // Dismiss fires after both confirm and cancel, so the schedule date dialog reopens either
        // way; on cancel mPickedDate keeps its previous value.
        dateListener.addOnDismissListener {
            openScheduleDateDialog()
        }
    }

    /**
     * Registered as a field initializer, so it exists before the fragment starts, as the result
     * API requires. The result is ignored: any return from the purchase screen finishes the
     * activity.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            activity?.finish()
        }

    /**
     * Locked cells follow the same purchase-or-pending-dialog rule as checkPurchaseState. Unlocked
     * cells open a workout or a list of workouts, as set out in the branches below.
     */
    override fun onWorkoutClicked(cell: ScheduleWorkoutInfoCell) {
        if (cell.isLock) {
            if (UserRepository.getCurrentUser()
                    ?.isExploreLocked() != true
            ) {
                openPlanPurchase()
            } else {
                if (UserRepository.getCurrentUser()
                        ?.showExplorePurchase() == true
                ) {
                    openPlanPurchase()
                } else {
                    DialogPopup
                        .setTitle(getString(R.string.pendingActivation))
                        .setMessage(getString(R.string.exploreContentSelectMessage))
                        .isCancellable(true)
                        .setNegativeButtonText(
                            getString(R.string.okay),
                            false,
                            ProgramScheduleDetailFragmentOnWorkoutClickedClosure
                        )
                        .show(childFragmentManager)
                }
            }
        } else {
            // When the day has other workouts or main alternates, the view model's workout cells
            // decide the target screen. Otherwise the main workout opens directly by id and dtype,
            // dated today.
            if ((cell.scheduleWorkout?.other.isNullOrEmpty()
                    .not()) || cell.scheduleWorkout?.main?.alternates.isNullOrEmpty().not()
            ) {
                cell.scheduleWorkout?.let {
                    val today = DateHelper.getCurrentDate("yyyyMMdd")
                    // Builds "<weekTitle> <weekNo> <bullet> <dayTitle>"; with weekNo 3 and
                    // dayTitle "Legs" that is the week text, 3, a bullet and Legs. With no
                    // dayTitle the result ends in a trailing space.
                    val title = "${getString(R.string.weekTitle)} ${cell.weekNo} ${
                        if (cell.dayTitle.isNullOrEmpty().not()) getString(R.string.bullet) + " " + cell.dayTitle else ""
                    }"

                    val workouts = getViewModel().getWorkoutCells(it)
                    when {
                        workouts.size == 1 -> {
                            // newInstance stores only the explore cell, so on that path
                            // selectedDate falls back to todayId() and dayId is null.
                            val selectedDate = arguments?.getString("selectedDate") ?: todayId()
                            val dayId = arguments?.getString("dayId")

                            val workout = workouts.first()
                            val intent = Intent(requireActivity(), WorkoutDetailActivity::class.java)
                            // The alternates are passed as a list of their workout objects, or as
                            // null when workout.alts is null.
                            val alternateWorkouts = workout.alts?.let { alts ->
                                ArrayList(alts.map { altWorkout -> altWorkout.workout })
                            }

                            intent.putExtra(
                                "workout_alt_workouts",
                                alternateWorkouts
                            )
                            intent.putExtra("KeyThumbnail", workout.bgUrl)
                            intent.putExtra("workoutData", workout.workout as Parcelable)
                            intent.putExtra("selectedDate", selectedDate)
                            intent.putExtra("dayId", dayId)
                            intent.putExtra("workoutId", workout.id)
                            intent.putExtra(
                                "workout_type",
                                workout.workout.type
                            )

                            if (workout.workout.source != WorkoutSource.EXPLORE.value) {
                                // Program meta comes from getProgramMeta for the selected date and
                                // is sent only for workouts whose source is not EXPLORE; a null
                                // meta is sent as a null extra.
                                val meta = getProgramMeta(selectedDate)
                                meta?.let { localMeta ->
                                    if (workout.sourceBucket != WorkoutSourceBucket.WA) {
                                        // only WA workouts keep the restricted date
                                        localMeta.restrictedDate = null
                                    }
                                }
                                intent.putExtra("program_meta", meta)
                            }

                            intent.putExtra(
                                "workoutSource",
                                WorkoutSource.EXPLORE.value
                            )
                            intent.putExtra(
                                "workoutLaunchSource",
                                WorkoutSource.SCHEDULE.value
                            )
                            startActivity(intent)
                        }

                        // More than one cell opens the list screen, dated today and titled with
                        // the week and day text. An empty list falls to the empty else, so nothing
                        // opens.
                        workouts.isNotEmpty() -> {
                            val intent =
                                Intent(requireActivity(), WorkoutListActivity::class.java)
                            intent.putExtra(
                                "key_workout_cells", getViewModel().getWorkoutCells(it)
                            )
                            intent.putExtra("selectedDate", today)
                            intent.putExtra(
                                "workoutSource",
                                WorkoutSource.EXPLORE.value
                            )
                            intent.putExtra("dayId", today)
                            intent.putExtra("bundleTitle", title)
                            intent.putExtra(
                                "program_meta",
                                cell.programMeta
                            )
                            startActivity(intent)
                        }

                        else -> {
                        }
                    }

                    // Applied after either launch, and also when the workout list was empty and no
                    // activity was started.
                    activity?.overridePendingTransition(
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left
                    )
                }
            } else {
                val intent =
                    Intent(
                        requireContext(), WorkoutDetailActivity::class.java
                    )
                intent.putExtra(
                    "workoutId",
                    cell.scheduleWorkout?.main?.id
                )
                intent.putExtra(
                    "selectedDate",
                    DateHelper.getCurrentDate("yyyyMMdd")
                )
                intent.putExtra(
                    "workout_type",
                    cell.scheduleWorkout?.main?.dtype
                )
                intent.putExtra(
                    "workoutSource",
                    WorkoutSource.EXPLORE.value
                )
                intent.putExtra(
                    "program_meta",
                    cell.programMeta
                )
                startActivity(intent)
                activity?.overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left
                )

            }


        }

    }

    /**
     * A null or empty link is ignored. Otherwise the document chooser opens with the MIME type
     * that FileUtils derives from the URI, or "text/html" when none is found.
     */
    override fun onMadeByClicked(cell: ScheduleDetailMadeByCell) {
        cell.madeBy.link?.let { uriString ->
            if (uriString.isNotEmpty()) {
                val uri = Uri.parse(uriString)
                val mimeType = FileUtils.getMimeType(uri)

                activity?.apply {
                    openDocumentChooser(
                        this,
                        uriString,
                        mimeType ?: "text/html"
                    )
                }
            }
        }
    }

    /**
     * Meal taps from the adapter are accepted but do nothing.
     */
    override fun onMealClicked(cell: ScheduleMealInfoCell) {

    }
}
