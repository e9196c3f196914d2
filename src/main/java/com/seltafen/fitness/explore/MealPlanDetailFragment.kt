/*
 * Shows the details of one explore meal plan, with a header, a list of cells and a bottom button
 * that either sells access or adds the plan to the user's schedule. On setup, the plan id from the
 * arguments goes to the shared view model. The observers then receive the cell list: the first
 * banner cell moves into the collapsing header and the rest go to the adapter. A locked user is
 * sent to purchase, or shown a pending-activation popup when purchase isn't offered. An unlocked
 * user goes through the schedule dialog. When the view model asks for a date, a bounded date
 * picker is shown, the chosen day is written back as mPickedDate, and the schedule dialog opens
 * again.
 */
package com.seltafen.fitness.explore

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentMealPlanDetailsBinding
import com.seltafen.fitness.explore.adapter.MealPlanDetailAdapter
import com.seltafen.fitness.explore.cell.DetailImageBannerCell
import com.seltafen.fitness.explore.cell.DetailTitleCell
import com.seltafen.fitness.explore.cell.HeaderOffsetCell
import com.seltafen.fitness.explore.cell.MealFoodInfoCell
import com.seltafen.fitness.explore.dialog.MealPlanDateDialogFragment
import com.seltafen.fitness.explore.viewmodel.MealPlanDetailViewModel
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.nutrition.DocumentCell
import com.seltafen.fitness.nutrition.FoodItemCell
import com.seltafen.fitness.nutrition.activities.FoodDetailActivity
import com.seltafen.fitness.nutrition.adapters.FoodListAdapter
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.extension.CalendarExtension
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.ui.planpurchase.PlanPurchaseActivity
import com.seltafen.fitness.utils.openDocumentChooser
import com.seltafen.fitness.utils.startBrowserWithUrl
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.fitness.views.HeaderMediaModel
import com.seltafen.fitness.views.HeaderMediaType
import com.seltafen.repository.core.PlanRepository
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.RecipeDocumentType
import com.seltafen.repository.data.planLoggableEndDate
import com.seltafen.repository.util.AnalyticsUtils
import com.seltafen.repository.util.LaunchSource
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MealPlanDetailFragment :
    BaseFragment<MealPlanDetailViewModel, FragmentMealPlanDetailsBinding>(),
    FragmentNavigation,
    MealPlanDetailAdapter.MealPlanDetailInteractionListener,
    FoodListAdapter.OnCellActionListener {

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so it outlives the
     * fragment's view and is the same instance any other sharedViewModel user in that activity
     * receives.
     */
    override val viewModel: MealPlanDetailViewModel by sharedViewModel()

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMealPlanDetailsBinding {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        return FragmentMealPlanDetailsBinding.inflate(inflater, container, false)
    }

    override fun statusBarColor() = R.color.title_view_background

    override fun navigationBarParsedColor() = Colors.bg.toolbarElevated

    /**
     * Order matters: setupView sends the explore id to the view model and creates the adapter
     * before the observers that call mListAdapter are registered.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    private fun setupViewModelObserver() {
        // Each loader event shows or hides the progress view; the safe call makes this a no-op
        // once the binding is gone.
        viewModel.loader.observe(viewLifecycleOwner, EventObserver {
            Visibility(it, _binding?.loader)
        })

        // The banner cell is moved into the header and replaced in the list by a HeaderOffsetCell
        // at index 0. So [Banner, Title, Food] becomes an image header titled with the Title text
        // over [HeaderOffset, Title, Food]. With no banner, [Title, Food] becomes a text-only
        // header over [HeaderOffset, Title, Food].
        viewModel.mCellListLive.observe(viewLifecycleOwner, EventObserver { cellList ->
            _binding?.let { safeBinding ->
                val bannerCell = cellList.filterIsInstance<DetailImageBannerCell>().getOrNull(0)
                // The header title always comes from the first DetailTitleCell, falling back to an
                // empty string when the list has none.
                bannerCell?.let { updateHeaderTitle(it, cellList.filterIsInstance<DetailTitleCell>().getOrNull(0)?.text ?: "") }
                    ?: kotlin.run {
                        updateHeaderTitle(null, cellList.filterIsInstance<DetailTitleCell>().getOrNull(0)?.text ?: "")
                    }
                // The list is copied before editing so the event's own list stays untouched.
                // return@apply leaves only the removal block, so the offset cell is still inserted
                // when there is no banner.
                mListAdapter?.updateItems(cellList.toMutableList().apply {
                    remove(
                        bannerCell ?: return@apply
                    )
                }.apply {
                    add(
                        0, HeaderOffsetCell(
                            safeBinding.fdHeader.getHeaderModel()?.mediaType ?: HeaderMediaType.NONE
                        )
                    )
                })
                // The purchase bar is made visible on every list event; setupPurchaseView runs
                // right after and may hide it again.
                Visibility(true, _binding?.layoutPurchase?.root)
                setupPurchaseView()
            }
        })

        viewModel.mScheduleMealPlanResponseLive.observe(
            viewLifecycleOwner,
            EventObserver { dataState ->
                when (dataState) {
                    is DataState.Success -> {
                        // The popup can't be dismissed by tapping outside; its Done button reopens
                        // the schedule date dialog. Any DataState other than Success or Failure is
                        // ignored.
                        DialogPopup.setTitle(getString(R.string.mealPlanScheduleSuccessTitle))
                            .setMessage(getString(R.string.mealPlanAddToScheduleSuccess))
                            .isCancellable(false).setNegativeButtonText(getString(R.string.done)) {
                                openScheduleDateDialog()
                            }.show(childFragmentManager)
                    }
                    is DataState.Failure -> {
                        showLongToast(dataState.errorMessage)
                    }
                }

            })

        // Only a true event opens the picker; false events do nothing.
        viewModel.mDialogDatePickerLive.observe(viewLifecycleOwner, EventObserver {
            if (it) {
                openDatePickerDialog()
            }
        })
    }

    private fun setupView() {
        _binding?.let { safeBinding ->
            safeBinding.root.setBackgroundColor(Colors.bg.primary)
            safeBinding.layoutPurchase.root.setBackgroundColor(Colors.bg.toolbarElevated)
            safeBinding.layoutPurchase.topSeparator.setBackgroundColor(Colors.strokes.regular)
            setupHeader()
            // The lock state is read once here and passed along with the id. If the fragment was
            // built without EXPLORE_ITEM_CELL, the view model is never given a cell.
            val isExploreLocked = UserRepository.getCurrentUser()?.isExploreLocked() == true
            arguments?.getString(EXPLORE_ITEM_CELL)?.let {
                viewModel.setExploreCell(it, isExploreLocked)
            }
            setupRecyclerView()
        }
    }

    private fun setupHeader() {
        _binding?.let { safeBinding ->
            safeBinding.fdHeader.setTopLevelViewRef(safeBinding.rv, requireActivity())
            // The header starts with an empty title and is replaced once the cell list arrives.
            safeBinding.fdHeader.setHeaderModel(
                HeaderMediaModel.getHeaderModel(
                    ""
                )

            )
            safeBinding.fdHeader.setLeftButton(R.drawable.ic_fd_back) {
                activity?.onBackPressed()
            }
        }
    }

    private fun updateHeaderTitle(cellModel: DetailImageBannerCell?, title: String) {
        _binding?.let {safeBinding->
            safeBinding.fdHeader.setHeaderModel(
                cellModel?.let { HeaderMediaModel.getImageHeaderMediaModel(title, it.imageUrl ?: "") }
                    ?: HeaderMediaModel.getHeaderModel(title)
            )
        }
    }


    /**
     * Locked users see the localized purchase label, or an empty title if there is no context.
     * Unlocked users see "add to schedule", and the whole bar is hidden when the launch source is
     * the meal-schedule screen. The key matches the one written in newInstance.
     */
    private fun setupPurchaseView() {
        _binding?.let { safeBinding ->
            if (UserRepository.getCurrentUser()?.isExploreLocked() == true) {
                safeBinding.layoutPurchase.btnPurchase.setTitle(
                    (context?.keyToString(
                        "purchaseButton",
                        R.string.purchaseButton
                    ) ?: ""))
            } else {
                if (arguments?.getString("bundle_launch_source") == LaunchSource.EXPLORE_MEAL_SCHEDULE.value){
                    Visibility(false, safeBinding.layoutPurchase.root)
                }
                safeBinding.layoutPurchase.btnPurchase.setTitle(getString(R.string.addToSchedule))
            }
        }
    }

    /**
     * Null until setupRecyclerView runs; the fragment serves as both listeners the adapter takes.
     */
    var mListAdapter: MealPlanDetailAdapter? = null

    private fun setupRecyclerView() {
        _binding?.let { safeBinding ->
            safeBinding.rv.layoutManager =
                LinearLayoutManager(
                    context
                )
            mListAdapter =
                MealPlanDetailAdapter(
                    this,
                    this
                )
            safeBinding.rv.adapter = mListAdapter
        }
    }

    private fun setupListener() {
        _binding?.let { safeBinding ->
            safeBinding.layoutPurchase.btnPurchase.setSafeOnClickListener {
                checkPurchaseState()
            }
        }
    }

    /**
     * The same three-way gate as onCellSelected: locked with purchase offered, locked without it,
     * or unlocked.
     */
    private fun checkPurchaseState() {
        if (UserRepository.getCurrentUser()?.isExploreLocked() == true) {
            if (UserRepository.getCurrentUser()?.showExplorePurchase() == true) {
                openPlanPurchase()
            } else {
                DialogPopup.setTitle(getString(R.string.pendingActivation))
                    .setMessage(getString(R.string.exploreContentSelectMessage))
                    .isCancellable(true).setNegativeButtonText(getString(R.string.okay)) {

                    }.show(childFragmentManager)
            }
        } else {
            openScheduleDateDialog()
        }
    }

    private fun openScheduleDateDialog() {
        // The dialog is shown on the parent manager, not the child manager the popups use.
        MealPlanDateDialogFragment().show(parentFragmentManager, MealPlanDateDialogFragment::class.java.name)
    }

    private fun openPlanPurchase() {
        // The analytics event is logged before the purchase screen starts, and the extra marks the
        // launch as coming from explore.
        AnalyticsUtils.logEvent(
            "screen_launched_explore_plans",
            hashMapOf("source" to "app")
        )
        val intent = Intent(requireActivity(), PlanPurchaseActivity::class.java)
        intent.putExtra("planFromExplore", true)
        startActivity(intent)
    }

    private fun openDatePickerDialog() {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Dates are yyyyMMdd numbers, and those compare in calendar order, so max picks the later
        // of the plan start and today. A missing or unparsable value becomes 0 and loses to the
        // other.
        val startDate = max(
            PlanRepository.getActivePlan()?.plan?.startDate?.toLongOrNull() ?: 0,
            DateHelper.getCurrentDate("yyyyMMdd").toLongOrNull() ?: 0
        )
        calendar.time = DateHelper.parse("yyyyMMdd", startDate.toString())

        val maxDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // maxDate starts as a copy of the minimum so the duration fallback counts from it without
        // moving calendar.
        maxDate.timeInMillis = calendar.timeInMillis

        val endDate =
            PlanRepository.getActivePlan()?.plan?.planLoggableEndDate()

        // The plan's loggable end date caps the range when present. Otherwise the cap is the start
        // plus the user's duration in days: 30 gives a 31-day window, while a null duration gives
        // 0, so only the start day can be picked.
        if (endDate != null) {
            maxDate.time = DateHelper.parse("yyyyMMdd", endDate)
        } else {
            val duration =
                UserRepository.getCurrentUser()?.user?.duration
            with(CalendarExtension) { maxDate.addField(Calendar.DAY_OF_YEAR, duration ?: 0) }
        }
        // If the fragment has no context, the method returns without building a dialog.
        val datePickerDialog = DatePickerDialog(context ?: return,
            { view, year, monthOfYear, dayOfMonth ->
                val myCalendar = Calendar.getInstance()
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                viewModel.mPickedDate =
                    DateHelper.parseDate(myCalendar.time, "yyyyMMdd")?:""
                openScheduleDateDialog()
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.datePicker.minDate = calendar.timeInMillis
        datePickerDialog.datePicker.maxDate = maxDate.timeInMillis
        datePickerDialog.show()
    }

    override fun onFoodClicked(cell: MealFoodInfoCell) {
    }

    override fun onFoodDocumentClick(cell: Cell) {
        // Document cells with a qualified URL open in the browser when typed as a link and in a
        // document chooser otherwise. Other document cells have their path appended to a fixed CDN
        // base, and cells that aren't documents are ignored.
        if (cell is DocumentCell && cell.hasQualifiedUrl) {
            val documentUrl = cell.documentPath
            if (cell.documentType == RecipeDocumentType.LINK.value) {
                activity?.let {
                    it.startBrowserWithUrl(documentUrl)
                }
            } else {
                activity?.let {
                    it.openDocumentChooser(documentUrl)
                }
            }
        } else (cell as? DocumentCell)?.let {
            requireActivity().openDocumentChooser(
                "https://cdn-files.example/" + it.documentPath
            )
        }
    }

    override fun onCellSelected(cell: Cell) {
        if (cell is FoodItemCell) {
            if (UserRepository.getCurrentUser()?.isExploreLocked() == true) {
                if (UserRepository.getCurrentUser()?.showExplorePurchase() == true) {
                    openPlanPurchase()
                } else {
                    DialogPopup.setTitle(getString(R.string.pendingActivation))
                        .setMessage(getString(R.string.exploreContentSelectMessage))
                        .isCancellable(true).setNegativeButtonText(getString(R.string.okay)) {

                        }.show(childFragmentManager)
                }
            } else {
                // The food, today's date and the source are written into the fragment's own
                // arguments bundle, which is then copied whole into the intent. The extras
                // therefore also carry the explore id and launch source, and the arguments keep
                // these keys afterwards. When there are no arguments, the intent has no extras.
                val intent = Intent(activity, FoodDetailActivity::class.java)
                arguments?.let { bundle ->
                    bundle.putParcelable("key_food_item", cell.food)
                    bundle.putString("key_selected_date", DateHelper.getCurrentDate("yyyyMMdd"))
                    bundle.putString("source", LaunchSource.EXPLORE.value)
                    intent.putExtras(bundle)
                }
                startActivityForResult(
                    intent, 57007
                )
            }

        }
    }

    override fun onCellLongPress(cell: Cell) {

    }

    companion object {

        const val EXPLORE_ITEM_CELL = "explore_item_cell"

        /**
         * A null source is stored as null, so it never matches the meal-schedule source in
         * setupPurchaseView.
         */
        fun newInstance(
            scheduleId: String,
            source: String?
        ): MealPlanDetailFragment {
            return MealPlanDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(EXPLORE_ITEM_CELL, scheduleId)
                    putString("bundle_launch_source", source)
                }
            }
        }
    }
}
