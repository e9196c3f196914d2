/*
 * Shows a grocery list screen whose data and dialog requests come from the activity-scoped
 * GroceryViewModel, while this fragment only renders and reacts. Setup runs in a fixed order:
 * views are styled and the list adapter is created, then button clicks are wired, then the shared
 * view model's LiveData streams are observed. A new date range shows the loader and asks the view
 * model for week ids. When the grocery cells event arrives, the loader is hidden and the screen
 * shows a placeholder or the list. Dialog events open the mode selector, the date range dialog or
 * a native date picker, and export turns the current cells and header date into a PDF.
 */
package com.seltafen.fitness.grocery.framents

import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.FragmentGroceryBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.grocery.adapters.GroceryAdapter
import com.seltafen.fitness.grocery.dialog.GroceryDateRangeDialogFragment
import com.seltafen.fitness.grocery.dialog.GroceryModeDialogFragment
import com.seltafen.fitness.modules.grocery.EmptyCell
import com.seltafen.fitness.modules.grocery.GroceryMacroInfoCell
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryFragmentViewModel
import com.seltafen.fitness.modules.grocery.viewmodel.GroceryViewModel
import com.seltafen.fitness.support.common.EventObserver
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.extension.screenDensity
import com.seltafen.fitness.support.extension.screenHeight
import com.seltafen.fitness.support.extension.screenWidth
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.FileUtils
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.theme.ButtonAppearance
import com.seltafen.fitness.theme.Colors
import com.seltafen.fitness.theme.Font
import com.seltafen.fitness.theme.TextContent
import com.seltafen.fitness.theme.setContent
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.core.BaseFragment
import com.seltafen.fitness.ui.extension.setSafeOnClickListener
import com.seltafen.fitness.utils.PDFUtils
import com.seltafen.fitness.views.FBError
import com.seltafen.fitness.views.FBError.PlaceHolderImage
import com.seltafen.repository.components.FoodRecipeWrap
import com.seltafen.repository.components.WeekWrap
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class GroceryFragment : BaseFragment<GroceryFragmentViewModel, FragmentGroceryBinding>(),
    FragmentNavigation, GroceryAdapter.GroceryCellClickListener {
    /**
     * Koin's viewModel scopes this instance to the fragment; sharedViewModel below returns the
     * instance held by the host activity, so state set on it is visible to any other component
     * resolving it from that activity.
     */
    override val viewModel by viewModel<GroceryFragmentViewModel>()
    val activityViewModel by sharedViewModel<GroceryViewModel>()
    /**
     * Stays null until setupRecyclerView runs, which is why the cells observer updates it through
     * a safe call.
     */
    var mAdapter: GroceryAdapter? = null

    override fun getBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentGroceryBinding {
        return FragmentGroceryBinding.inflate(inflater, container, false)
    }

    override fun statusBarParsedColor(): Int {
        return Colors.bg.default
    }

    override fun navigationBarParsedColor(): Int {
        return Colors.bg.default
    }

    companion object {
        /**
         * The argument bundle is always empty; it exists only so arguments is non-null.
         */
        fun newInstance(): GroceryFragment {
            val args = Bundle()
            val fragment = GroceryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * setupView must run before setupViewModelObserver because it creates mAdapter, which the
     * grocery cells observer feeds.
     */
    override fun viewInitialization(view: View) {
        super.viewInitialization(view)
        setupView()
        setupListener()
        setupViewModelObserver()
    }

    private fun setupView() {
        // With no binding, for example after the view is destroyed, styling is skipped entirely.
        val binding = _binding ?: return
        with(binding) {
            root.setBackgroundColor(Colors.bg.primary)
            cvHeader.setBackgroundColor(Colors.bg.default)
            headerBorder.setBackgroundColor(Colors.strokes.toolbar)
            bottomBorder.setBackgroundColor(Colors.strokes.toolbar)
            layoutAlternatives.setBackgroundColor(Colors.bg.default)
            btnHeaderWeek.setButtonBackgroundColor(Colors.bg.default)
            btnExport.setTitle(requireContext().keyToString("groceryListExportButtonTitle"))
            tvBottomText.setContent(
                TextContent(
                    getString(R.string.groceryListBottomAltTitle),
                    ButtonAppearance.ButtonType.Floating.font,
                    Colors.fg.primary
                )
            )
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val binding = _binding ?: return
        with(binding.rvGrocery) {
            layoutManager = LinearLayoutManager(context)
            mAdapter = GroceryAdapter(this@GroceryFragment)
            adapter = mAdapter
        }
    }

    private fun setupListener() {
        val binding = _binding ?: return
        with(binding) {
            // Goes through the same canChangeRange guard as the view model's mode-picker event, so
            // a header that forbids range changes makes the tap do nothing.
            btnHeaderWeek.setSafeOnClickListener { openGroceryModeSelector() }
            btnNext.setSafeOnClickListener {
                startFragment(
                    requireActivity() as BaseActivity<*, *>,
                    R.id.container,
                    GroceryAlternatesFragment.newInstance(),
                    true,
                    false,
                    true
                )
            }
            btnExport.setSafeOnClickListener { exportToPdf() }
        }
    }

    private fun setupViewModelObserver() {
        val binding = _binding ?: return
        with(activityViewModel) {
            // Each new range turns the loader on. It is turned off only by checkLoadingStatus when
            // mGroceryCellsLive fires, so a range that never yields a cells event leaves the
            // loader visible.
            dateRangeLive.observe(viewLifecycleOwner) {
                showLoading(true)
                getWeekIdsFromRange(it)
            }

            mWeekLive.observe(viewLifecycleOwner, weekObserver())

            recipesMediator.observe(viewLifecycleOwner, recipeObserver())

            // The header date cell stored here is also read directly in openGroceryModeSelector
            // and openGroceryDateRangeDialog to decide whether they may open.
            mHeaderDateView.observe(
                viewLifecycleOwner,
                GroceryFragmentSetupViewModelObserverClosure2(binding, this@GroceryFragment)
            )

            mBottomView.observe(
                viewLifecycleOwner,
                GroceryFragmentSetupViewModelObserverClosure3(binding)
            )

            // EventObserver is used, so each cells event is handled once and not replayed on
            // re-observation. The branch is chosen by content: an empty list gives the no-data
            // placeholder, a list whose single item is a GroceryMacroInfoCell gives the macro
            // placeholder, and anything else fills the list.
            mGroceryCellsLive.observe(viewLifecycleOwner, EventObserver {
                checkLoadingStatus()
                if (it.isEmpty()) {
                    showPlaceholder(true, false)
                    with(binding) {
                        Visibility(false, btnExport, rvGrocery)
                    }
                } else if (it.size == 1 && (it.firstOrNull() is GroceryMacroInfoCell)) {
                    showPlaceholder(false, true)
                    with(binding) {
                        Visibility(false, btnExport, rvGrocery)
                    }
                } else {
                    with(binding) {
                        Visibility(true, btnExport, rvGrocery)
                        Visibility(false, layoutError)
                    }
                    // toMutableList copies the event's list, so the three padding cells are not
                    // added to the view model's data. For example, five cells reach the adapter as
                    // eight items.
                    val list = it.toMutableList()
                    list.add(EmptyCell())
                    list.add(EmptyCell())
                    list.add(EmptyCell())
                    mAdapter?.updateItems(list)
                }
            })

            mDateRangePickerLive.observe(viewLifecycleOwner, EventObserver {
                openDatePickerDialog()
            })

            mDateRangeDialogLive.observe(viewLifecycleOwner, EventObserver {
                openGroceryDateRangeDialog()
            })

            mDateModePickerLive.observe(viewLifecycleOwner, EventObserver { openGroceryModeSelector() })
        }
    }

    /**
     * Returns early when no header cell has been posted yet or the header forbids range changes. A
     * new dialog instance is created each time but shown only if no fragment with the same
     * simple-name tag is already added, which prevents stacked duplicates from repeated taps.
     */
    private fun openGroceryModeSelector() {
        val cellData = activityViewModel.mHeaderDateView.value
        if (cellData == null || cellData.canChangeRange.not()) return
        val libraryFilterFragment = GroceryModeDialogFragment()
        val fragment = parentFragmentManager.findFragmentByTag(
            GroceryModeDialogFragment::class.simpleName
        )
        if (null == fragment || fragment.isAdded.not()) {
            libraryFilterFragment.show(
                parentFragmentManager,
                GroceryModeDialogFragment::class.simpleName
            )
        }
    }

    /**
     * Same guard and tag check as openGroceryModeSelector. The date picker's listener also calls
     * it, so returning from the picker reopens the range dialog only while canChangeRange still
     * holds.
     */
    private fun openGroceryDateRangeDialog() {
        val cellData = activityViewModel.mHeaderDateView.value
        if (cellData == null || cellData.canChangeRange.not()) return
        val libraryFilterFragment = GroceryDateRangeDialogFragment()
        val fragment = parentFragmentManager.findFragmentByTag(
            GroceryDateRangeDialogFragment::class.simpleName
        )
        if (null == fragment || fragment.isAdded.not()) {
            libraryFilterFragment.show(
                parentFragmentManager,
                GroceryDateRangeDialogFragment::class.simpleName
            )
        }
    }

    /**
     * The picker starts on customSelectedDate parsed as yyyyMMdd, and both the stored value and
     * the bounds use that same pattern. On selection the chosen day is written back through
     * setCustomRangeSelectedDate, and the range dialog is reopened.
     */
    private fun openDatePickerDialog() {
        val myCalendar: Calendar = Calendar.getInstance()
        myCalendar.time = DateHelper.getDate(activityViewModel.customSelectedDate, "yyyyMMdd")
        val startDateListener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, monthOfYear)
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // If formatting returns null, an empty string is stored rather than skipping the
                // update.
                activityViewModel.setCustomRangeSelectedDate(
                    DateHelper.parseDate(
                        myCalendar.time,
                        "yyyyMMdd"
                    ) ?: ""
                )
                openGroceryDateRangeDialog()
            }

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            startDateListener,
            myCalendar.get(Calendar.YEAR),
            myCalendar.get(Calendar.MONTH),
            myCalendar.get(Calendar.DAY_OF_MONTH)
        )

        // The earliest selectable day is the plan start. The latest is minEndDate, converted to
        // text and parsed with the same pattern, so its string form must be yyyyMMdd for the bound
        // to be correct.
        datePickerDialog.datePicker.minDate = activityViewModel.planStartCal().timeInMillis
        val minCalendar: Calendar = Calendar.getInstance()
        minCalendar.time = DateHelper.getDate(activityViewModel.minEndDate().toString(), "yyyyMMdd")
        datePickerDialog.datePicker.maxDate = minCalendar.timeInMillis
        datePickerDialog.show()
    }

    /**
     * The single point where the loader started by a date range change is turned off.
     */
    private fun checkLoadingStatus() {
        showLoading(false)
    }

    /**
     * Both observers are returned as existing function objects rather than new lambdas, so each
     * call to recipeObserver or weekObserver hands back the same handler.
     */
    private fun recipeObserver(): (Resource<FoodRecipeWrap>) -> Unit = GroceryFragmentRecipeObserverClosure

    private fun weekObserver(): (Resource<WeekWrap>) -> Unit = GroceryFragmentWeekObserverClosure

    /**
     * isEmpty wins over isMacroEmpty when both are true. The shown callers pass only (true, false)
     * or (false, true), so the no-search-result branch is reached only by other callers. The title
     * and subtitle are styled the same way in every branch.
     */
    private fun showPlaceholder(isEmpty: Boolean, isMacroEmpty: Boolean) {
        val binding = _binding ?: return
        with(binding) {
            Visibility(true, layoutError)
            val title: String
            val description: String
            when {
                isEmpty -> {
                    includeError.ivError.setImageResource(
                        FBError.image(PlaceHolderImage.NO_FOOD_ITEMS)
                    )
                    // When FBError has no tint for the image, the tint list is set to null instead
                    // of keeping an earlier tint.
                    includeError.ivError.imageTintList =
                        FBError.tintColor(PlaceHolderImage.NO_FOOD_ITEMS)?.let { tint ->
                            ColorStateList.valueOf(
                                tint
                            )
                        }
                    title = getString(R.string.groceryListNoDataTitle)
                    description = getString(R.string.groceryListNoDataDesc)
                }
                isMacroEmpty -> {
                    includeError.ivError.setImageResource(
                        FBError.image(PlaceHolderImage.NO_FOOD_ITEMS)
                    )
                    includeError.ivError.imageTintList =
                        FBError.tintColor(PlaceHolderImage.NO_FOOD_ITEMS)?.let { tint ->
                            ColorStateList.valueOf(
                                tint
                            )
                        }
                    title = getString(R.string.groceryListNoDataMacroTitle)
                    description = getString(R.string.groceryListNoDataMacroDesc)
                }
                else -> {
                    includeError.ivError.setImageResource(
                        FBError.image(PlaceHolderImage.NO_SEARCH_RESULT)
                    )
                    includeError.ivError.imageTintList =
                        FBError.tintColor(PlaceHolderImage.NO_SEARCH_RESULT)?.let { tint ->
                            ColorStateList.valueOf(
                                tint
                            )
                        }
                    title = getString(R.string.groceryListErrorTitle)
                    description = getString(R.string.groceryListErrorDesc)
                }
            }
            includeError.tvTitle.setContent(
                TextContent(
                    title,
                    Font.title.h17,
                    Colors.fg.primary
                )
            )
            includeError.tvSubtitle.setContent(
                TextContent(
                    description,
                    Font.body.regular,
                    Colors.fg.gray
                )
            )
        }
    }
    /**
     * The PDF receives the screen size divided by screenDensity, the header date text as shown,
     * and the view model's mGroceryCells rather than the padded adapter list. A file is opened
     * only when generation returns one; a null result does nothing.
     */
    private fun exportToPdf() {
        val width = screenWidth / screenDensity
        val height = screenHeight / screenDensity
        PDFUtils.generateGroceryPdf(
            width,
            height,
            requireContext(),
            _binding?.tvHeaderDate?.text.toString(),
            activityViewModel.mGroceryCells
        )?.let { file ->
            FileUtils.openFile(file, requireContext())
        }
    }
}
