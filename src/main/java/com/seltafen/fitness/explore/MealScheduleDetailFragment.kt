/*
 * Shows the detail screen for one meal schedule and lets the user buy access to it or add it to
 * their plan. The screen is built from the ExploreItemCell passed in the arguments. The fragment
 * hands that cell to the view model, then renders the view model's cell list in a RecyclerView
 * under a media header and fills a bottom bar from the active plan. Tapping that bar either opens
 * plan purchase or opens MealScheduleDateDialogFragment. The view model then signals which date
 * picker to open, and each picker writes its choice to mPickedDate before returning to the
 * schedule dialog. A schedule response ends in a success dialog or an auto-trial offer, and both
 * finish the activity with RESULT_OK.
 */
package com.seltafen.fitness.explore

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentScheduleDetailsBinding
import com.seltafen.fitness.explore.adapter.ScheduleDetailAdapter
import com.seltafen.fitness.explore.cell.DetailImageBannerCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.explore.cell.ScheduleDetailMadeByCell
import com.seltafen.fitness.explore.cell.ScheduleMealInfoCell
import com.seltafen.fitness.explore.cell.ScheduleWorkoutInfoCell
import com.seltafen.fitness.explore.dialog.MealScheduleDateDialogFragment
import com.seltafen.fitness.explore.viewmodel.MealScheduleDetailViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.CalendarExtension.materialCalenderMillis
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.support.utils.CustomWeekdayCalenderDayValidator
import com.seltafen.fitness.support.utils.dumpError
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.utils.openDocumentChooser
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreEntryType
import com.seltafen.repository.data.planLoggableEndDate
import com.seltafen.repository.model.explorehome.ExploreScheduleProgramResponse
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.LaunchSource
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.LazyThreadSafetyMode

class MealScheduleDetailFragment :
    BaseFragment<MealScheduleDetailViewModel, FragmentScheduleDetailsBinding>(), FragmentNavigation,
    ScheduleDetailAdapter.ScheduleDetailInteractionListener {
    /**
     * Created in setupRecyclerView; while it is null the cell-list observer skips the list update
     * but still refreshes the header and purchase bar.
     */
    var mListAdapter: ScheduleDetailAdapter? = null

    companion object {
        const val EXPLORE_ITEM_CELL = "explore_item_cell"

        /**
         * Serializes the cell into the arguments under EXPLORE_ITEM_CELL; setupView reads it back
         * with a safe cast, so a missing or mistyped argument simply leaves the view model without
         * an explore cell.
         */
        fun newInstance(item: ExploreItemCell): MealScheduleDetailFragment {
            val fragment = MealScheduleDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(EXPLORE_ITEM_CELL, item)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Resolved once on first access with no locking, so it is only read from the main thread in
     * this class.
     */
    override val viewModel: MealScheduleDetailViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        MealScheduleDetailFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )

    override fun navigationBarParsedColor(): Int? {
        return Colors.bg.toolbarElevated
    }

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentScheduleDetailsBinding {
        return FragmentScheduleDetailsBinding.inflate(inflater, container, false)
    }

    /**
     * setupView runs first because it creates the adapter and passes the explore cell to the view
     * model before any listener or observer can use them.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)

        setupView()
        setupListener()
        setupViewModelObserver()
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed; a
     * profile change only recomputes the bottom bar.
     */
    private fun setupViewModelObserver() = get_binding()?.run {
        viewModel.mUserProfileLive.observe(viewLifecycleOwner) {
            setupPurchaseView()
        }
        viewModel.loader.observe(viewLifecycleOwner, EventObserver {
            Visibility(it, get_binding()?.loader)
        })
        viewModel.mCellListLive.observe(viewLifecycleOwner, EventObserver {
            // Copied into a mutable list because the banner is removed and an offset cell is
            // inserted below.
            val cellList = it.toMutableList()

            // Only the first banner cell and the first title cell are used; a missing title
            // becomes an empty string.
            val imageCell = cellList.filterIsInstance<DetailImageBannerCell>().getOrNull(0)
            val titleCell = cellList.filterIsInstance<DetailTitleCell>().getOrNull(0)
            // The header is updated before the offset cell is built, so getHeaderModel below
            // already returns the model for this list.
            if (imageCell!=null){
                updateHeaderTitle(imageCell,titleCell?.text?:"")
            }else{
                updateHeaderTitle(null,titleCell?.text?:"")
            }
            // The banner is moved out of the list into the header, and a HeaderOffsetCell with the
            // header's media type (NONE if there is no model) leads the list; for example [banner,
            // title, meal] becomes [offset, title, meal].
            mListAdapter?.run {
                if (imageCell!=null) {
                    cellList.remove(imageCell)
                }
                cellList.add(
                    0,
                    HeaderOffsetCell(
                        fdHeader.getHeaderModel()?.mediaType
                            ?: HeaderMediaType.NONE
                    )
                )
                updateItems(cellList)
            }
            // The bottom bar becomes visible only once a cell list has arrived, and its text is
            // recomputed at that point.
            Visibility(true, layoutPurchase.root)
            setupPurchaseView()
        })

        // On success, a non-empty autotrial value offers the auto-trial dialog, and anything else
        // shows the plain success dialog; failures show the message as a toast, and other states
        // are ignored.
        viewModel.mScheduleMealResponseLive.observe(viewLifecycleOwner, EventObserver {
            if (it is DataState.Success) {
                if (!it.data.autotrial.isNullOrEmpty()) {
                    showAutoTrialDialog(it)
                } else showSuccessDialogAndExit()
            } else if (it is DataState.Failure) {
                showLongToast(it.errorMessage)
            }
        })

        // A true value means the auto-trial program was scheduled, so the host activity is closed
        // with RESULT_OK.
        viewModel.mScheduleAutoTrialProgramResponse.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        })

        // Only a true event opens a picker; the weekday variant is used for schedules that must
        // start on a given weekday.
        viewModel.mDialogDatePickerLive.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                openDatePickerDialog(viewModel.mExploreSchedule?.min_start)
            }
        })

        viewModel.mDialogWeekdayPickerLive.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                openWeekdayDatePickerDialog()
            }
        })

    }

    /**
     * The dialog cannot be dismissed by tapping outside it. "No" closes the activity with
     * RESULT_OK, and "Yes" enqueues the auto-trial program from the later of the active plan's
     * start and today. Both are yyyyMMdd numbers, so the numeric maximum is the later day, and a
     * missing value becomes 0 and never wins.
     */
    private fun showAutoTrialDialog(it: DataState.Success<ExploreScheduleProgramResponse>) {
        DialogPopup.setTitle(
            context?.keyToString(
                "mealScheduleAutotrialTitle"
            ) ?: ""
        ).setMessage(
            context?.keyToString(
                "mealScheduleAutotrialBody"
            ) ?: ""
        ).isCancellable(false).setNegativeButtonText(
            getString(R.string.no)
        ) {
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }.setPositiveButtonText(getString(R.string.yes)) {
            val startDate =
                PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull() ?: 0L

            val currentDate = DateHelper.getCurrentDate("yyyyMMdd")?.toLongOrNull() ?: 0

            viewModel.enqueueScheduleProgram(
                it.data.autotrial ?: "",
                maxOf(startDate, currentDate).toString(),
                true
            )
        }.show(childFragmentManager)
    }

    /**
     * The only choice offered is Done, which closes the activity with RESULT_OK.
     */
    private fun showSuccessDialogAndExit() {
        DialogPopup.setTitle(getString(R.string.mealPlanScheduleSuccessTitle))
            .setMessage(getString(R.string.mealPlanAddToScheduleSuccess)).isCancellable(false)
            .setNegativeButtonText(getString(R.string.done)) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }.show(childFragmentManager)
    }

    /**
     * Reads the ExploreItemCell argument into the view model before the header and list are built.
     */
    private fun setupView() = get_binding()?.run {
        root.setBackgroundColor(Colors.bg.primary)
        layoutPurchase.root.setBackgroundColor(Colors.bg.toolbarElevated)
        layoutPurchase.topSeparator.setBackgroundColor(Colors.strokes.regular)

        (arguments?.getSerializable(EXPLORE_ITEM_CELL) as? ExploreItemCell)?.run {
            viewModel.setExploreCell(this)
        }
        setupHeader()
        setupRecyclerView()
    }

    /**
     * The header follows the RecyclerView's scrolling and starts with an empty text model until
     * the first cell list replaces it.
     */
    private fun setupHeader() = get_binding()?.run {
        fdHeader.run {
            setTopLevelViewRef(rv, requireActivity())
            setHeaderModel(HeaderMediaModel.getHeaderModel(""))
            setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * A banner gives an image header whose missing URL falls back to an empty string; without a
     * banner, a text-only header is used.
     */
    private fun updateHeaderTitle(bannerCell: DetailImageBannerCell?,title: String) = get_binding()?.run {
        val headerModel = if (bannerCell==null){
            HeaderMediaModel.getHeaderModel(title)
        }else{
            HeaderMediaModel.getImageHeaderMediaModel(
                title, bannerCell.imageUrl
                    ?: ""
            )
        }
        fdHeader.setHeaderModel(headerModel)
    }



    /**
     * A locked collection only sets the purchase title, from the localized key with the resource
     * as fallback. Otherwise the explore id is matched against the active plan's meal master:
     * first against its first component, and then against the ids in its second component. The
     * four cases are current plan, upcoming entry, another plan scheduled in the future, or a
     * plain add. Each case sets isReschedule, which decides which bar views show.
     */
    private fun setupPurchaseView() {
        if (viewModel.isScheduleCollectionLocked) {
            get_binding()?.layoutPurchase?.run {
                btnPurchase?.setTitle(context?.keyToString("purchaseButton", R.string.purchaseButton) ?: "")
            }
        } else {
            val activePlanMealScheduleData =
                PlanRepository.getActivePlan()?.getActiveMealMaster()
            val activePlanMealScheduleId = activePlanMealScheduleData?.first
            val activePlanMealScheduleFirstData =
                activePlanMealScheduleData?.second?.firstOrNull { it.id == viewModel.mExploreCell?.exploreId }
            var btnText: CharSequence = ""
            var actionText = ""
            if (activePlanMealScheduleId == viewModel.mExploreCell?.exploreId) {
                btnText = getString(R.string.currentMealPlanInfo)
                actionText = getString(R.string.updateSchedule)
                viewModel.isReschedule = true
            } else if (activePlanMealScheduleFirstData != null && activePlanMealScheduleFirstData.id == viewModel.mExploreCell?.exploreId) {
                // Built as "<planStarts> - <dd MMM yyyy>" so the " - " separator can be found
                // below to style the date part.
                btnText = SpannableString(
                    "${getString(R.string.planStarts)} " + "- ${
                        DateHelper.format(
                            "dd MMM yyyy",
                            activePlanMealScheduleFirstData.startDate
                        )
                    }"
                )
                val semiBoldFont = ResourcesCompat.getFont(
                    requireContext(),
                    R.font.montserratsemibold
                )
                // The span runs from the " - " separator to the end in semibold; if the font
                // cannot be loaded, the text stays plain.
                semiBoldFont?.let {
                    btnText.setSpan(
                        CustomTypefaceSpan("", it),
                        btnText.indexOf(" - "), btnText.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                actionText = getString(R.string.updateSchedule)
                viewModel.isReschedule = true
            }else if(PlanRepository.getActivePlan()?.hasMealScheduleInFuture() == true){
                btnText = getString(R.string.otherMealPlanInfo)
                actionText = getString(R.string.addToSchedule)
                viewModel.isReschedule = true
            } else {
                btnText = getString(R.string.addToSchedule)
                viewModel.isReschedule = false
            }
            // Reschedule cases show the gray info text plus an underlined action link and hide the
            // button; otherwise only the button shows, with btnText as a plain string.
            get_binding()?.layoutPurchase?.run {
                if (viewModel.isReschedule) {
                    Visibility(true, tvTitle, tvAction)
                    Visibility(false, btnPurchase)
                    tvTitle.setContent(
                        TextContent(
                            btnText, Font.body.info.font, Colors.fg.gray
                        )
                    )
                    tvAction.setTitle(actionText)
                    tvAction.addUnderline()
                } else {
                    Visibility(false, tvTitle, tvAction)
                    Visibility(true, btnPurchase)
                    btnPurchase?.setTitle(btnText.toString())
                }

            }
        }
    }

    private fun setupRecyclerView() = get_binding()?.run {
        rv.layoutManager = LinearLayoutManager(context)
        // The fragment itself is the adapter's interaction listener, so cell taps arrive at
        // onMealClicked, onMadeByClicked and onWorkoutClicked.
        mListAdapter = ScheduleDetailAdapter(this@MealScheduleDetailFragment)
        rv.adapter = mListAdapter
    }

    override fun statusBarColor(): Int {
        return R.color.title_view_background
    }

    /**
     * The purchase button and the action link both run the same purchase-or-schedule decision.
     */
    private fun setupListener() = get_binding()?.run {
        layoutPurchase?.btnPurchase?.setSafeOnClickListener {
            checkPurchaseState()
        }

        layoutPurchase?.tvAction?.setSafeOnClickListener {
            checkPurchaseState()
        }
    }

    /**
     * With the collection locked, purchase opens when the user's explore access is not locked
     * (including when there is no current user) or when showExplorePurchase is true. Otherwise a
     * pending-activation dialog appears. With it unlocked, the schedule date dialog opens.
     */
    private fun checkPurchaseState() {
        if (viewModel.isScheduleCollectionLocked) {
            if (UserRepository.getCurrentUser()
                    ?.isExploreLocked() != true
            ) {
                openPlanPurchase()
            } else {
                if (UserRepository.getCurrentUser()
                        ?.showExplorePurchase() == true
                ) {
                    openPlanPurchase()
                } else
                    DialogPopup.setTitle(getString(R.string.pendingActivation))
                        .setMessage(getString(R.string.exploreContentSelectMessage))
                        .isCancellable(true)
                        .setNegativeButtonText(getString(R.string.okay)) {
                            MealScheduleDetailFragmentCheckPurchaseStateClosure()
                        }
                        .show(childFragmentManager)
            }
        } else {
            openScheduleDateDialog()
        }
    }

    /**
     * Shown on the parent fragment manager with the class name as its tag; both pickers reopen it
     * after a date is chosen.
     */
    private fun openScheduleDateDialog() {
        MealScheduleDateDialogFragment().show(
            parentFragmentManager,
            MealScheduleDateDialogFragment::class.java.name
        )
    }

    /**
     *  Open Plan purchase page
     */
    private fun openPlanPurchase() {
        // The purchase screen gets the schedule title and flags describing the locked packs. With
        // no packs it gets planEmptyList; otherwise it gets the addon filter flags plus the pack
        // ids, and the id list is left out when the packs contain "all".
        AnalyticsUtils.logEvent(
            "screen_launched_explore_plans",
            hashMapOf("source" to "app")
        )
        val intent = Intent(requireActivity(), PlanPurchaseActivity::class.java).apply {
            putExtra("bundleGcName", viewModel.mExploreSchedule?.title)
            if (viewModel.scheduleConnectionLockedPacks.isNullOrEmpty()) {
                putExtra("planEmptyList", true)
            } else {
                putExtra("planFilterAddons", true)
                putExtra("planFromExplore", true)
                if (viewModel.scheduleConnectionLockedPacks?.contains("all") != true)
                    putStringArrayListExtra(
                        "planIdList",
                        ArrayList(viewModel.scheduleConnectionLockedPacks)
                    )
            }
        }
        startActivity(intent)

    }

    // Open Day Picker Dialog
    private fun openDatePickerDialog(minStart: String?) {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        // The parameter only decides whether a floor applies. The floor is then re-read from the
        // schedule as the maximum of min_start, plan start and today, all yyyyMMdd numbers with
        // missing values as 0; without min_start, the picker starts at today.
        if (!minStart.isNullOrEmpty()) {
            val currentDate =
                DateHelper.getCurrentDate("yyyyMMdd")?.toLongOrNull() ?: 0
            val planStart =
                PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull() ?: 0L
            val minStart = viewModel.mExploreSchedule?.min_start?.toLongOrNull() ?: 0L
            c.time = DateHelper.parse(
                "yyyyMMdd", maxOf(minStart, maxOf(planStart, currentDate))
                    .toString()
            )
        }

        // Get Max Date for Calender
        val endDate = Calendar.getInstance()
        // The upper bound is the plan's loggable end date when there is one; otherwise it is today
        // plus the user's duration in days, so a missing duration of 0 caps it at today.
        val planEndDate = PlanRepository.getActivePlan()?.plan?.planLoggableEndDate()
        if (planEndDate != null) {
            endDate.time = DateHelper.parse("yyyyMMdd", planEndDate)
        } else {
            val duration = (UserRepository.getCurrentUser()?.user?.duration ?: 0)
            endDate.addField(Calendar.DAY_OF_YEAR, duration)
        }

        // DatePickerDialog reports a zero-based month, which Calendar.MONTH also expects, so the
        // values are copied across directly. The pick is saved as yyyyMMdd and the schedule dialog
        // is reopened.
        val listener = DatePickerDialog.OnDateSetListener { view, yearR: Int, monthOfYear: Int, dayOfMonth: Int ->
            val selectCalender = Calendar.getInstance()
            selectCalender.set(Calendar.YEAR,yearR)
            selectCalender.set(Calendar.MONTH,monthOfYear)
            selectCalender.set(Calendar.DAY_OF_MONTH,dayOfMonth)
            viewModel.mPickedDate = DateHelper.parseDate(selectCalender.time, "yyyyMMdd") ?: ""
            openScheduleDateDialog()
        }
        context?.run {
            val datePickerDialog = DatePickerDialog(
                this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(
                    Calendar.DAY_OF_MONTH
                )
            )
            // Setting minDate from the same calendar used for the initial selection keeps any day
            // before the floor from being picked.
            datePickerDialog.datePicker.minDate = c.timeInMillis
            datePickerDialog.datePicker.maxDate = endDate.timeInMillis
            datePickerDialog.show()

        }
    }

    /**
     * The weekday defaults to 1 when the schedule gives none, and the start floor uses the same
     * max of min_start, plan start and today as the day picker.
     */
    private fun openWeekdayDatePickerDialog() {
        val weekdayCheck = viewModel.mExploreSchedule?.weekday_start
            ?: 1 // Get the weekdayCheck from exploreSchedule

        val minStart = viewModel.mExploreSchedule?.min_start?.toLongOrNull() ?: 0
        val planStart =
            PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull() ?: 0
        val currentDate =
            DateHelper.getCurrentDate("yyyyMMdd")?.toLongOrNull() ?: 0

        //Max of either plan start date and min_start date and current date
        val startDate = maxOf(minStart, maxOf(planStart, currentDate))

        // Every calendar here uses UTC because MaterialDatePicker works with UTC-midnight
        // milliseconds, so local offsets cannot shift the day.
        val constraintsStartCal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            time = DateHelper.parse(
                "yyyyMMdd", startDate
                    .toString()
            )
        }


        // getFirstXDayOfMonth receives the floor and the target weekday; its yyyyMMdd result
        // replaces the floor as the constraint start and the open-at day.
        val firstTargetWeekdayFormatted = CustomWeekdayCalenderDayValidator.getFirstXDayOfMonth(
            startDate.toString(),
            listOf(weekdayCheck)
        )

        // Calculate the first occurrence of the targetWeekday in the current month
        val firstDayCal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            time = DateHelper.parse("yyyyMMdd", firstTargetWeekdayFormatted)
        }
        constraintsStartCal.timeInMillis = firstDayCal.timeInMillis

        // The end starts as a copy of the start, then becomes the plan's loggable end date, or the
        // start plus 101 days when the plan has no end date.
        val constraintsEndCal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            timeInMillis = constraintsStartCal.timeInMillis
            val planEndDate = PlanRepository.getActivePlan()?.plan?.planLoggableEndDate()
            if (planEndDate != null) {
                time = DateHelper.parse("yyyyMMdd", planEndDate)
            } else {
                addField(Calendar.DAY_OF_YEAR, 101)
            }
        }

        // Build the date picker with custom constraints
        val dateRangePicker =
            MaterialDatePicker.Builder.datePicker().setCalendarConstraints(
                CalendarConstraints.Builder()
                    .setStart(constraintsStartCal.materialCalenderMillis())
                    .setEnd(constraintsEndCal.materialCalenderMillis())
                    .setOpenAt(constraintsStartCal.materialCalenderMillis())
                    .setValidator(
                        CustomWeekdayCalenderDayValidator(
                            constraintsStartCal,
                            constraintsEndCal,
                            listOf(weekdayCheck)
                        )
                    ).build()
            ).setTitleText(
                getString(R.string.select_start_date)
            ).setTheme(R.style.MaterialCalendarTheme)
                .build()

        // Show the date picker
        dateRangePicker.show(childFragmentManager, dateRangePicker.toString())

        // Set listener for when a date is selected
        dateRangePicker.addOnPositiveButtonClickListener { selection ->
            val selectedDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                // The selection is UTC milliseconds, and formatting it in UTC keeps the stored
                // yyyyMMdd on the day the user tapped.
                timeInMillis = selection
            }
            viewModel.mPickedDate = DateHelper.format(
                (selectedDate as GregorianCalendar).time,
                "yyyyMMdd",
                TimeZone.getTimeZone("UTC")
            )
            selection.toString().dumpError()
        }

        // Dismissal reopens the schedule dialog whether the user confirmed a date or backed out.
        dateRangePicker.addOnDismissListener {
            openScheduleDateDialog()
        }
    }

    /**
     * Locked meals follow the same purchase or pending-activation rules as checkPurchaseState.
     * Unlocked meals open MealPlanDetailsActivity with the main entry's id only when that entry is
     * a meal plan; other entry types do nothing.
     */
    override fun onMealClicked(cell: ScheduleMealInfoCell) {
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
                } else
                    DialogPopup.setTitle(getString(R.string.pendingActivation))
                        .setMessage(getString(R.string.exploreContentSelectMessage))
                        .isCancellable(true)
                        .setNegativeButtonText(getString(R.string.okay)) {
                            MealScheduleDetailFragmentOnMealClickedClosure()
                        }
                        .show(childFragmentManager)
            }
        } else {
            if (cell.scheduleMeal?.main?.type == ExploreEntryType.MEAL_PLANS.value) {
                val intent =
                    Intent(
                        requireContext(), MealPlanDetailsActivity::class.java
                    )
                intent.putExtra("explore_item_cell", cell.scheduleMeal.main?.id)
                intent.putExtra(
                    "bundle_launch_source",
                    LaunchSource.EXPLORE_MEAL_SCHEDULE.value
                )
                startActivity(intent)
            }
        }
    }

    /**
     * An empty or missing link is ignored. Otherwise the link's MIME type comes from its URI, and
     * text/html is used when the type cannot be found.
     */
    override fun onMadeByClicked(cell: ScheduleDetailMadeByCell) {
        if (!cell.madeBy.link.isNullOrEmpty()) {
            val uri = Uri.parse(cell.madeBy.link)
            val mimeType = FileUtils.getMimeType(uri)
            activity?.let {
                openDocumentChooser(
                    it,
                    cell.madeBy.link ?: "",
                    mimeType ?: "text/html"
                )
            }
        }

    }

    override fun onWorkoutClicked(cell: ScheduleWorkoutInfoCell) {
    }
}
